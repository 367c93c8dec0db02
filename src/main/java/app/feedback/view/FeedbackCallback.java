package app.feedback.view;

import java.util.List;

import framework.base.view.BaseView;

/**
 * The feedback form: told when a submission starts and when it went through, with the indices
 * of the images that failed to upload.
 */
public interface FeedbackCallback extends BaseView {
    void onSubmitStart();

    void onSubmitSuccess(List<Integer> failedIndices);
}
