/*
 * Handles the latest-error response for AnswerReviewPresenter: it finds the entry's extra info and
 * passes it to uploadExtAndReview with the ids and time range captured at construction. Inline
 * info is used directly. Otherwise the info URL is looked up in ExtInfoCache, and on a miss the
 * content is fetched from OSS through LatestErrorUploadCallback, which reads this object's fields.
 * A missing info and URL, or a request error, ends in view.onFailed.
 */
package app.hear.presenter;

import android.text.TextUtils;

import app.dbcache.ExtInfoCache;
import app.dbcache.OssKetCache;
import app.error.report.AnswerUploader;
import app.network.callback.ApiCallback;
import app.oss.OssManager;
import app.school.framework.util.ResourceUtils;

import com.galvafen.primary.student.common.model.ExtInfoData;
import com.galvafen.primary.student.common.model.LatestErrorBean;
import com.galvafen.primary.student.hear.R;
import io.reactivex.Observable;

/**
 * Fields are package-private so that LatestErrorUploadCallback can read them when the OSS fetch
 * completes.
 */
class LatestErrorCallback extends ApiCallback<LatestErrorBean> {
    final AnswerReviewPresenter presenter;
    final String groupId;
    final String taskId;
    final String itemId;
    final double startTime;
    final double endTime;

    /**
     * Parameters are stored under other names: paperGroupId as groupId, bookTaskId as taskId and
     * examId as itemId.
     */
    LatestErrorCallback(AnswerReviewPresenter presenter, String paperGroupId, String bookTaskId,
                        String examId, double startTime, double endTime) {
        this.presenter = presenter;
        this.groupId = paperGroupId;
        this.taskId = bookTaskId;
        this.itemId = examId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onError(int errorCode, Observable call, Throwable t) {
        presenter.view
                 .onFailed(ResourceUtils.getString(R.string.network_distracted));
    }

    @Override
    public void onSuccess(int statusCode, LatestErrorBean result) {
        // info holds the inline content first; when that is empty, the same variable holds the
        // URL.
        String info = result.getData()
                            .getInfo();
        //额外数据为空时从地址获取
        if (TextUtils.isEmpty(info)) {
            info = result.getData()
                         .getInfoUrl();
            //地址也为空，提示数据为空
            if (TextUtils.isEmpty(info)) {
                presenter.view
                         .onFailed(ResourceUtils.getString(R.string.data_empty));
                return;
            }
            ExtInfoData extInfoData = ExtInfoCache.findByUrl(info);
            if (extInfoData != null) {
                presenter.uploadExtAndReview(extInfoData.getContent(), groupId, taskId,
                        itemId, startTime, endTime);
            } else {
                // The URL becomes an OSS object key, which is fetched asynchronously from the
                // answer bucket; the flow continues in LatestErrorUploadCallback.
                String objectKey = AnswerUploader.buildObjectKey(info);
                OssManager.getInstance()
                          .getAnswerAsync(objectKey,
                                  OssKetCache.getAnswerBucketName(),
                                  new LatestErrorUploadCallback(this, info));
            }
        } else {
            presenter.uploadExtAndReview(info, groupId, taskId, itemId,
                    startTime, endTime);
        }
    }
}
