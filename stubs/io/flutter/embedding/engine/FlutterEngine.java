// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine (the Flutter engine is not
// served): an engine is its DartExecutor, the messenger its channels are registered on.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** No Dart VM runs behind the stand-in, so there is nothing to release. */
    public void destroy() {
    }
}
