/*
 * Carries the API host and device details that the bridge serializes with Gson for the Flutter
 * side. The SerializedName annotations map every field to a single-letter JSON key, so the Dart
 * reader depends on those letters. Renaming a Java field leaves the JSON unchanged, but editing an
 * annotation changes it.
 */
package app.flutter.bridge;

import com.google.gson.annotations.SerializedName;

public class PublicData {
    @SerializedName("a")
    public String host;

    @SerializedName("b")
    public DeviceInfo info;

    /**
     * Nested under key "b" of the outer object, so its own letter keys do not clash with the outer
     * "a".
     */
    public static class DeviceInfo {
        @SerializedName("a")
        public String version;
        @SerializedName("b")
        public String machine;
        @SerializedName("c")
        public String release;
        @SerializedName("d")
        public String platform;
        @SerializedName("e")
        public String udid;
        @SerializedName("f")
        public String channel;

        public void setVersion(String version) {
            this.version = version;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setMachine(String machine) {
            this.machine = machine;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setInfo(DeviceInfo info) {
        this.info = info;
    }
}
