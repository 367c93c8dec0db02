/*
 * Presenter bound to a FeedbackBaseView that only passes the view to BasePresenter; onDetach does
 * nothing.
 */
package app.feedback.presenter;

import app.feedback.view.FeedbackBaseView;
import app.base.presenter.BasePresenter;

public class FeedbackBasePresenter extends BasePresenter<FeedbackBaseView> {
  public FeedbackBasePresenter(FeedbackBaseView view) {
    super(view);
  }

  public void onDetach() {
  }
}
