package app.feedback.callback;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

import app.feedback.view.FeedbackBaseView;

/**
 * The activity hosting a Flutter module: its context, the lifecycle its work is bound to and the
 * module (cached engine) it shows. It serves as the view of a feedback presenter.
 */
public interface FlutterHost extends FeedbackBaseView {
    @Override
    Context getContext();

    LifecycleProvider<?> getEngineProvider();

    String getModuleName();
}
