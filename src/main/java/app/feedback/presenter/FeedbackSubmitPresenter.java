/*
 * Validates and submits user feedback with optional images and an optional zipped log.
 * sendFeedback checks the content and the network, strips the "add" placeholder and, when logs are
 * wanted, builds a log zip on an IO thread. submitFeedback then either posts the text directly or
 * hands the file list to uploadImages. uploadImages uploads each file to OSS asynchronously and
 * calls submitWithUrls after every completion; only the completion that brings the counter to the
 * list size posts the feedback. The four fields are state shared across these callbacks for the
 * current submission, and the remaining methods manage the "add" placeholder in an image grid of
 * at most four.
 */
package app.feedback.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.android.lib.base.model.LogData;
import com.galvafen.primary.student.R;
import com.galvafen.primary.student.common.model.OssKetData;
import com.galvafen.xyframework.base.BaseApplication;
import com.galvafen.xyframework.model.BaseBean;
import com.galvafen.xyframework.model.CommonParams;

import app.dbcache.OssKetCache;
import app.error.report.StoragePaths;
import app.feedback.view.FeedbackCallback;
import app.network.ApiClient;
import app.oss.OssManager;
import app.core.log.ErrorReporter;
import lib.common.device.ApkInstaller;
import app.common.DateUtils;
import app.core.framework.base.library.utils.FileNameUtils;
import lib.base.core.common.android.util.FileUtils;
import app.base.util.NetworkUtils;
import app.cache.CacheHolder.CacheManager;
import app.oss.AppContextHolder;
import app.base.presenter.BasePresenter;
import app.network.callback.ApiCallback;
import app.rx.BaseObserver;
import framework.util.CollectionUtils;
import framework.util.LoadingHelper;
import app.school.framework.util.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.schedulers.Schedulers;

public class FeedbackSubmitPresenter extends BasePresenter<FeedbackCallback> {
  /**
   * Filled as image uploads succeed, so the order follows completion rather than list position.
   * Reset in uploadImages.
   */
  public List<String> uploadedUrls;

  /**
   * Counts finished uploads, successful or failed. Replaced with a fresh counter at each
   * submitFeedback call.
   */
  public AtomicInteger uploadCounter;

  /**
   * 1-based positions of uploads that failed. A new list is assigned only when there are files to
   * upload.
   */
  public List<Integer> failedIndices;

  /**
   * OSS URL of the uploaded log zip, cleared at the start of uploadImages.
   */
  public String logUrl;

  public FeedbackSubmitPresenter(FeedbackCallback feedbackCallback) {
    super(feedbackCallback);
  }

  /**
   * Removes every "add" entry and appends a single one at the end if fewer than 4 real images
   * remain. For example, [a, add, b] becomes [a, b, add]. A null or empty input yields an empty
   * list with no placeholder.
   */
  public List<String> buildImageList(List<String> images) {
    List<String> list = new ArrayList<>();
    if (CollectionUtils.isNotEmpty(images)) {
      for (String s : images) {
        if (!"add".equals(s)) {
          list.add(s);
        }
      }

      if (list.size() < 4) {
        list.add("add");
      }
    }

    return list;
  }

  /**
   * Returns true when there is room: the list is null, empty or shorter than 4, or has exactly 4
   * entries including "add". For example, [a, b, c, add] gives true, while [a, b, c, d] and any
   * list longer than 4 give false.
   */
  public boolean isImageListFull(List<String> list) {
    if (CollectionUtils.isEmpty(list) || list.size() < 4) {
      return true;
    }
    if (list.size() != 4) {
      return false;
    }
    Iterator<String> iterator = list.iterator();
    // Scans for an "add" entry; reaching the end without finding one returns false.
    do {
      if (!iterator.hasNext()) {
        return false;
      }
    } while (!"add".equals(iterator.next()));
    return true;
  }

  /**
   * Called after every finished upload. It proceeds only once the finished count equals the list
   * size. URLs are joined with "|", so [u1, u2] becomes "u1|u2".
   */
  public final void submitWithUrls(List<String> list, String logFile, String content) {
    if (this.uploadCounter.intValue() == list.size()) {
      StringBuilder sb = new StringBuilder();
      // The log URL is never in uploadedUrls, so it travels separately as logFile. Failed uploads
      // add nothing to the joined string.
      if (CollectionUtils.isNotEmpty(this.uploadedUrls)) {
        for (int i = 0; i < this.uploadedUrls.size(); i++) {
          sb.append(this.uploadedUrls.get(i));
          if (i != this.uploadedUrls.size() - 1) {
            sb.append("|");
          }
        }
      }
      CommonParams commonParams;
      try {
        commonParams = new Gson().fromJson(CacheManager.getInstance().getString("UserData_Student_GalvaFen"), CommonParams.class);
      } catch (Exception e) {
        e.printStackTrace();
        commonParams = null;
      }
      if (commonParams == null) {
        view.onFailed("网络似乎开了小差~");
        return;
      }
      execute(false, false, ApiClient.getInstance().getService().submitFeedback(content, sb.toString(), logFile, commonParams.getId(), ApkInstaller.getVersionName()), new ApiCallback<BaseBean>() {
        @Override
        public void onComplete() {
          super.onComplete();
          // Re-enables the loading helper that sendFeedback disabled when logs were attached.
          LoadingHelper.getInstance().setEnabled(true);
        }

        @Override
        public void onSuccess(int code, BaseBean baseBean) {
          FeedbackSubmitPresenter.this.view.onSubmitSuccess(FeedbackSubmitPresenter.this.failedIndices);
        }
      });
    }
  }

  /**
   * With files to send, the post happens later from the upload callbacks. Otherwise the content is
   * posted at once with null image and log fields.
   */
  public final void submitFeedback(final String content, List<String> list) {
    this.uploadCounter = new AtomicInteger();
    if (CollectionUtils.isNotEmpty(list)) {
      this.failedIndices = new ArrayList<>();
      uploadImages(list, content);
      return;
    }
    CommonParams commonParams;
    try {
      commonParams = new Gson().fromJson(CacheManager.getInstance().getString("UserData_Student_GalvaFen"), CommonParams.class);
    } catch (Exception e) {
      e.printStackTrace();
      commonParams = null;
    }
    if (commonParams == null) {
      view.onFailed("网络似乎开了小差~");
      return;
    }
    execute(false, false, ApiClient.getInstance().getService().submitFeedback(content, null, null, commonParams.getId(), ApkInstaller.getVersionName()), new ApiCallback<BaseBean>() {
      @Override
      public void onComplete() {
        super.onComplete();
        LoadingHelper.getInstance().setEnabled(true);
      }

      @Override
      public void onSuccess(int code, BaseBean baseBean) {
        FeedbackSubmitPresenter.this.view.onSubmitSuccess(FeedbackSubmitPresenter.this.failedIndices);
      }
    });
  }

  /**
   * Order matters here: validate the content, check the network, signal the start, strip the
   * placeholder, then optionally attach logs before submitting.
   */
  public void sendFeedback(final String content, final List<String> list, boolean withLogs) {
    if (TextUtils.isEmpty(content)) {
      view.onFailed(ResourceUtils.getString(R.string.feedback_content_empty));
      return;
    }
    if (!NetworkUtils.isConnected()) {
      view.onFailed(ResourceUtils.getString(R.string.check_network));
      return;
    }
    view.onSubmitStart();
    if (CollectionUtils.isNotEmpty(list)) {
      // Removes only the first "add" entry. Breaking right after the removal avoids continuing the
      // iteration over a list that has just been modified, which would raise
      // ConcurrentModificationException.
      Iterator<String> iterator = list.iterator();
      while (true) {
        if (iterator.hasNext()) {
          String next = iterator.next();
          if ("add".equals(next)) {
            list.remove(next);
            break;
          }
        } else {
          break;
        }
      }
    }
    if (withLogs) {
      try {
        // Disabled while logs are packed and uploaded. It is re-enabled in the submission
        // callbacks' onComplete or when no OSS key is cached.
        LoadingHelper.getInstance().setEnabled(false);
        Observable.create(new ObservableOnSubscribe<String>() {
          @Override
          public void subscribe(ObservableEmitter<String> it) {
            // With no stored logs, nothing is added to the list. An empty string is emitted either
            // way, so submission still proceeds.
            List<LogData> logs = ErrorReporter.getLogs(AppContextHolder.Companion.getApplicationContext());
            if (CollectionUtils.isNotEmpty(logs)) {
              FileNameUtils.clearFile(StoragePaths.interfaceDir + "/interface.log");
              for (LogData logData : logs) {
                FileUtils.writeText(StoragePaths.interfaceDir + "/interface.log", logData.toLogString() + "\n\n", true);
              }
              // The zip name ends in ".log", which makes uploadImages treat this entry as the log
              // file rather than an image.
              String zipPath = StoragePaths.sourceDir + DateUtils.format(new Date()) + ".log";
              FileNameUtils.zip(StoragePaths.interfaceDir, zipPath);
              list.add(zipPath);
            }
            it.onNext("");
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
          @Override
          public void onNext(String s) {
            // Runs on the main thread after the optional log zip has been appended to the list.
            submitFeedback(content, list);
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      submitFeedback(content, list);
    }
  }

  /**
   * Counts entries that are not the "add" placeholder, so [a, b, add] gives 2.
   */
  public int countImages(List<String> list) {
    int count = 0;
    if (CollectionUtils.isNotEmpty(list)) {
      for (String s : list) {
        if (!"add".equals(s)) {
          count++;
        }
      }
    }
    return count;
  }

  /**
   * Appends "add" only when the list is non-empty, shorter than 4, and has no placeholder yet. An
   * empty list is left unchanged.
   */
  public void ensureAddPlaceholder(List<String> list) {
    if (CollectionUtils.isNotEmpty(list) && list.size() < 4) {
      boolean hasAdd = false;
      for (String s : list) {
        if ("add".equals(s)) {
          hasAdd = true;
        }
      }
      if (!hasAdd) {
        list.add("add");
      }
    }
  }

  /**
   * Reports a failure when no cached OSS key exists. The files share the timestamp read before the
   * loop; each file's key adds its 1-based position to it.
   */
  public final void uploadImages(final List<String> list, final String content) {
    this.uploadedUrls = new ArrayList<>();
    this.logUrl = null;
    OssKetData ossKet = OssKetCache.getOssKet();
    if (ossKet != null) {
      String mainBucketName = ossKet.getMainBucketName();
      String endpoint = ossKet.getEndpoint();
      // Key prefix is the feedback-image directory plus the current milliseconds. The file at
      // index 0 is stored under prefix + "_1".
      String imagePath = ossKet.getMainBucketDirs().getFeedbackImage() + System.currentTimeMillis();
      for (int i = 0; i < list.size(); i++) {
        final String path = list.get(i);
        final int position = i + 1;
        // Any path ending in ".log" is uploaded with type "log", otherwise "jpg".
        OssManager.getInstance().uploadFileAsync(path, imagePath + "_" + position, mainBucketName, endpoint, path.endsWith(".log") ? "log" : "jpg", new OssManager.UploadCallback() {
          @Override
          public void onUploadSuccess(String url) {
            // A log upload clears the local logs and files; its URL goes to logFile, not to
            // uploadedUrls.
            if (path.endsWith(".log")) {
              FeedbackSubmitPresenter.this.logUrl = url;
              ErrorReporter.clearLogs();
              FileNameUtils.delete(StoragePaths.interfaceDir + "/crash.txt");
              FileNameUtils.delete(StoragePaths.interfaceDir + "/studio_local_log.txt");
              FileNameUtils.delete(StoragePaths.interfaceDir + "/interface.log");
              FileNameUtils.delete(BaseApplication.getInstance().getExternalCacheDir().getPath());
            } else {
              FeedbackSubmitPresenter.this.uploadedUrls.add(url);
            }
            // Every finished upload increments the counter, which submitWithUrls compares against
            // the full list size.
            FeedbackSubmitPresenter.this.uploadCounter.incrementAndGet();
            // Every callback calls submitWithUrls, but only the one that brings the counter to
            // list.size() posts. With 3 files, the third completion submits.
            FeedbackSubmitPresenter.this.submitWithUrls(list, FeedbackSubmitPresenter.this.logUrl, content);
          }

          @Override
          public void onUploadFailure(String error) {
            // A failure still counts as finished, so one failed file does not block submission of
            // the rest.
            FeedbackSubmitPresenter.this.failedIndices.add(Integer.valueOf(position));
            FeedbackSubmitPresenter.this.uploadCounter.incrementAndGet();
            FeedbackSubmitPresenter.this.submitWithUrls(list, FeedbackSubmitPresenter.this.logUrl, content);
          }

          @Override
          public void onNotReady() {
          }
        });
      }
    } else {
      // Re-enables loading here because no upload callback will run to do it.
      LoadingHelper.getInstance().setEnabled(true);
      view.onFailed("网络似乎开了小差~");
    }
  }
}
