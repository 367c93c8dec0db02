// Stand-in for Flutter's io.flutter.embedding.android.FlutterFragmentActivity (the Flutter engine
// and the Dart UI are not served). It takes its engine from FlutterEngineCache by the
// "cached_engine_id" extra, as Flutter does, and shows a plain placeholder view in place of the
// Dart UI: the engine id and the calls the native side has sent to Dart.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

public class FlutterFragmentActivity extends FragmentActivity {
    private FlutterEngine flutterEngine;
    private TextView placeholder;
    private final StringBuilder shown = new StringBuilder();
    private final DartExecutor.DartListener dartListener = this::showCallToDart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getIntent().getStringExtra("cached_engine_id");
        if (engineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(engineId);
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + engineId + "'");
            }
        } else {
            // Unlike Flutter, which runs the Dart entrypoint on an engine its activity starts,
            // this stub never calls executeDartEntrypoint, so the new engine's isExecutingDart
            // stays false.
            flutterEngine = new FlutterEngine(this);
        }
        shown.append("Flutter engine: ").append(engineId == null ? "(new)" : engineId);
        placeholder = new TextView(this);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText(shown);
        FrameLayout root = new FrameLayout(this);
        root.addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        flutterEngine.getDartExecutor().addDartListener(dartListener);
    }

    private void showCallToDart(String channel, MethodCall call) {
        shown.append('\n').append(channel).append(": ").append(call.method);
        if (call.arguments != null) {
            shown.append(' ').append(call.arguments);
        }
        placeholder.setText(shown);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            flutterEngine.getDartExecutor().removeDartListener(dartListener);
            if (getIntent().getBooleanExtra("destroy_engine_with_activity", false)) {
                flutterEngine.destroy();
            }
        }
    }
}
