/*
 * Finishes LatestErrorCallback's OSS fetch. The downloaded content is cached in ExtInfoCache under
 * the info URL, so a later lookup of that URL needs no download, and is then passed to
 * uploadExtAndReview with the original callback's ids and times. No answer posts an OSS config
 * event, and an error reaches view.onFailed.
 */
package app.hear.presenter;

import app.dbcache.ExtInfoCache;
import app.oss.OssManager;
import app.event.EventTracker;

import com.galvafen.primary.student.common.model.ExtInfoData;

class LatestErrorUploadCallback implements OssManager.AnswerCallback {
    private final LatestErrorCallback callback;
    private final String infoUrl;

    LatestErrorUploadCallback(LatestErrorCallback callback, String infoUrl) {
        this.callback = callback;
        this.infoUrl = infoUrl;
    }

    @Override
    public void onAnswer(String answer) {
        ExtInfoData extInfoData = new ExtInfoData();
        extInfoData.setContent(answer);
        extInfoData.setUrl(this.infoUrl);
        // Saved before review so the cache is filled even if the review fails.
        ExtInfoCache.saveExtInfo(extInfoData);
        callback.presenter.uploadExtAndReview(answer, callback.groupId, callback.taskId,
                callback.itemId, callback.startTime, callback.endTime);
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
