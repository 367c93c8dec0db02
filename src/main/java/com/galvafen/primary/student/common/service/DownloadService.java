/*
 * Runs paper resource downloads as an Android service. The three static start helpers pack a
 * request into an Intent, onStartCommand passes it to handleStartIntent, and startDownload fetches
 * either one zip by URL or a queue of per-question zips described by a JSON list. Running work is
 * registered by paper id in the two static maps, and the listener callbacks clear those entries on
 * success, failure or cancel before asking the service to stop itself. A finished single zip is
 * unpacked by onDownloadComplete, and its files are copied into per-question folders by
 * processResourceBeans on the io scheduler, while each queued zip is unpacked straight into the
 * question resource directory. Progress and outcome reach the rest of the app as
 * paper_download_status and paper_unzip_status events plus toasts.
 */
package com.galvafen.primary.student.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.galvafen.primary.student.common.R;
import com.galvafen.primary.student.common.model.DownloadIntent;
import com.galvafen.primary.student.common.model.DownloadSmallBean;
import com.galvafen.primary.student.common.model.PaperTag;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.common.model.UnzipStatus;
import com.galvafen.xyframework.model.ChoiceDateBean;

import g.s.a.a;
import g.s.a.g_2;
import g.s.a.i_2;
import g.s.a.m_2;
import g.s.a.r_2;
import app.core.log.ErrorReporter;
import lib.common.device.ApkInstaller;
import lib.base.core.common.android.util.FileUtils;
import app.cache.CacheHolder;
import app.error.report.DownloadErrorUtils;
import app.error.report.PaperScoreCache;
import app.error.report.StoragePaths;
import app.error.report.ZipUtils;
import app.dbcache.OssDomainCache;
import app.event.EventTracker;
import app.rx.BaseObserver;
import framework.util.CollectionUtils;
import app.school.framework.util.ResourceUtils;
import core.app.framework.widget.helper.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 下载试卷资源服务
 */
public class DownloadService extends Service {
    /**
     * Static, so entries outlive a single service instance. Both maps are keyed by paperId:
     * downloadTasks holds single-file tasks and downloadQueues holds multi-file queues. Writes
     * and iteration take the class lock.
     */
    public static final HashMap<String, a> downloadTasks = new HashMap<>();
    public static final HashMap<String, m_2> downloadQueues = new HashMap<>();

    /**
     * Calls pause() on every registered single-file task, then empties downloadTasks;
     * downloadQueues is left untouched. Being static synchronized, it holds the same class lock as
     * clearTaskEntries and the registration blocks, so those blocks cannot change the map during
     * the loop.
     */
    public static synchronized void pauseAllTasks() {
        if (downloadTasks.size() > 0) {
            for (String groupId : downloadTasks.keySet()) {
                a task = downloadTasks.get(groupId);
                if (task != null) {
                    task.pause();
                }
            }
            downloadTasks.clear();
        }
    }

    /**
     * 是否正在下载
     */
    public static synchronized boolean hasTask(String paperId) {
        // Returns true only for a non-null entry under paperId in downloadTasks. Queued multi-file
        // downloads in downloadQueues are not consulted, so a paper running through the queue path
        // reports false.
        if (downloadTasks.size() > 0) {
            a task = downloadTasks.get(paperId);
            if (task != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the paper from both maps in one locked step. The success, failure, cancel and retry
     * paths call it before stopping or restarting, which lets a retry register the same paperId
     * again.
     */
    public static void clearTaskEntries(String paperId) {
        synchronized (DownloadService.class) {
            downloadTasks.remove(paperId);
            downloadQueues.remove(paperId);
        }
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The toast is posted through ApkInstaller.runOnUiThread because some callers, such as the
     * unzip steps, run on the io scheduler.
     */
    public static void showMessage(final String message) {
        ApkInstaller.runOnUiThread(() -> ToastUtils.showText(message));
    }

    /**
     * Passes no question id and no small-list JSON, so startDownload takes the single-file path
     * and url must be non-empty for anything to start.
     */
    public static void start(Context context, String paperId, String taskId, String paperShortName,
            String paperVersion, String url, String dstPath, String fileName) {
        startWithQuestion(context, paperId, null, taskId, paperShortName, paperVersion, url, dstPath, fileName);
    }

    /**
     * Passes a null small-list JSON, so this request always ends up on the single-file path.
     */
    public static void startWithQuestion(Context context, String paperId, String questionId, String taskId,
            String paperShortName, String paperVersion, String url, String dstPath, String fileName) {
        startWithSmallList(context, paperId, questionId, taskId, paperShortName, paperVersion, url, null, dstPath,
                fileName);
    }

    /**
     * Sends the request as an Intent whose extra keys match the ones handleStartIntent reads back.
     * A non-empty smallListJson selects the queue path only when url is also non-empty.
     */
    public static void startWithSmallList(Context context, String paperId, String questionId, String taskId,
            String paperShortName, String paperVersion, String url, String smallListJson, String dstPath,
            String fileName) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("paper_id", paperId);
        intent.putExtra("task_id", taskId);
        intent.putExtra("paper_short_name", paperShortName);
        intent.putExtra("paper_version", paperVersion);
        intent.putExtra("url", url);
        intent.putExtra("dst_path", dstPath);
        intent.putExtra("file_name", fileName);
        intent.putExtra("easy.question.id", questionId);
        intent.putExtra("easy.small.id", smallListJson);
        context.getApplicationContext().startService(intent);
    }

    @Override
    public void onDestroy() {
        // Pauses and forgets the single-file tasks when the service is destroyed; queue entries in
        // downloadQueues stay in the static map.
        super.onDestroy();
        pauseAllTasks();
        Logger.w("下载服务被销毁，停止所有下载...");
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, int startId) {
        // When the Intent is missing or unusable, both stop checks run. stopIfNoTasks stops the
        // service whenever downloadTasks is empty, even if queues remain, while stopIfNoQueues
        // stops it only when both maps are empty.
        if (!handleStartIntent(intent)) {
            stopIfNoTasks();
            stopIfNoQueues();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Checks both maps, so a registered single-file task also prevents stopSelf() here.
     */
    public final void stopIfNoQueues() {
        // Reads both map sizes without taking the class lock.
        if (downloadQueues.size() == 0 && downloadTasks.size() == 0) {
            Logger.w("关闭下载...");
            stopSelf();
            Logger.w("关闭下载服务完成...");
        }
    }

    public final void stopIfNoTasks() {
        // Looks only at downloadTasks, so it calls stopSelf() even while queues are registered.
        // The single-file callbacks and onDownloadComplete use this check.
        if (downloadTasks.size() == 0) {
            Logger.w("关闭下载...");
            stopSelf();
            Logger.w("关闭下载服务完成...");
        }
    }

    /**
     * Copies one already-unzipped file and fetches nothing. For example, filePath g1, parentId u1,
     * id s1 and name a.mp3 copy examResourceDir + g1/u1/a.mp3 to examHearResourceDir + s1/a.mp3.
     * Empty or null names are skipped.
     */
    public final void downloadResource(String filePath, String parentId, String id, String name){
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String srcPath = StoragePaths.examResourceDir + filePath + "/" + parentId + "/" + name;
        String dstPath = StoragePaths.examHearResourceDir + id + "/" + name;
        // Both paths must stay inside their base directories, so a name containing .. segments
        // cannot read from outside examResourceDir or write outside examHearResourceDir. Rejected
        // names are logged and skipped.
        if (!isInsideDir(StoragePaths.examResourceDir, srcPath) || !isInsideDir(StoragePaths.examHearResourceDir, dstPath)) {
            Logger.w("DownloadService : 资源路径无效 : " + name);
            return;
        }
        FileUtils.copyFile(srcPath, dstPath);
    }

    /**
     * Compares canonical paths, which resolves .. segments and symbolic links, and adds a
     * separator to the base before the prefix test so a sibling directory that shares the prefix
     * is rejected. With base /data/res, /data/res/a passes, while /data/resource/a and
     * /data/res/../x (canonical /data/x) fail. An IOException during canonicalisation counts as
     * outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Asks OssDomainCache for the currently usable host of the resource domain and builds an https
     * origin from it, falling back to the fixed default origin when the cache returns an empty
     * value. The result replaces the legacy origin in download URLs.
     */
    private static String availableHost() {
        String host = OssDomainCache.getAvailableHost("image.xiyouyingyu.com");
        return TextUtils.isEmpty(host) ? "https://media.cdn.example" : "https://" + host;
    }

    /**
     * Reads the cached paper detail JSON for groupId and, when an unzipped file named
     * content_<groupId>.txt exists, parses that file as the newest unit list. If a cached detail
     * exists, the new list replaces its result and the detail is written back. Every unit,
     * question and process step is then walked, and each file it names is copied by
     * downloadResource from the unzipped tree into per-question folders. The emitter is completed
     * at the end; an exception thrown here is routed by Observable.create to the observer as an
     * error.
     */
    private void processResourceBeans(String groupId, List<File> unzippedFileList, ObservableEmitter<String> e) throws Exception {
        String currentPaperJson = PaperScoreCache.readPaperDetail(groupId);
        Gson gson = new Gson();
        List<UnitDetailBean.DataBean.ResultBean> latestUnitList = null;
        if (CollectionUtils.isNotEmpty(unzippedFileList)) {
            // The newest unit list ships inside the zip, for example as content_g1.txt for groupId
            // g1. Only the first matching file is read.
            String latestJsonFile = "content_" + groupId + ".txt";
            for (int i = 0; i < unzippedFileList.size(); i++) {
                File file = unzippedFileList.get(i);
                if (file.isFile() && file.getName().equals(latestJsonFile)) {
                    String latestUnitJson = FileUtils.readText(file.getAbsoluteFile(), "utf8");
                    try {
                        // A parse failure is printed and leaves latestUnitList null, so the cached
                        // result is kept as it is.
                        latestUnitList = gson.fromJson(latestUnitJson, new TypeToken<ArrayList<UnitDetailBean.DataBean.ResultBean>>() {
                        }.getType());
                    } catch (Exception ew) {
                        ew.printStackTrace();
                    }
                    break;
                }
            }
        }
        //更新关卡json
        if (!TextUtils.isEmpty(currentPaperJson)) {
            UnitDetailBean paperBean = gson.fromJson(currentPaperJson, UnitDetailBean.class);
            // The detail is written back only when the zip carried a non-empty list; otherwise the
            // walk below uses the cached result unchanged.
            if (paperBean.getData() != null && CollectionUtils.isNotEmpty(latestUnitList)) {
                paperBean.getData().setResult(latestUnitList);
                PaperScoreCache.writePaperDetail(groupId, gson.toJson(paperBean));
            }
            if (paperBean.getData() != null && CollectionUtils.isNotEmpty(paperBean.getData().getResult())) {
                List<UnitDetailBean.DataBean.ResultBean> resultBeans = paperBean.getData().getResult();
                Map<String, String> unitSmallIds = new HashMap<>();
                for (UnitDetailBean.DataBean.ResultBean resultBean : resultBeans) {
                    List<UnitDetailBean.DataBean.ResultBean.SmallListBean> smallListBeans = resultBean.getSmallList();
                    for (UnitDetailBean.DataBean.ResultBean.SmallListBean smallListBean : smallListBeans) {
                        String smallId = smallListBean.getId();
                        // The folder is created only when smallId keeps the path inside
                        // examHearResourceDir. The version and name caching below runs either way.
                        if (isInsideDir(StoragePaths.examHearResourceDir, StoragePaths.examHearResourceDir + smallId)) {
                            FileUtils.createDir(StoragePaths.examHearResourceDir + smallId);
                        }
                        // The version is stored under examResourceVewrsion plus the question id,
                        // the same key prefix that onDownloadComplete and the queue path use.
                        CacheHolder.CacheManager.getInstance().put("examResourceVewrsion" + smallId, smallListBean.getVersion());
                        // Names are collected here and written to the cache only after the whole
                        // walk, keyed by question id alone.
                        unitSmallIds.put(smallId, smallListBean.getName());
                        List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean> processListBeans = smallListBean.getProcessList();
                        for (UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean processListBean : processListBeans) {
                            UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean infoDataBean = processListBean.getInfoData();
                            if (infoDataBean == null) {
                                continue;
                            }
                            // 处理音频逻辑
                            String audioURL = infoDataBean.getAudioURL();
                            // Step audio is copied from the unit's folder into the question's
                            // folder.
                            if (!TextUtils.isEmpty(audioURL)) {
                                downloadResource(groupId, resultBean.getId(), smallId, audioURL);
                            }
                            String showTxt = infoDataBean.getShowTxt();
                            //图片或视频直接复制，否则按选项列表解析
                            if (!TextUtils.isEmpty(showTxt)) {
                                // Media suffixes are matched against these exact spellings only,
                                // so a value ending in .Jpg falls through to the JSON branch
                                // below.
                                if (showTxt.endsWith(".jpg") || showTxt.endsWith(".png") || showTxt.endsWith(".mp4") || showTxt.endsWith(".MP4") || showTxt.endsWith(".JPG") || showTxt.endsWith(".PNG")) {
                                    downloadResource(groupId, resultBean.getId(), smallId, showTxt);
                                } else {
                                    try {
                                        // Non-media text is tried as a ChoiceDateBean JSON list; a
                                        // parse exception is caught and printed, so the walk
                                        // continues with the next field.
                                        List<ChoiceDateBean> dateBeans = gson.fromJson(showTxt, new TypeToken<ArrayList<ChoiceDateBean>>() {
                                        }.getType());
                                        if (CollectionUtils.isNotEmpty(dateBeans)) {
                                            for (ChoiceDateBean dateBean : dateBeans) {
                                                List<ChoiceDateBean.OptionsTypeBean> optionsTypeList = dateBean.getOptionsTypeList();
                                                if (CollectionUtils.isNotEmpty(optionsTypeList)) {
                                                    for (ChoiceDateBean.OptionsTypeBean optionsTypeBean : optionsTypeList) {
                                                        downloadResource(groupId, resultBean.getId(), smallId, optionsTypeBean.getFileUrl());
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                            List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel> textModels = infoDataBean.getTextModelList();
                            if (CollectionUtils.isNotEmpty(textModels)) {
                                for (int i = 0; i < textModels.size(); i++) {
                                    int index = -1;
                                    String showType = textModels.get(i).getShowType();
                                    String showTxt1 = textModels.get(i).getShowTxt();
                                    // showType becomes a local index: 1→0, 0→1, 3→2, 4→3, 5→4, and
                                    // anything else stays -1. Indexes 0 and 1 treat showTxt1 as a
                                    // file name to copy, 2 and 3 parse it as a choice list, and 4
                                    // and -1 copy nothing.
                                    switch (showType) {
                                        case "0":
                                            index = 1;
                                            break;
                                        case "1":
                                            index = 0;
                                            break;
                                        case "3":
                                            index = 2;
                                            break;
                                        case "4":
                                            index = 3;
                                            break;
                                        case "5":
                                            index = 4;
                                            break;
                                        default:
                                            break;
                                    }
                                    switch (index) {
                                        case 0:
                                        case 1:
                                            downloadResource(groupId, resultBean.getId(), smallId, showTxt1);
                                            break;
                                        case 2:
                                        case 3:
                                            // A parse exception here is not caught locally. It
                                            // leaves processResourceBeans before the folder is
                                            // deleted and reaches the emitter as an error. Options
                                            // whose fileUrl is empty or the literal text null are
                                            // skipped.
                                            List<ChoiceDateBean> dateBeans = gson.fromJson(showTxt1, new TypeToken<ArrayList<ChoiceDateBean>>() {
                                            }.getType());
                                            if (CollectionUtils.isNotEmpty(dateBeans)) {
                                                for (ChoiceDateBean dateBean : dateBeans) {
                                                    List<ChoiceDateBean.OptionsTypeBean> optionsTypeList = dateBean.getOptionsTypeList();
                                                    if (CollectionUtils.isNotEmpty(optionsTypeList)) {
                                                        for (ChoiceDateBean.OptionsTypeBean optionsTypeBean : optionsTypeList) {
                                                            String fileUrl = optionsTypeBean.getFileUrl();
                                                            if (!TextUtils.isEmpty(fileUrl) && !"null".equals(fileUrl)) {
                                                                downloadResource(groupId, resultBean.getId(), smallId, fileUrl);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    // Content audio is copied for every text model, whatever its
                                    // showType.
                                    List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel.ContentModel> contentModels = textModels.get(i).getContentModelList();
                                    if (CollectionUtils.isNotEmpty(contentModels)) {
                                        for (UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel.ContentModel contentModel : contentModels) {
                                            String audioUrl = contentModel.getAudioURL();
                                            if (!TextUtils.isEmpty(audioUrl)) {
                                                downloadResource(groupId, resultBean.getId(), smallId, audioUrl);
                                            }
                                        }
                                    }
                                }
                            }
                            String optionTitleName = infoDataBean.getOptionTitleName();
                            if (!TextUtils.isEmpty(optionTitleName)) {
                                // The value is trimmed only for the suffix test; the untrimmed
                                // value is passed on as the file name.
                                if (optionTitleName.trim().endsWith("jpg") || optionTitleName.trim().endsWith("JPG") || optionTitleName.trim().endsWith("png") || optionTitleName.trim().endsWith("PNG")) {
                                    downloadResource(groupId, resultBean.getId(), smallId, optionTitleName);
                                }
                            }
                        }
                    }
                    //总题目音频
                    UnitDetailBean.DataBean.ResultBean.PaperTitleBean paperTitle = resultBean.getPaperTitle();
                    // Unit title audio sits directly under the unit folder, so the unit id serves
                    // as both source parent and destination folder. For unit u1 and audio t.mp3,
                    // the copy goes from examResourceDir + g1/u1/t.mp3 to examHearResourceDir +
                    // u1/t.mp3; a null URL is skipped by downloadResource.
                    if (paperTitle != null) {
                        String smallId1 = resultBean.getId();
                        downloadResource(groupId, smallId1, smallId1, paperTitle.getAudioURL());
                    }
                    UnitDetailBean.DataBean.ResultBean.PaperTitleBean paperTitleBean = resultBean.getPaperOpenTitle();
                    if (paperTitleBean != null) {
                        String smallId1 = resultBean.getId();
                        downloadResource(groupId, smallId1, smallId1, paperTitleBean.getAudioURL());
                    }
                }
                //重新记录题目id和名称
                if (unitSmallIds.size() > 0) {
                    for (Map.Entry<String, String> entry : unitSmallIds.entrySet()) {
                        CacheHolder.CacheManager.getInstance().put(entry.getKey(), entry.getValue());
                    }
                }
                try {
                    // The unzipped group tree is removed only after all copies have run, and only
                    // on this path, which needs a cached detail with a non-empty result.
                    FileUtils.deleteDir(StoragePaths.examResourceDir + groupId);
                } catch (Exception e1) {
                    Logger.e("deleteDir" + e1.toString());
                    e1.printStackTrace();
                }
            }
        }
        // Also reached when there is no cached detail; in that case nothing is copied and the
        // unzipped files stay on disk.
        e.onComplete();
    }

    /**
     * Moves processResourceBeans onto the io scheduler and returns at once, so the caller
     * continues before any copying finishes. The observer ignores onNext.
     */
    public final void processUnzippedFiles(final String groupId, final String version, final List<File> unzippedFileList) {
        Observable.<String>create(e -> {
            processResourceBeans(groupId, unzippedFileList, e);
        }).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // Do nothing
                    }
                });
    }

    /**
     * Handles a finished single-file download: it records the paper version, posts download status
     * 3 with 100 and unzip status 1, unzips examResourceDir + fileName into examResourceDir and
     * deletes the zip. It then posts unzip status 11 or -1 and, on 11, starts resource processing.
     */
    public final void onDownloadComplete(final String groupId, final String version, final String taskId, final String fileName, final String paperShortName) {
        Logger.w("DownloadService : 下载成功 , groupId : " + groupId + " , version : " + version);
        CacheHolder.CacheManager.getInstance().put("examResourceVewrsion" + groupId, version);
        EventTracker.post("paper_download_status", new DownloadIntent(groupId, 3, 100));
        Logger.w("DownloadService : 开始解压");
        EventTracker.post("paper_unzip_status", new UnzipStatus(new PaperTag(groupId, taskId), 1));
        // 11 stays only when unzip returns a non-empty list. An empty result becomes -1 and skips
        // resource processing.
        int unzipStatus = 11;
        try {
            String examResourceDir = StoragePaths.examResourceDir;
            File file = new File(examResourceDir + fileName);
            File destFile = new File(examResourceDir);
            List<File> unzippedFileList = ZipUtils.unzip(file, destFile);
            Logger.e(file.delete() ? "删除缓存文件成功" : "删除失败");
            if (CollectionUtils.isEmpty(unzippedFileList)) {
                unzipStatus = -1;
            }
            EventTracker.post("paper_unzip_status", new UnzipStatus(new PaperTag(groupId, taskId), unzipStatus));
            if (unzipStatus == 11) {
                processUnzippedFiles(groupId, version, unzippedFileList);
            }
            // The success toast puts the paper short name before the localized suffix; any other
            // status shows the resource-error text.
            showMessage(unzipStatus == 11 ? paperShortName + ResourceUtils.getString(R.string.paper_download_succeed) : ResourceUtils.getString(R.string.paper_unzip_failed_resource_error));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("解压失败...开始清理下载缓存");
            EventTracker.post("paper_unzip_status", new UnzipStatus(new PaperTag(groupId, taskId), -1));
            // Free space at the root path is compared with 100 to choose between the generic
            // unzip-failure text and the low-storage text.
            if (FileUtils.getAvailableSize(FileUtils.getRootPath()) > 100L) {
                showMessage(ResourceUtils.getString(R.string.paper_unzip_failed));
            } else {
                showMessage("本地存储不足，请清除缓存后，重新下载");
            }
            // Each unzip failure is reported under the download tag with the paper name and the
            // exception text.
            ErrorReporter.report("download", paperShortName + "解压失败:" + e.toString());
        } finally {
            // Runs after success and failure alike: it posts unzip status 2, drops the paper from
            // both maps and may stop the service. processUnzippedFiles has only been scheduled at
            // this point, so copying can continue after the entries are gone.
            EventTracker.post("paper_unzip_status", new UnzipStatus(new PaperTag(groupId, taskId), 2));
            clearTaskEntries(groupId);
            stopIfNoTasks();
        }
    }


    /**
     * @param intent 启动服务时的传参
     * @return true if intent params are ok to use , false otherwise
     */
    public final boolean handleStartIntent(final Intent intent) {
        // A null Intent returns false, so onStartCommand runs its stop checks.
        if (intent == null) {
            return false;
        }
        String paperId = intent.getStringExtra("paper_id");
        String taskId = intent.getStringExtra("task_id");
        String paperShortName = intent.getStringExtra("paper_short_name");
        String paperVersion = intent.getStringExtra("paper_version");
        String paperUrl = intent.getStringExtra("url");
        String dstPath = intent.getStringExtra("dst_path");
        String fileName = intent.getStringExtra("file_name");
        String urlSmallBean = intent.getStringExtra("easy.small.id");
        // With neither a URL nor a small-list JSON, the address error is shown and the method
        // reports failure.
        if (TextUtils.isEmpty(paperUrl) && TextUtils.isEmpty(urlSmallBean)) {
            ToastUtils.showRes(R.string.resource_download_address_exception);
            return false;
        }
        // Work starts only for a non-empty url. The small-list JSON is passed as startDownload's
        // groupId and selects the queue path there. With an empty url but a small list, nothing
        // starts and false is returned.
        if (!TextUtils.isEmpty(paperUrl)) {
            String resImageHost = availableHost();
            Logger.e("host:" + resImageHost);
            // The legacy origin is swapped for the currently available host. resImageHost is
            // passed along so a retry can swap that host for the next one.
            paperUrl = paperUrl.replace("http://media.legacy.example", resImageHost);
            startDownload(paperId, urlSmallBean, taskId, paperShortName, paperVersion, paperUrl, resImageHost, dstPath, fileName, true);
            return true;
        }
        return false;
    }

    /**
     * @param groupId      小题下载列表的 json，为空时按 paperUrl 下载单个文件
     * @param showStartMsg 是否显示开始下载消息
     */
    public void startDownload(final String paperId, final String groupId, final String taskId, final String paperShortName, final String paperVersion, final String paperUrl, final String resImageHost, final String dstPath, final String fileName, final boolean showStartMsg) {
        // Status 0 with progress -1 is posted on every call, including retries; retries pass
        // showStartMsg false, so the start toast appears once.
        EventTracker.post("paper_download_status", new DownloadIntent(paperId, 0, -1));
        if (showStartMsg) {
            showMessage(ResourceUtils.concat(paperShortName, ResourceUtils.getString(R.string.paper_download_start_suffix)));
        }
        // Single-file path: the object built through r_2 gets paperUrl, the target dstPath +
        // fileName, the values 500 and 2, and the g_2 listener below.
        if (TextUtils.isEmpty(groupId)) {
            a task = r_2.e().c(paperUrl)
                    .j(dstPath + fileName)
                    .X(500)
                    .P(2)
                    .Z(new g_2() {

                        @Override
                        public void k(a task) {

                        }

                        @Override
                        public void n(a task, long soFarBytes, long totalBytes) {

                        }

                        @Override
                        public void o(a task, long soFarBytes, long totalBytes) {
                            // Progress is skipped when the total is zero or unknown, which would
                            // otherwise give an infinite or NaN percentage. For example, 512 of
                            // 2048 bytes gives 25.0, posted as 25.
                            if (totalBytes <= 0) {
                                return;
                            }
                            float progress = soFarBytes * 100f / totalBytes;
                            Logger.w("DownloadService : 下载进度 : " + progress);
                            EventTracker.post("paper_download_status",
                                    new DownloadIntent(paperId, 1, (int) progress));
                        }

                        @Override
                        public void b(a task) {
                            // onDownloadComplete does disk work, so it runs on the io scheduler,
                            // and the emitter completes after it returns.
                            Observable.<String>create(e -> {
                                onDownloadComplete(paperId, paperVersion, taskId, fileName, paperShortName);
                                e.onComplete();
                            }).subscribeOn(Schedulers.io())
                                    .subscribe(new BaseObserver<String>() {
                                        @Override
                                        public void onNext(String s) {
                                            // Do nothing
                                        }
                                    });
                        }

                        @Override
                        public void d(a task, Throwable e) {
                            Logger.w("DownloadService : 下载失败 : " + e.getMessage());
                            String errorMsg = e.getMessage();
                            // While switchHost returns true, the entries are cleared and the same
                            // download starts again on the newly available host,
                            // without the start toast. Otherwise status 2 is posted.
                            boolean retry = OssDomainCache.switchHost("image.xiyouyingyu.com");
                            if (retry) {
                                clearTaskEntries(paperId);
                                String newHost = availableHost();
                                startDownload(paperId, groupId, taskId, paperShortName, paperVersion, paperUrl.replace(resImageHost, newHost), newHost, dstPath, fileName, false);
                                return;
                            }
                            // After the final failure, status 2 is posted with the failure text,
                            // the entries are cleared, the stop check runs, and DownloadErrorUtils
                            // shows the error for the URL.
                            EventTracker.post("paper_download_status", new DownloadIntent(paperId, 2, 0,
                                    ResourceUtils.getString(R.string.download_failed) + " : " + errorMsg));
                            clearTaskEntries(paperId);
                            stopIfNoTasks();
                            DownloadErrorUtils.showDownloadError(e, paperUrl);
                        }

                        @Override
                        public void m(a task, long soFarBytes, long totalBytes) {
                            // Posts status 2 with the cancel text, clears both map entries and
                            // runs the single-task stop check.
                            Logger.w("DownloadService : 下载失败 , 取消下载");
                            EventTracker.post("paper_download_status", new DownloadIntent(paperId, 2, 0,
                                    ResourceUtils.getString(R.string.download_canceled)));
                            clearTaskEntries(paperId);
                            stopIfNoTasks();
                        }
                    });
            // The task is registered only after start(), under the class lock; until then hasTask
            // reports false for this paper.
            task.start();
            synchronized (DownloadService.class) {
                downloadTasks.put(paperId, task);
            }
        } else {
            // In this branch groupId holds the small-list JSON, and each DownloadSmallBean
            // supplies an id, version, url and file name. An empty or null list starts nothing and
            // registers nothing.
            List<DownloadSmallBean> list = new Gson().fromJson(groupId, new TypeToken<List<DownloadSmallBean>>() {
            }.getType());
            if (CollectionUtils.isNotEmpty(list)) {
                // A one-element array holds the running count because lambdas and anonymous
                // classes can capture only effectively final locals. Each call to b below reads
                // the entry at the count and then increments it; with three entries, the third
                // call sees 3 == size and is treated as the last.
                int[] index = {0};
                i_2 queueListener = new i_2() {
                    @Override
                    public void k(a task) {

                    }

                    @Override
                    public void h(a task, int soFarBytes, int totalBytes) {
                        // The same percentage rule as the single-file path, computed from int byte
                        // counts.
                        if (totalBytes <= 0) {
                            return;
                        }
                        float progress = soFarBytes * 100f / totalBytes;
                        Logger.w("DownloadService : 下载进度 : " + progress);
                        EventTracker.post("paper_download_status",
                                new DownloadIntent(paperId, 1, (int) progress));
                    }

                    @Override
                    public void f(a task, int remainCount, int groupCount) {
                        // Posts status 2 with the cancel text, clears both entries and stops only
                        // when both maps are empty.
                        Logger.w("DownloadService : 下载失败 , 取消下载");
                        EventTracker.post("paper_download_status", new DownloadIntent(paperId, 2, 0,
                                ResourceUtils.getString(R.string.download_canceled)));
                        clearTaskEntries(paperId);
                        stopIfNoQueues();
                    }

                    @Override
                    public void b(a baseDownloadTask) {
                        //解压ZIP文件操作
                        final String unZipPath = baseDownloadTask.G();
                        Logger.w("DownloadService : 下载成功 , path : " + unZipPath);
                        Logger.w("DownloadService : 开始解压");
                        EventTracker.post("paper_unzip_status", new UnzipStatus(new PaperTag(paperId, taskId), 1));
                        //更新版本号
                        String smallId = list.get(index[0]).getId();
                        CacheHolder.CacheManager.getInstance().put("examResourceVewrsion" + smallId, list.get(index[0]).getVersion());
                        index[0]++;
                        final boolean last = index[0] == list.size();
                        Observable.<String>create(e -> {
                            try {
                                File file = new File(unZipPath);
                                // Queued zips unpack straight into examHearResourceDir with no
                                // processResourceBeans step, unlike the single-file path, which
                                // unpacks into examResourceDir.
                                File destFile = new File(StoragePaths.examHearResourceDir);
                                List<File> unzippedFileList = ZipUtils.unzip(file, destFile);
                                Logger.e(file.delete() ? "删除缓存文件成功" : "删除失败");

                                int unzipStatus1 = 11;
                                if (CollectionUtils.isEmpty(unzippedFileList)) {
                                    unzipStatus1 = -1;
                                }
                                // Only the last file posts its unzip status; results for earlier
                                // files surface only through their toasts.
                                if (last) {
                                    EventTracker.post("paper_unzip_status", new UnzipStatus(new PaperTag(paperId, taskId), unzipStatus1));
                                }
                                // Emits the status as a string to the observer on the main thread,
                                // which shows the success toast for 11. The catch path emits
                                // nothing and shows its own message instead.
                                e.onNext(String.valueOf(unzipStatus1));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Logger.w("解压失败...开始清理下载缓存");
                                EventTracker.post("paper_unzip_status", new UnzipStatus(new PaperTag(paperId, taskId), -1));
                                if (FileUtils.getAvailableSize(FileUtils.getRootPath()) > 100L) {
                                    showMessage(ResourceUtils.getString(R.string.paper_unzip_failed));
                                } else {
                                    showMessage("保存文件失败，请检查设备内存是否充足后重新下载");
                                }
                                ErrorReporter.report("download", paperShortName + "解压失败:" + e1.toString());
                            } finally {
                                // Cleanup waits for the last file, so a failure on an earlier file
                                // leaves the queue registered.
                                if (last) {
                                    EventTracker.post("paper_unzip_status", new UnzipStatus(new PaperTag(paperId, taskId), 2));
                                    clearTaskEntries(paperId);
                                    stopIfNoQueues();
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<String>() {
                                    @Override
                                    public void onNext(String s) {
                                        int unzipStatus = Integer.parseInt(s);
                                        showMessage(unzipStatus == 11 ? paperShortName + ResourceUtils.getString(R.string.paper_download_succeed) : ResourceUtils.getString(R.string.paper_unzip_failed_resource_error));
                                    }
                                });
                    }

                    @Override
                    public void d(a task, Throwable e) {
                        Logger.w("DownloadService : 下载失败 : " + e.getMessage());
                        String errorMsg = e.getMessage();
                        // A retry rebuilds the whole queue from the same JSON on the new host,
                        // including files that had already finished, and posts status 0 again.
                        boolean retry = OssDomainCache.switchHost("image.xiyouyingyu.com");
                        if (retry) {
                            clearTaskEntries(paperId);
                            String newHost = availableHost();
                            startDownload(paperId, groupId, taskId, paperShortName, paperVersion, paperUrl.replace(resImageHost, newHost), newHost, dstPath, fileName, false);
                            return;
                        }
                        EventTracker.post("paper_download_status", new DownloadIntent(paperId, 2, 0,
                                ResourceUtils.getString(R.string.download_failed) + " : " + errorMsg));
                        clearTaskEntries(paperId);
                        stopIfNoQueues();
                        DownloadErrorUtils.showDownloadError(e, paperUrl);
                    }

                    @Override
                    public void g(a task, int soFarBytes, int totalBytes) {

                    }
                };
                m_2 queue = new m_2(queueListener);
                // This local list shadows the static downloadTasks map; the queue path never
                // writes to that map.
                List<a> downloadTasks = new ArrayList<>();
                for (DownloadSmallBean smallBean : list) {
                    String url = smallBean.getUrl();
                    // Each item URL has the legacy origin replaced with the current resImageHost,
                    // matching the swap done for paperUrl.
                    url = url.replace("http://media.legacy.example", resImageHost);
                    a task = r_2.e().c(url).j(dstPath + smallBean.getFileName());
                    downloadTasks.add(task);
                }
                // The calls a(), c(2), r_2.d(), b(list) and e() run in this order, and the queue
                // is registered under paperId only after they return.
                queue.a();
                queue.c(2);
                r_2.d();
                queue.b(downloadTasks);
                queue.e();
                synchronized (DownloadService.class) {
                    downloadQueues.put(paperId, queue);
                }
            }
        }

    }
}
