/*
 * Prepares an answer review result for AnswerReviewPresenter.loadReviewDetail. Each entry with no
 * inline info but with an info URL is filled from ExtInfoCache, or on a cache miss is queued as a
 * new ExtInfoData tagged with the group id. Queued items are downloaded in one batch through
 * AnswerUploader, and ReviewUploadCallback finishes the work; with nothing queued, the result is
 * passed on at once.
 */
package app.hear.presenter;

import android.text.TextUtils;

import app.dbcache.ExtInfoCache;
import app.dbcache.OssKetCache;
import app.error.report.AnswerUploader;
import app.network.callback.ApiCallback;
import framework.util.CollectionUtils;
import app.school.framework.util.ResourceUtils;

import com.galvafen.primary.student.common.model.AnswerResultBean;
import com.galvafen.primary.student.common.model.AnswerReviewBean;
import com.galvafen.primary.student.common.model.ExtInfoData;
import com.galvafen.primary.student.hear.R;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;

/**
 * Fields are package-private so that ReviewUploadCallback can reach the presenter and group id.
 */
class ReviewDataCallback extends ApiCallback<AnswerResultBean> {
    final AnswerReviewPresenter presenter;
    final String groupId;

    ReviewDataCallback(AnswerReviewPresenter presenter, String paperGroupId) {
        this.presenter = presenter;
        this.groupId = paperGroupId;
    }

    @Override
    public void onError(int errorCode, Observable call, Throwable t) {
        presenter.view
                 .onFailed(ResourceUtils.getString(R.string.network_distracted));
    }

    @Override
    public void onSuccess(int statusCode, AnswerResultBean result) {
        List<ExtInfoData> extInfoDataList = new ArrayList<>();
        //额外数据是url地址时，下载url内容到缓存并显示
        List<AnswerReviewBean> data = result.getData();
        // Entries with inline info, or with neither info nor a URL, stay as they are. For example,
        // three entries, one inline, one with a cached URL and one uncached, queue one download.
        for (AnswerReviewBean bean : data) {
            String info = bean.getInfo();
            if ((TextUtils.isEmpty(info)) && !TextUtils.isEmpty(bean.getInfoUrl())) {
                ExtInfoData extInfoData = ExtInfoCache.findByUrl(bean.getInfoUrl());
                if (extInfoData == null) {
                    extInfoData = new ExtInfoData();
                    extInfoData.setUrl(bean.getInfoUrl());
                    extInfoData.setGroupId(groupId);
                    extInfoDataList.add(extInfoData);
                } else {
                    bean.setInfo(extInfoData.getContent());
                }
            }
        }
        //从云端下载数据
        if (CollectionUtils.isNotEmpty(extInfoDataList)) {
            // The whole result travels with the callback, so entries filled from the cache here
            // stay filled.
            AnswerUploader.downloadAnswers(extInfoDataList, OssKetCache.getAnswerBucketName(),
                    new ReviewUploadCallback(this, result));
        } else {
            //无需下载时直接显示
            presenter.loadReviewDetail(groupId, null, 0, result);
        }
    }
}
