// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel (the Flutter engine is not served).
// A named channel on an engine's DartExecutor: the handler set here serves the calls the Dart side
// sends (DartExecutor.dispatchFromDart), and invokeMethod hands a call to the Dart side, where it is
// kept for reading (DartExecutor.getCallsToDart).
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class MethodChannel {
    private final DartExecutor messenger;
    private final String name;
    private final JSONMethodCodec codec;
    private MethodCallHandler handler;

    public MethodChannel(DartExecutor messenger, String name, JSONMethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
        messenger.setChannel(name, handler == null ? null : this);
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.sendToDart(name, codec.encodeMethodCall(new MethodCall(method, arguments)));
    }

    public JSONMethodCodec getCodec() {
        return codec;
    }

    public MethodCallHandler getHandler() {
        return handler;
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
