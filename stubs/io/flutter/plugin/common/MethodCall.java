// Stand-in for Flutter's io.flutter.plugin.common.MethodCall (the Flutter engine is not served):
// a method name with its arguments, as a codec decoded them.
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }

    @Override
    public String toString() {
        return method + " " + arguments;
    }
}
