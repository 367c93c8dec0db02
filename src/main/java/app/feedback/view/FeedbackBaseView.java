package app.feedback.view;

import android.content.Context;

/**
 * A screen a feedback presenter is attached to.
 */
public interface FeedbackBaseView {
    Context getContext();
}
