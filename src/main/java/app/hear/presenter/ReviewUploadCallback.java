/*
 * Completes ReviewDataCallback after the batch download. It walks the result again, fills each
 * empty info that has a URL from ExtInfoCache, and then passes the result to loadReviewDetail. No
 * answer posts an OSS config event, and an error reaches view.onFailed.
 */
package app.hear.presenter;

import android.text.TextUtils;

import app.dbcache.ExtInfoCache;
import app.oss.OssManager;
import app.event.EventTracker;

import com.galvafen.primary.student.common.model.AnswerResultBean;
import com.galvafen.primary.student.common.model.AnswerReviewBean;
import com.galvafen.primary.student.common.model.ExtInfoData;

import java.util.List;

class ReviewUploadCallback implements OssManager.AnswerCallback {
    private final ReviewDataCallback callback;
    private final AnswerResultBean result;

    ReviewUploadCallback(ReviewDataCallback callback, AnswerResultBean result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onAnswer(String answer) {
        //从缓存补充额外信息
        List<AnswerReviewBean> data = result.getData();
        for (AnswerReviewBean bean : data) {
            String info = bean.getInfo();
            if ((TextUtils.isEmpty(info)) && !TextUtils.isEmpty(bean.getInfoUrl())) {
                ExtInfoData extInfoData = ExtInfoCache.findByUrl(bean.getInfoUrl());
                if (extInfoData != null) {
                    bean.setInfo(extInfoData.getContent());
                }
            }
        }
        callback.presenter.loadReviewDetail(callback.groupId, null, 0, result);
    }

    @Override
    public void onNoAnswer() {
        EventTracker.post("get_oss_config");
    }

    @Override
    public void onAnswerError(String message) {
        callback.presenter.view.onFailed(message);
    }
}
