/*
 * Loads pages of the user's feedback history and deletes single entries. Both operations read the
 * cached user-data JSON and parse it into CommonParams to get the user id, then call the API
 * service and report to the view. A missing or unparsable cache entry ends the operation with the
 * generic failure message, and no request is made.
 */
package app.feedback.presenter;

import com.google.gson.Gson;
import com.galvafen.primary.student.common.model.FeedbackHistoryBean;
import com.galvafen.xyframework.model.BaseBean;
import com.galvafen.xyframework.model.CommonParams;

import app.feedback.view.FeedbackHistoryView;
import app.network.ApiClient;
import lib.common.device.ApkInstaller;
import app.cache.CacheHolder.CacheManager;
import app.base.presenter.BasePresenter;
import app.network.callback.ApiCallback;
import framework.util.CollectionUtils;

import io.reactivex.Observable;

import java.util.List;

public class FeedbackHistoryPresenter extends BasePresenter<FeedbackHistoryView> {
  public FeedbackHistoryPresenter(FeedbackHistoryView view) {
    super(view);
  }

  /**
   * Shows loading first, then requests a fixed page size of 10. Failure, HTTP error and exception
   * all report the same message to the view.
   */
  public void loadFeedbackPage(final int page, final boolean isRefresh) {
    view.showLoading();
    CommonParams commonParams;
    try {
      // Any parsing exception is swallowed and handled like a null result, so both cases fall
      // through to the failure branch below.
      commonParams = new Gson().fromJson(CacheManager.getInstance().getString("UserData_Student_GalvaFen"), CommonParams.class);
    } catch (Exception e) {
      e.printStackTrace();
      commonParams = null;
    }
    if (commonParams == null) {
      view.onFailed("网络似乎开了小差~");
      return;
    }
    execute(false, false, ApiClient.getInstance().getService().searchFeedbackHistory(commonParams.getId(), page, 10, ApkInstaller.getVersionName()), new ApiCallback<FeedbackHistoryBean>() {
      @Override
      public void onFailure(int code, String msg, FeedbackHistoryBean feedbackHistoryBean) {
        FeedbackHistoryPresenter.this.view.onFailed("网络似乎开了小差~");
      }

      @Override
      public void onHttpError(int code) {
        super.onHttpError(code);
        FeedbackHistoryPresenter.this.view.onFailed("网络似乎开了小差~");
      }

      @Override
      public void onException(int code, Observable observable, Throwable error) {
        super.onException(code, observable, error);
        FeedbackHistoryPresenter.this.view.onFailed("网络似乎开了小差~");
      }

      @Override
      public void onSuccess(int code, FeedbackHistoryBean feedbackHistoryBean) {
        List<FeedbackHistoryBean.Data.Feedback> list = feedbackHistoryBean.getData().getPageContents();
        // An empty result shows the empty view only on refresh. An empty later page still goes to
        // onDataLoaded with isRefresh false.
        if (CollectionUtils.isEmpty(list) && isRefresh) {
          FeedbackHistoryPresenter.this.view.showEmptyView();
        } else {
          FeedbackHistoryPresenter.this.view.onDataLoaded(list, isRefresh);
        }
      }
    });
  }

  /**
   * Uses request rather than execute and overrides only onSuccess, so failures get ApiCallback's
   * default handling. On success, position is passed back to the view unchanged.
   */
  public void deleteFeedback(final String id, final int position) {
    CommonParams commonParams;
    try {
      commonParams = new Gson().fromJson(CacheManager.getInstance().getString("UserData_Student_GalvaFen"), CommonParams.class);
    } catch (Exception e) {
      e.printStackTrace();
      commonParams = null;
    }
    if (commonParams == null) {
      view.onFailed("网络似乎开了小差~");
    } else {
      request(ApiClient.getInstance().getService().removeFeedback(id, commonParams.getId()), new ApiCallback<BaseBean>() {
        @Override
        public void onSuccess(int code, BaseBean baseBean) {
          FeedbackHistoryPresenter.this.view.onDeleteSuccess(position);
        }
      });
    }
  }
}
