// Stands in for the Aliyun OSS SDK's completed multipart upload result (obfuscated name
// g.b.a.a.a.l.d_2).
package g.b.a.a.a.l;

public class d_2 {
    private final String location;

    public d_2(String location) {
        this.location = location;
    }

    /** URL of the uploaded object. */
    public String j() {
        return location;
    }
}
