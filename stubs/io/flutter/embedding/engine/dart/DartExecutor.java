// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor (the Flutter engine and the
// Dart UI are not served). It is the engine's messenger: it keeps the channels registered on it by
// name, delivers calls from the Dart side to their handlers (dispatchFromDart) and keeps the calls
// the native side sent to Dart (getCallsToDart), so a caller can play the Dart side.
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor {
    private final Map<String, MethodChannel> channels = new LinkedHashMap<>();
    private final List<String[]> sentToDart = new ArrayList<>();
    private final List<DartListener> listeners = new ArrayList<>();
    private DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            // Like the engine: an executor runs one entrypoint.
            return;
        }
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    /** Called by MethodChannel.setMethodCallHandler; a null channel removes the name. */
    public void setChannel(String name, MethodChannel channel) {
        if (channel == null) {
            channels.remove(name);
        } else {
            channels.put(name, channel);
        }
    }

    public boolean hasHandler(String channel) {
        return channels.containsKey(channel);
    }

    /** Called by MethodChannel.invokeMethod with the encoded call. */
    public void sendToDart(String channel, String encodedCall) {
        sentToDart.add(new String[]{channel, encodedCall});
        MethodCall call = JSONMethodCodec.INSTANCE.decodeMethodCall(encodedCall);
        for (DartListener listener : new ArrayList<>(listeners)) {
            listener.onCallToDart(channel, call);
        }
    }

    /** The calls the native side sent to Dart on a channel, in order, as Dart decodes them. */
    public List<MethodCall> getCallsToDart(String channel) {
        List<MethodCall> calls = new ArrayList<>();
        for (String[] sent : sentToDart) {
            if (sent[0].equals(channel)) {
                calls.add(JSONMethodCodec.INSTANCE.decodeMethodCall(sent[1]));
            }
        }
        return Collections.unmodifiableList(calls);
    }

    /**
     * The Dart side calls a method: the JSON arguments are decoded by the channel's codec and
     * handed to its handler; the reply travels back through the codec envelope into {@code reply}.
     * A channel without a handler answers notImplemented, as Dart sees a missing plugin.
     */
    public void dispatchFromDart(String channel, String method, String jsonArguments, MethodChannel.Result reply) {
        MethodChannel target = channels.get(channel);
        if (target == null || target.getHandler() == null) {
            reply.notImplemented();
            return;
        }
        final JSONMethodCodec codec = target.getCodec();
        MethodCall call = codec.decodeMethodCall(codec.encodeMethodCall(
                new MethodCall(method, codec.decodeValue(jsonArguments))));
        target.getHandler().onMethodCall(call, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.success(firstOf(codec.encodeSuccessEnvelope(result)));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                String envelope = codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails);
                try {
                    org.json.JSONArray array = new org.json.JSONArray(envelope);
                    reply.error(array.getString(0), (String) unwrap(array.get(1)), unwrap(array.get(2)));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void notImplemented() {
                reply.notImplemented();
            }
        });
    }

    public void addDartListener(DartListener listener) {
        listeners.add(listener);
    }

    public void removeDartListener(DartListener listener) {
        listeners.remove(listener);
    }

    private static Object firstOf(String envelope) {
        try {
            return unwrap(new org.json.JSONArray(envelope).get(0));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object unwrap(Object value) {
        return value == org.json.JSONObject.NULL ? null : value;
    }

    /** Told of every call the native side sends to Dart (the placeholder screen shows them). */
    public interface DartListener {
        void onCallToDart(String channel, MethodCall call);
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }
}
