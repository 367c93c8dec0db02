/*
 * Moves answer data between the app and remote storage through OssManager. downloadAnswers fetches
 * the content behind each ExtInfoData URL and stores it with ExtInfoCache, while the upload
 * methods push audio files or answer JSON text and record the returned URLs in AnswerUrlCache.
 * Audio upload can chain into JSON upload: the audio URL is set on the ResultMarkBean before
 * uploadAnswerJson serializes it, so the JSON carries the new URL. Each upload first reads storage
 * settings from OssKetCache and reports failure through the StatusCallback when none are cached.
 * Object keys and record names are built from the user id held by UserManager.
 */
package app.error.report;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.galvafen.primary.student.common.model.AnswerBean;
import com.galvafen.primary.student.common.model.ExtInfoData;
import com.galvafen.primary.student.common.model.OssKetData;
import com.galvafen.xyframework.model.ResultMarkBean;

import app.oss.OssManager;
import app.listener.StatusCallback;
import app.dbcache.ExtInfoCache;
import app.dbcache.OssKetCache;
import app.dbcache.ExamProcessCache;
import base.core.report.log.ExamLogger;
import app.core.log.ErrorReporter;
import app.storage.AnswerUrlCache;
import app.cache.CacheHolder;
import app.event.EventTracker;
import app.rx.BaseObserver;
import framework.util.CollectionUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 答案上传工具
 */
public class AnswerUploader {

    /**
     * 批量获取题目答案
     */
    public static void downloadAnswers(List<ExtInfoData> extInfoData, String processId, OssManager.AnswerCallback callback) {
        // Null or empty input is reported as an error with an empty message, and no request is
        // issued.
        if (CollectionUtils.isEmpty(extInfoData)) {
            callback.onAnswerError("");
            return;
        }

        final List<Observable<String>> obs = new ArrayList<>();

        for (int i = 0; i < extInfoData.size(); i++) {
            final ExtInfoData data = extInfoData.get(i);
            // Each item becomes a cold Observable that runs its request on the io scheduler only
            // once subscribed. It emits no values, only completion or an error, so the merged
            // stream below signals only terminal events.
            Observable<String> ob = Observable.<String>create(emitter -> {
                // buildObjectKey returns null for a URL with fewer than three slash-separated
                // segments, and that null is passed on to getAnswerAsync.
                String ossKey = buildObjectKey(data.getUrl());
                OssManager.getInstance().getAnswerAsync(ossKey, processId, new OssManager.AnswerCallback() {

                    @Override
                    public void onAnswer(String jsonText) {
                        // The fetched text is stored on the same ExtInfoData and persisted, so the
                        // content is later read from the cache rather than from the callback.
                        data.setContent(jsonText);
                        ExtInfoCache.saveExtInfo(data);
                        emitter.onComplete();
                    }

                    @Override
                    public void onNoAnswer() {
                        // Forwarded once per item that has no answer. That item still completes,
                        // so with three items where one has no answer the caller gets onNoAnswer
                        // once and then onAnswer("") once.
                        if (callback != null) {
                            callback.onNoAnswer();
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onAnswerError(String errMsg) {
                        // A failure becomes an Observable error. Because the merge delays errors,
                        // the other downloads still run and save their content before this error
                        // is delivered.
                        emitter.onError(new Exception(errMsg));
                    }
                });
            }).subscribeOn(Schedulers.io());
            obs.add(ob);
        }

        if (obs.size() == 0) {
            callback.onAnswer("");
            return;
        }

        // All item streams are subscribed at once, so the downloads run in parallel, and the
        // callbacks run on the main thread. onComplete fires only when every item completed. If
        // any item failed, one onError arrives after all items have ended; for example, with three
        // items and one failure, two items are cached and onAnswerError is called once.
        Observable.mergeArrayDelayError(obs.toArray(new Observable[obs.size()]))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorReporter.logError("OSS", "下载评测答案失败：" + throwable.getMessage());
                callback.onAnswerError("获取答案失败，请重试");
                ExamLogger.Companion.getInstance().logEvent("hear-of-homework", "98000", "下载失败：" + throwable.getMessage());
            }

            @Override
            public void onComplete() {
                Logger.e("下载成功");
                // Success carries an empty string, because the answer texts were already written
                // to ExtInfoCache item by item.
                callback.onAnswer("");
            }
        });
    }


    public static String buildObjectKey(String extUrl) {
        String []ossPath = extUrl.split("/");
        if (ossPath.length > 2) {
            String batchNo = ossPath[ossPath.length - 2];
            return batchNo + "/" + ossPath[ossPath.length - 1];
        }
        return null;
    }

    /**
     * Collects every non-empty audio URL and ext URL from the parsed AnswerBean list, plus extUrl,
     * and hands them to updateUrlCache as the current remote list for cacheKey. Gson returns null
     * for null JSON, so the loop then throws. That exception, like a parse failure, is caught and
     * printed, and the cache is left unchanged.
     */
    public static void cacheAnswerUrls(String answerBeanObjectJson, String extUrl, String cacheKey) {

        try {

            List<String> remoteUrls = new ArrayList<>();

            // add answer audio Url if need
            Gson gson = new Gson();
            List<AnswerBean> answerBeanList
                    = gson.fromJson(answerBeanObjectJson, new TypeToken<List<AnswerBean>>(){}.getType());

            for (AnswerBean answerBean : answerBeanList) {
                String audioUrl = answerBean.getAudioURL();
                String extJsonUrl = answerBean.getExtURL();
                if (!TextUtils.isEmpty(audioUrl)) {
                    remoteUrls.add(audioUrl);
                }
                if (!TextUtils.isEmpty(extJsonUrl)) {
                    remoteUrls.add(extJsonUrl);
                }
            }

            if (!TextUtils.isEmpty(extUrl)) {
                remoteUrls.add(extUrl);
            }

            // When no URL was collected, updateUrlCache is not called and the cached list stays as
            // it was.
            if (CollectionUtils.isNotEmpty(remoteUrls)) {
                updateUrlCache(remoteUrls, cacheKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Joins the user id, process id and the non-empty optional parts with "_". For example, user
     * "u1", process "p9", empty role and item "q3" give "u1_p9_q3". A null user id is concatenated
     * as the text "null".
     */
    public static String buildRecordName(String processId, String answerRoleid, String itemId) {
        String recName = UserManager.getInstance().getUserId() + "_" + processId;
        if (!TextUtils.isEmpty(answerRoleid)) {
            recName = recName + "_" + answerRoleid;
        }
        if (!TextUtils.isEmpty(itemId)) {
            recName = recName + "_" + itemId;
        }
        return recName;
    }

    /**
     * 根据答案的URL更新缓存
     */
    public static void updateUrlCache(List<String> remoteUrls, String key) {
        try {

            String userId = UserManager.getInstance().getUserId();

            // local urls cached for this key
            List<String> localUrls = AnswerUrlCache.Companion.getInstance().getUrls(userId, key);
            // drop the local urls that are still in the remote list
            for (String url : remoteUrls) {
                // Removes at most one cached entry per remote URL. The break is required because
                // removing from localUrls while its for-each iterator continued would throw
                // ConcurrentModificationException. localUrls must therefore be a mutable list. For
                // example, local [a,b,c] with remote [a,c,d] leaves [b].
                for (String localUrl : localUrls) {
                    if (url.equals(localUrl)) {
                        localUrls.remove(localUrl);
                        break;
                    }
                }
            }

            // Entries left over are cached URLs no longer present remotely. They are joined with
            // commas and saved as deleted URLs. For example, [b,e] becomes "b,e,", and the
            // trailing comma is trimmed below to give "b,e".
            boolean needRemoveLocal = CollectionUtils.isNotEmpty(localUrls);
            if (needRemoveLocal) {
                StringBuilder builder = new StringBuilder("");
                for (String url : localUrls) {
                    builder.append(url).append(",");
                }

                String toDeleteUrls = builder.toString();
                if (!TextUtils.isEmpty(toDeleteUrls)) {
                    builder.delete(builder.length() - 1, builder.length());
                }
                // save deletedUrlList
                AnswerUrlCache.Companion.getInstance().saveDeletedUrls(builder.toString());

                // Clears every URL recorded for this user and key, including the ones that matched
                // the remote list, not only the leftovers.
                AnswerUrlCache.Companion.getInstance().removeUrls(userId, key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void uploadAnswerContent(String answerContent, String processId, String answerRoleId, String itemId, String paperId, boolean isDeleteLocal, String fileExt, StatusCallback statusCallback) {
        // Without cached storage settings no upload is attempted, and the failure is reported
        // synchronously before returning.
        OssKetData ket = OssKetCache.getOssKet();
        if (ket == null) {
            EventTracker.track("get_oss_config");
            statusCallback.onFailure("上传答案失败，请重试");
            ErrorReporter.logError("OSS", "oss配置信息为空");
            return;
        }

        // The object key is the user id, a slash and the current time in milliseconds, e.g.
        // "u1/123456789".
        String ossKey = UserManager.getInstance().getUserId() + "/" + System.currentTimeMillis();
        String bucketName = ket.getAnswerInfoBucketName();
        String endpoint = ket.getEndpoint();
        OssManager.getInstance().uploadContentAsync(answerContent, ossKey, bucketName, endpoint, fileExt, new OssManager.UploadCallback() {
            @Override
            public void onUploadSuccess(String extJsonUrl) {
                // cache info json text

                // rebuild ext content
                ExtInfoData bean = new ExtInfoData();
                // The uploaded text is cached against its new URL, with processId stored as group
                // id, itemId as question id and answerRoleId as task id. A later download of this
                // URL can then be served from ExtInfoCache.
                bean.setUrl(extJsonUrl);
                bean.setContent(answerContent);
                bean.setGroupId(processId);
                bean.setQuestionId(itemId);
                bean.setTaskId(answerRoleId);
                ExtInfoCache.saveExtInfo(bean);

                // cache if need
                String userId = UserManager.getInstance().getUserId();
                if (userId != null) {
                    // The URL is recorded under paperId, which is the key that
                    // cacheAnswerUrls/updateUrlCache later prune.
                    AnswerUrlCache.Companion.getInstance().addUrl(userId, paperId, extJsonUrl);
                }

                // 本地缓存已经上传，清空本地缓存
                if (isDeleteLocal) {
                    // Both the CacheHolder entry and the ExtInfoCache entry are removed under the
                    // same key built from role and process id. After that, the stored exam process
                    // for this group and task is removed.
                    CacheHolder.Companion.getInstance().remove(CacheKeys.buildExtKey(answerRoleId, processId));
                    ExtInfoCache.removeByUrl(CacheKeys.buildExtKey(answerRoleId, processId));

                    ExamProcessCache.removeByGroupAndTask(processId, answerRoleId);
                }

                // Success is reported last, after all cache updates, and carries the URL of the
                // uploaded content.
                statusCallback.onSuccess(extJsonUrl);
            }

            @Override
            public void onUploadFailure(String s) {
                statusCallback.onFailure(s);
                ErrorReporter.logError("OSS", "信息上传失败：" + s);
                ExamLogger.Companion.getInstance().logEvent("hear-of-homework", "98000", "uploadContent失败：" + s);
            }

            @Override
            public void onNotReady() {
                EventTracker.track("get_oss_config");
                statusCallback.onFailure("上传答案失败，请重试");
                ErrorReporter.logError("OSS", "oss初始化失败");
            }
        });
    }


    public static void uploadAnswerAudio(ResultMarkBean resultBean, String processId, String answerRoleId, String questionId, boolean needInfoJson, StatusCallback statusCallback) {

        // Passing a null path makes uploadAnswerAudioToPath fall back to the default WAV file.
        uploadAnswerAudioToPath(resultBean, processId, answerRoleId, questionId, needInfoJson, null, statusCallback);
    }

    public static void uploadAnswerAudioToPath(ResultMarkBean resultBean, String processId, String answerRoleId, String questionId, boolean needInfoJson, final String filePath, StatusCallback statusCallback) {
        OssKetData ket = OssKetCache.getOssKet();
        if (ket == null) {
            EventTracker.track("get_oss_config");
            statusCallback.onFailure("上传答案失败，请重试");
            ErrorReporter.logError("OSS", "oss配置信息为空");
            return;
        }
        String userId = UserManager.getInstance().getUserId();
        // The key is the first four characters of the user id followed by the record id. A null
        // user id, or one shorter than four characters, throws here before any callback is called.
        String audioObjectKey = userId.substring(0, 4) + "/" + resultBean.getRecordId();
        String bucket = ket.getAnswerMediaBucketName();
        String endpoint = ket.getEndpoint();
        // A null or empty filePath falls back to StoragePaths.evaluatingFailWav.
        final String realFilePath = TextUtils.isEmpty(filePath) ? StoragePaths.evaluatingFailWav : filePath;

        OssManager.getInstance().uploadFileAsync(realFilePath, audioObjectKey, bucket, endpoint, "wav", new OssManager.UploadCallback() {
            @Override
            public void onUploadSuccess(String extUrl) {
                // The audio URL is written into resultBean before the optional JSON upload, so the
                // serialized JSON includes it.
                resultBean.setAudioUrl(extUrl);
                // cache if need
                String userId = UserManager.getInstance().getUserId();
                if (userId != null) {
                    AnswerUrlCache.Companion.getInstance().addUrl(userId, questionId, extUrl);
                }

                if (needInfoJson) {
                    // With needInfoJson, the callback receives the JSON upload's URL, not the
                    // audio URL. Local caches are kept because isDeletedLocal is passed as false.
                    uploadAnswerJson(resultBean, processId, answerRoleId, questionId, false, statusCallback);
                } else {
                    statusCallback.onSuccess(extUrl);
                }
            }

            @Override
            public void onUploadFailure(String s) {
                statusCallback.onFailure(s);
                ErrorReporter.logError("OSS", "录音文件上传失败：" + s);
                ExamLogger.Companion.getInstance().logEvent("hear-of-homework", "98000", "uploadFile失败：" + s);
            }

            @Override
            public void onNotReady() {
                statusCallback.onFailure("上传答案失败，请重试");
                ErrorReporter.logError("OSS", "oss初始化失败");
            }
        });
    }


    /**
     * 上传答案配置文件(json),评测文件上传成功后会补充audioPath
     */
    public static void uploadAnswerJson(ResultMarkBean answerBeanJson, String processId, String answerRoleId, String questionId, boolean isDeletedLocal, StatusCallback callback) {
        Gson gson = new Gson();
        String answerJsonText = gson.toJson(answerBeanJson);
        // The bean's own question id becomes the itemId stored in ExtInfoCache, while the
        // questionId parameter takes the paperId slot. That parameter is therefore the key under
        // which the JSON URL is recorded in AnswerUrlCache.
        uploadAnswerContent(answerJsonText, processId, answerRoleId, answerBeanJson.getQuestionId(), questionId, isDeletedLocal, "txt", callback);
    }
}
