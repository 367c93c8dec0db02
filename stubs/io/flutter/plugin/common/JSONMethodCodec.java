// Stand-in for Flutter's io.flutter.plugin.common.JSONMethodCodec (the Flutter engine is not served).
// Encodes method calls and replies as JSON text, the form the Dart side reads: a call is
// {"method":..,"args":..}, a success reply [result], an error reply [code, message, details].
// Decoded JSON comes back as JSONObject, JSONArray, String, Boolean, Number or null.
package io.flutter.plugin.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JSONMethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    private JSONMethodCodec() {
    }

    public String encodeMethodCall(MethodCall call) {
        try {
            JSONObject json = new JSONObject();
            json.put("method", call.method);
            json.put("args", wrap(call.arguments));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    public MethodCall decodeMethodCall(String message) {
        try {
            JSONObject json = new JSONObject(message);
            Object args = json.opt("args");
            return new MethodCall(json.getString("method"), unwrap(args));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid method call: " + message, e);
        }
    }

    public String encodeSuccessEnvelope(Object result) {
        return new JSONArray().put(wrap(result)).toString();
    }

    public String encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return new JSONArray().put(errorCode).put(wrap(errorMessage)).put(wrap(errorDetails)).toString();
    }

    /** Reads a JSON text (as the Dart side writes arguments) into the values a handler receives. */
    public Object decodeValue(String json) {
        if (json == null) {
            return null;
        }
        try {
            return unwrap(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON: " + json, e);
        }
    }

    private static Object wrap(Object value) {
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? JSONObject.NULL : wrapped;
    }

    private static Object unwrap(Object value) {
        return value == JSONObject.NULL ? null : value;
    }
}
