/*
 * Connects a Flutter engine to native Android code through two JSON-coded method channels: one for
 * route events and one for method calls in both directions. initChannels must run before anything
 * else here. It clears the engine cache, starts a fresh engine at the default Dart entrypoint,
 * creates both channels on that engine's executor, installs a handler that turns each incoming
 * method name into native work, and caches the engine. Most handlers answer through replyResult,
 * which wraps the outcome in a NativeData JSON string passed to result.success, so failures reach
 * Dart as successful calls carrying an error object. The background-audio merge runs through
 * convertAndCompose, which chooses transcoding and resampling steps before composeAudio mixes the
 * clips.
 */
package app.flutter.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.galvafen.primary.student.R;
import com.galvafen.primary.student.activity.AppUpdateActivity;
import com.galvafen.primary.student.activity.EyeProtectionActivity;
import com.galvafen.primary.student.activity.FeedbackHistoryActivity;
import com.galvafen.primary.student.activity.FlutterAppActivity;
import com.galvafen.primary.student.activity.LogActivity;
import com.galvafen.primary.student.activity.PermissionsActivity;
import com.galvafen.primary.student.common.model.AppHost;
import com.galvafen.primary.student.common.model.TaskBean;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.common.model.UserData;
import com.galvafen.primary.student.model.BaseInfoBean;
import com.galvafen.primary.student.model.PartAudioPathsBean;
import com.lanvinia.flutter_xybasemc_plugin.model.NativeData;

import app.answer.submit.ExamResourceCache;
import app.answer.submit.TaskLinkHelper;
import app.audio.PcmConverter;
import app.audio.callback.ComposeCallback;
import app.audio.compose.AudioComposer;
import app.audio.convert.AudioConverter;
import app.audio.convert.AudioResampler;
import app.config2.AppConfigLoader;
import app.dialog.WebSliderDialog;
import app.error.report.ActivityLauncher;
import app.error.report.AudioDownloader;
import app.error.report.ExamCodeUtils;
import app.error.report.PaperScoreCache;
import app.error.report.StoragePaths;
import app.error.report.UserManager;
import app.error.report.WeChatShare;
import app.listener.DownloadCallback;
import app.network.ApiClient;

import app.core.AppConfigManager;
import lib.common.device.ApkInstaller;
import app.core.framework.base.library.utils.FileNameUtils;
import app.error.report.CrashReporter;
import app.core.log.ErrorReporter;
import base.core.report.log.ExamLogger;
import app.cache.CacheHolder.CacheManager;
import app.base.env.EnvironmentConfig;
import app.base.env.EnvironmentManager;
import app.event.EventTracker;
import lib.sync.SyncManager;
import core.app.framework.widget.helper.ToastUtils;
import app.base.util.ApkInstallManager;
import framework.util.CollectionUtils;
import app.school.framework.util.ResourceUtils;
import lib.base.core.common.android.util.FileUtils;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static state and helpers, so the channels and the handler are shared by the whole
 * process rather than by an instance.
 */
public class FlutterBridge {

    /**
     * Both channels are null until initChannels runs, so sendRouteEvent or sendMethodEvent called
     * earlier throws NullPointerException.
     */
    public static MethodChannel routeChannel;
    public static MethodChannel methodChannel;


    /**
     * Fire-and-forget: no result callback is passed, so any reply from Dart is ignored.
     */
    public static void sendRouteEvent(String eventId, String sub) {
        routeChannel.invokeMethod(eventId, sub);
    }

    public static void sendMethodEvent(String eventId, Object arguments) {
        methodChannel.invokeMethod(eventId, arguments);
    }

    /**
     * The context is captured by the handler below and used to start activities for several method
     * names, so it must stay usable for as long as Flutter can call in.
     */
    public static void initChannels(Context context) {
        FlutterEngineCache.getInstance().clear();
        FlutterEngine engine = new FlutterEngine(context);
        DartExecutor dartExecutor = engine.getDartExecutor();
        dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        routeChannel = new MethodChannel(dartExecutor, "galvafenStudent.Route", JSONMethodCodec.INSTANCE);
        methodChannel = new MethodChannel(dartExecutor, "galvafenStudent.Method", JSONMethodCodec.INSTANCE);
        // Each case catches its own exceptions and prints them, so one bad call never breaks the
        // channel. Where a case answers, it goes through replyBool or replyResult unless noted
        // otherwise.
        methodChannel.setMethodCallHandler((methodCall, result) -> {
            switch (methodCall.method) {
                //获取公共信息
                case "loadPublicData":
                    // Replies with the raw JSON string from publicDataJson, not wrapped in
                    // NativeData like the other replies.
                    result.success(publicDataJson());
                    break;
                case "backPressed":
                    try {
                        // Boolean.TRUE.equals yields false for null or non-Boolean arguments, so
                        // only an explicit true enables back navigation. No reply is sent.
                        boolean canBack = Boolean.TRUE.equals(methodCall.arguments());
                        EventTracker.sendValue("canBack", canBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "orientation":
                    //监听屏幕方向
                    EventTracker.sendValue("orientation", methodCall.arguments);
                    break;
                //更新基础信息数据
                case "updateBasicInfoData":
                    try {
                        // The "data" entry holds JSON encoded as a string, so it is parsed a
                        // second time with Gson into BaseInfoBean.
                        JSONObject params = ((JSONObject) methodCall.arguments());
                        if (params != null) {
                            String data = params.getString("data");
                            BaseInfoBean baseInfoBean = new Gson().fromJson(data, BaseInfoBean.class);
                            AppConfigLoader.getInstance().initFromBaseInfo(baseInfoBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "onBackPressed":
                    // Only raises the event; this case sends no reply.
                    EventTracker.sendEvent("backPressed");
                    break;
                case "permissions":
                    try {
                        String params = ((String) methodCall.arguments());
                        if (params != null) {
                            // The argument is a plain string, not a JSON object. The reply is sent
                            // later, when PermissionsActivity reports the outcome through the
                            // callback.
                            PermissionsActivity.start(context, params, enable -> replyBool(result, enable));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "resource.exist":
                    try {
                        JSONObject params = ((JSONObject) methodCall.arguments());
                        if (params != null) {
                            String flag = params.getString("flag");
                            JSONObject itemInfo = params.getJSONObject("item");
                            boolean resourceExist = false;
                            // Flag "5" checks by groupId through isExamResourceValid; any other
                            // flag checks only that a resource directory exists for itemId. For
                            // example, {"flag":"5","item":{"groupId":"g1"}} becomes
                            // isExamResourceValid("g1").
                            if ("5".equals(flag)) {
                                String groupId = itemInfo.getString("groupId");
                                resourceExist = ExamResourceCache.isExamResourceValid(groupId);
                            } else {
                                String itemId = itemInfo.getString("itemId");
                                resourceExist = ExamResourceCache.isResourceDirExists(itemId);
                            }
                            replyBool(result, resourceExist);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "resource.delete":
                    try {
                        JSONObject params = ((JSONObject) methodCall.arguments());
                        if (params != null) {
                            String flag = params.getString("flag");
                            JSONObject itemInfo = params.getJSONObject("item");
                            // Uses the same key choice as resource.exist, so deletion targets the
                            // same entry that the existence check looked at.
                            if ("5".equals(flag)) {
                                String groupId = itemInfo.getString("groupId");
                                ExamResourceCache.clearExamResource(groupId);
                            } else {
                                String itemId = itemInfo.getString("itemId");
                                ExamResourceCache.clearExamResource(itemId);
                            }
                            // Replies true once the clear call returns without throwing.
                            replyBool(result, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "installApk":
                    try {
                        JSONObject params = ((JSONObject) methodCall.arguments());
                        if (params != null) {
                            EventTracker.sendValue("install_apk", params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "reportError": {
                    try {
                        JSONObject params = ((JSONObject) methodCall.arguments());
                        if (params != null) {
                            // getString throws JSONException when a key is absent, so all four
                            // keys are required. A missing key lands in the catch, which replies
                            // false.
                            String moduleKey = params.getString("moduleKey");
                            String errorCode = params.getString("errorCode");
                            String content = params.getString("content");
                            String pagePath = params.getString("pagePath");
                            ExamLogger.getInstance().logError(moduleKey, errorCode, content);
                            replyBool(result, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        replyBool(result, false);
                    }
                    break;
                }
                case "reportEvent": {
                    try {
                        JSONObject params = ((JSONObject) methodCall.arguments());
                        if (params != null) {
                            String moduleKey = params.getString("moduleKey");
                            String eventKey = params.getString("eventKey");
                            // pagePath and logContent are optional and stay null when absent.
                            // moduleKey, eventKey and state are still read with getString, so they
                            // are required.
                            String pagePath = null;
                            if (params.has("pagePath")) {
                                pagePath = params.getString("pagePath");
                            }
                            String logContent = null;
                            if (params.has("logContent")) {
                                logContent = params.getString("logContent");
                            }
                            String state = params.getString("state");
                            ExamLogger.getInstance().logEvent(moduleKey, eventKey, logContent, pagePath, state);
                            replyBool(result, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        replyBool(result, false);
                    }
                    break;
                }
                case "reportOralEvaluate": {
                    try {
                        JSONObject params = ((JSONObject) methodCall.arguments());
                        if (params != null) {
                            String moduleKey = params.getString("moduleKey");
                            String engineType = params.getString("engineType");
                            String oralType = params.getString("oralType");
                            String state = params.getString("state");
                            String reqId = null;
                            // isNull is true both for a missing key and for an explicit JSON null,
                            // so either case leaves reqId null instead of throwing.
                            if (!(params.isNull("reqId"))) {
                                reqId = params.getString("reqId");
                            }
                            ExamLogger.getInstance().logOralEvaluate(moduleKey, engineType, reqId, oralType, state);
                            replyBool(result, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        replyBool(result, false);
                    }
                    break;
                }
                case "addPagePath": {
                    try {
                        JSONObject params = ((JSONObject) methodCall.arguments());
                        if (params != null) {
                            String path = params.getString("path");
                            ErrorReporter.log("flutter-util", "method: addPagePath, params: path=" + path);
                            // The path is logged first and then registered, so the log line
                            // appears even if registration throws and the call replies false.
                            AppConfigManager.Companion.getInstance().addPagePath(path);
                            replyBool(result, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        replyBool(result, false);
                    }
                    break;
                }
                case "practice.group": {
                    try {
                        JSONObject params = ((JSONObject) methodCall.arguments());
                        if (params != null) {
                            String item = params.getString("homeworkItem");
                            // homeworkItem arrives as a JSON string and is parsed into a Task.
                            // Only flag "5" does any work; other flags fall through and still
                            // reply true. A null flag makes the string switch throw
                            // NullPointerException, which the outer catch turns into a false
                            // reply.
                            TaskBean.DataBean.Task homeworkItem = new Gson().fromJson(item, TaskBean.DataBean.Task.class);
                            String examGroupId = homeworkItem.getPaperGroupId();
                            switch (homeworkItem.getFlag()) {
                                // 组课题
                                case "5":
                                    boolean isJump = false;
                                    // No cached detail means the unit has never been fetched, so
                                    // the download page opens.
                                    String detail = PaperScoreCache.readPaperDetail(examGroupId);
                                    if (TextUtils.isEmpty(detail)) {
                                        // 跳转到下载页
                                        TaskLinkHelper.openDownloadPage(context, homeworkItem);
                                    } else {
                                        try {
                                            UnitDetailBean unitDetailBean = new Gson().fromJson(detail, UnitDetailBean.class);
                                            String paperGroupId = homeworkItem.getPaperGroupId();
                                            // The cache key is the fixed prefix followed by
                                            // paperGroupId, and holds the resource version saved
                                            // for that group.
                                            String resourceV = CacheManager.getInstance().getString("examResourceVewrsion" + paperGroupId);
                                            // 上次保存的没值
                                            if (TextUtils.isEmpty(resourceV)) {
                                                if (ExamResourceCache.isResourceDirExists(paperGroupId)) {
                                                    ExamResourceCache.clearExamResources(paperGroupId, homeworkItem.getId());
                                                    isJump = true;
                                                }
                                            } else if (!(homeworkItem.getVersion() + "").equals(resourceV)) {
                                                ExamResourceCache.clearExamResources(paperGroupId, homeworkItem.getId());
                                                isJump = true;
                                            }
                                            // isJump wins first. Otherwise, a complete unit detail
                                            // opens the units page, but only when hasVideoPlay
                                            // returns false; when it returns true, nothing opens.
                                            // An incomplete detail opens the download page.
                                            if (isJump) {
                                                TaskLinkHelper.openDownloadPage(context, homeworkItem);
                                            } else if (ExamResourceCache.isUnitDetailComplete(unitDetailBean)) {
                                                if (!ExamCodeUtils.hasVideoPlay(unitDetailBean.getData().getResult())) {
                                                    TaskLinkHelper.openUnitsPage(context, homeworkItem);
                                                }
                                            } else {
                                                TaskLinkHelper.openDownloadPage(context, homeworkItem);
                                            }
                                        } catch (Exception e) {
                                            // The cached detail failed to parse or route, so it is
                                            // deleted and a download is forced on the next call.
                                            e.printStackTrace();
                                            // 缓存内容有问题，删除
                                            PaperScoreCache.deletePaperDetail(examGroupId);
                                            replyResult(result, false, ResourceUtils.getString(R.string.resource_updated));
                                            // The return skips the success reply after the switch,
                                            // so this call is answered only once, with failure.
                                            return;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        replyBool(result, false);
                        // The return here also prevents the trailing success reply from sending a
                        // second answer.
                        return;
                    }
                    // Every other path through this case ends here with success.
                    replyBool(result, true);
                    break;
                }
                case "ossFileClear": {
                    // Does nothing and sends no reply.
                    break;
                }
                case "apkPath": {
                    replyResult(result, true, StoragePaths.sourceDir);
                    break;
                }
                case "callPhone": {
                    try {
                        JSONObject params = ((JSONObject) methodCall.arguments());
                        if (params != null) {
                            String phoneNum = params.getString("phoneNum");
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call. FLAG_ACTIVITY_NEW_TASK lets startActivity work when
                            // the captured context is not an Activity.
                            Uri uri = Uri.parse("tel:" + phoneNum);
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            replyBool(result, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        replyResult(result, false, "拨打电话失败");
                    }
                    break;
                }
                // 合成录音和背景音频
                case "audioClip.mergeAndStitching": {
                    try {
                        // There is no null check here. Missing arguments throw
                        // NullPointerException, which the catch turns into a failure reply.
                        JSONObject params = (JSONObject) methodCall.arguments();
                        String bgAudioPath = params.getString("bgAudioPath");
                        String partAudioPaths = params.getString("partAudioPaths");
                        // partAudioPaths is a JSON array held in a string. The TypeToken keeps the
                        // generic element type, so Gson builds PartAudioPathsBean objects rather
                        // than maps.
                        List<PartAudioPathsBean> dataBeans = new Gson().fromJson(partAudioPaths, new TypeToken<List<PartAudioPathsBean>>() {
                        }.getType());
                        if (CollectionUtils.isEmpty(dataBeans)) {
                            replyResult(result, false, "录音句子不能为空");
                        } else {
                            for (int i = 0; i < dataBeans.size(); i++) {
                                PartAudioPathsBean partAudioPathsBean = dataBeans.get(i);
                                String path = partAudioPathsBean.getPath();
                                // String.replace swaps every ".wav", so "/rec/a.wav" becomes
                                // "/rec/a_pcm.pcm". Conversion runs only when that file is
                                // missing, so earlier conversions are reused. The bean's path is
                                // then set to the PCM file, which is what the composer reads.
                                String partAudioPathPcm = path.replace(".wav", "_pcm.pcm");
                                Logger.e("源文件：" + path + "  转换后的文件：" + partAudioPathPcm);
                                if (!FileNameUtils.exists(partAudioPathPcm)) {
                                    PcmConverter.convertToPcm(path, partAudioPathPcm);
                                }
                                partAudioPathsBean.setPath(partAudioPathPcm);
                            }
                            // The millisecond timestamp gives each merge its own output file
                            // instead of overwriting the previous one.
                            String savePath = StoragePaths.recordDir + "/" + System.currentTimeMillis() + "_composeVoiceUrl.mp3";
                            // "/bg/music.mp3" becomes "/bg/music_pcm.pcm". The final reply comes
                            // later from convertAndCompose or its callbacks, not from this case.
                            String bgAudioPathPcm = bgAudioPath.replace(".mp3", "_pcm.pcm");
                            Logger.e("源背景文件：" + bgAudioPath + "  转换后的背景文件：" + bgAudioPathPcm);
                            // 判断背景文件
                            convertAndCompose(bgAudioPath, bgAudioPathPcm, result, dataBeans, savePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        replyResult(result, false, "合成失败");
                    }
                    break;
                }
                case "captcha": {
                    // The reply is deferred until the verification dialog reports back.
                    showCaptcha(result);
                    break;
                }
                case "word.audioPath": {
                    try {
                        JSONObject params = ((JSONObject) methodCall.arguments());
                        if (params != null) {
                            JSONObject itemInfo = params.getJSONObject("item");
                            // The reply arrives asynchronously: the downloaded local path on
                            // success, or the failure text.
                            AudioDownloader.downloadWordAudio(itemInfo.getString("path"), itemInfo.getString("md5Value"),
                                    itemInfo.getString("wordId"), itemInfo.getString("wordName"), new DownloadCallback() {
                                        @Override
                                        public void onSuccess(String path) {
                                            replyResult(result, true, path);
                                        }

                                        @Override
                                        public void onFailure(String exception) {
                                            replyResult(result, false, exception);
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case "syncAppHost":
                    try {
                        JSONObject params = ((JSONObject) methodCall.arguments());
                        if (params != null) {
                            // appHost is JSON in a string, parsed into AppHost.
                            String appHost = params.getString("appHost");
                            AppHost appHostBean = new Gson().fromJson(appHost, AppHost.class);
                            EnvironmentConfig currentEnvironment = EnvironmentManager.getInstance().getEnvironment();
                            String hostName = currentEnvironment.getHostName();
                            // "release" switches to prod only when the current host is the one
                            // compared below; any other host type switches to stg only from the
                            // host compared in that branch. If the app is already on the target
                            // host, nothing switches.
                            if ("release".equals(appHostBean.getHostType())) {
                                //切换到线上
                                if (hostName.equals("stg-api.app.example")) {
                                    EnvironmentManager.getInstance().switchTo("prod");
                                    // The environment is read again after switchTo, so the sync
                                    // below uses the new one rather than the stale reference.
                                    currentEnvironment = EnvironmentManager.getInstance().getEnvironment();
                                }
                            } else {
                                //切换到灰度
                                if (hostName.equals("api.app.example")) {
                                    EnvironmentManager.getInstance().switchTo("stg");
                                    currentEnvironment = EnvironmentManager.getInstance().getEnvironment();
                                }
                            }
                            // Sync runs on every successful parse, whether or not the environment
                            // changed. This case sends no reply.
                            SyncManager.getInstance().sync(currentEnvironment, AppConfigManager.Companion.getInstance().getConfig());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "userDataChanged":
                    // Cached user, sync state and API client are cleared before the user is read
                    // again. If a user is returned, its ids go to AppConfigManager. No reply is
                    // sent.
                    UserManager.getInstance().clearUser();
                    SyncManager.getInstance().reset();
                    ApiClient.getInstance().clear();
                    UserData user = UserManager.getInstance().getUser();
                    if (user != null) {
                        // 更新当前用户的userId与schoolId
                        AppConfigManager.Companion.getInstance().setUserId(user.getId());
                        AppConfigManager.Companion.getInstance().setSchoolId(user.getSchoolId());
                    }
                    break;
                case "reportCrashError":
                    try {
                        JSONObject params = ((JSONObject) methodCall.arguments());
                        if (params != null) {
                            String message = params.getString("message");
                            String stack = params.getString("stack");
                            // Both keys are required; a missing one throws and the catch replies
                            // false.
                            CrashReporter.report(message, stack);
                            replyBool(result, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        replyBool(result, false);
                    }
                    break;
                case "audioFilePath":
                    // Replies with a fixed storage path and takes no arguments.
                    replyResult(result, true, StoragePaths.evaluatingFailWav);
                    break;
                case "nativePath": {
                    try {
                        JSONObject params = ((JSONObject) methodCall.arguments());
                        if (params != null) {
                            String page = params.getString("page");
                            // Page names not listed below match no case, so they do nothing.
                            switch (page) {
                                // The update screen reads its extras under the names that the call's
                                // "arguments" give them, as wx.share reads its values.
                                case "updateApp": {
                                    JSONObject arguments = params.getJSONObject("arguments");
                                    Bundle extras = new Bundle();
                                    // optBoolean and optString return false and "" for missing
                                    // keys, so absent extras do not throw, unlike the getString
                                    // calls in wx.share.
                                    extras.putBoolean("ForceUpdate", arguments.optBoolean("ForceUpdate"));
                                    extras.putString("downloadUrl", arguments.optString("downloadUrl"));
                                    extras.putString("note", arguments.optString("note"));
                                    extras.putString("lastVersion", arguments.optString("lastVersion"));
                                    ActivityLauncher.start(context, AppUpdateActivity.class, extras);
                                    replyBool(result, true);
                                    break;
                                }
                                case "profile.eyeProtectionMode": {
                                    EyeProtectionActivity.start(context);
                                    replyBool(result, true);
                                    break;
                                }
                                case "profile.feedback": {
                                    FeedbackHistoryActivity.start(context);
                                    replyBool(result, true);
                                    break;
                                }
                                case "recordCachePath":
                                    // Replies with the recording directory, the same one audio
                                    // merges save into.
                                    replyResult(result, true, StoragePaths.recordDir);
                                    break;
                                case "log":
                                    // Started without extras, unlike updateApp.
                                    ActivityLauncher.launch(context, LogActivity.class);
                                    replyBool(result, true);
                                    break;
                                case "wx.share": {
                                    JSONObject arguments = params.getJSONObject("arguments");
                                    // type and url are required. "URL" shares a webpage and also
                                    // requires title and description; "Image" shares the image at
                                    // url. Any other type shares nothing but still replies true.
                                    String type = arguments.getString("type");
                                    String url = arguments.getString("url");
                                    if ("URL".equals(type)) {
                                        WeChatShare.shareWebpageToWeChat(context, url, arguments.getString("title"),
                                                arguments.getString("description"));
                                    } else if ("Image".equals(type)) {
                                        WeChatShare.shareImageToWeChat(context, url);
                                    }
                                    replyBool(result, true);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    // notImplemented makes the Dart side receive a MissingPluginException for
                    // unknown method names.
                    result.notImplemented();
                    break;
            }
        });
        // The engine is cached under this id so Flutter screens can attach to it already running.
        // The clear at the start of this method removes any earlier cache entry first.
        FlutterEngineCache.getInstance().put("engine_study", engine);
    }

    /**
     * 合成录音与背景音频，完成后返回保存路径
     *
     * @param dataBeans
     * @param bgAudioPathPcm
     * @param savePath
     * @param result
     */
    public static void composeAudio(final List<PartAudioPathsBean> dataBeans,
                                    final String bgAudioPathPcm,
                                    final String savePath, final MethodChannel.Result result) {
        // Passes fixed mixing arguments, and ignores progress. onComplete replies with savePath
        // wrapped in NativeData; onSuccess replies with a plain true.
        AudioComposer.compose(dataBeans, bgAudioPathPcm, savePath, false,
                1.3f, 0.7F, new ComposeCallback() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onComplete() {
                        replyResult(result, true, savePath);
                    }

                    @Override
                    public void onSuccess(String path) {
                        replyBool(result, true);
                    }
                });
    }

    /**
     * 背景音频转码完成后调用，交给 composeAudio 合成
     *
     * @param dataBeans
     * @param bgAudioPathPcm
     * @param savePath
     * @param result
     */
    public static void composeAudioSimple(final List<PartAudioPathsBean> dataBeans,
                                          final String bgAudioPathPcm,
                                          final String savePath, final MethodChannel.Result result) {
        // Delegates without change; the converter callbacks below call this method.
        composeAudio(dataBeans, bgAudioPathPcm, savePath, result);
    }

    //获取背景音频并开始和录音合成
    public static void convertAndCompose(final String bgAudioPath, final String bgAudioPathPcm,
                                         final MethodChannel.Result result, final List<PartAudioPathsBean> dataBeans,
                                         final String savePath) {
        // Reads the sample rate of track 0 and falls back to PcmConverter.SAMPLE_RATE when the
        // format lacks the key. There are four paths: a different rate with no PCM converts
        // asynchronously, then resamples and composes; a different rate with existing PCM
        // resamples and composes at once; a matching rate with no PCM creates the file, converts
        // and composes; a matching rate with existing PCM composes directly.
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(bgAudioPath);
            MediaFormat mediaFormat = mediaExtractor.getTrackFormat(0);
            int sampleRate = PcmConverter.SAMPLE_RATE;
            if (mediaFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            }
            // 如果采样率是16000的，就直接合成，否则先重采样，再合成
            if (sampleRate != PcmConverter.SAMPLE_RATE) {
                if (!FileUtils.isFileExists(bgAudioPathPcm)) {
                    // sampleRate is reassigned above, so it is not effectively final. A final copy
                    // is needed for the anonymous callback to capture it.
                    final int rate = sampleRate;
                    AudioConverter.convert(bgAudioPath, bgAudioPathPcm, new AudioConverter.Callback() {
                        @Override
                        public void onSuccess() {
                            // Dropping "_pcm" gives the resampled file its own name, for example
                            // "/bg/music_pcm.pcm" becomes "/bg/music.pcm".
                            String reSamplePath = bgAudioPathPcm.replace("_pcm", "");
                            AudioResampler.resample(bgAudioPathPcm, reSamplePath, rate);
                            composeAudioSimple(dataBeans, reSamplePath, savePath, result);
                        }

                        @Override
                        public void onFailure() {
                            replyResult(result, false, "背景音频转码错误");
                        }
                    });
                } else {
                    String reSamplePath = bgAudioPathPcm.replace("_pcm", "");
                    // Only the PCM file's existence is checked, so the resample runs again on
                    // every call that takes this branch.
                    AudioResampler.resample(bgAudioPathPcm, reSamplePath, sampleRate);
                    composeAudio(dataBeans, reSamplePath, savePath, result);
                }
            } else {
                // 如果背景转换文件不存在，则先创建并转码，否则直接使用
                if (!FileUtils.isFileExists(bgAudioPathPcm)) {
                    FileUtils.createFile(bgAudioPathPcm);
                    AudioConverter.convert(bgAudioPath, bgAudioPathPcm, new AudioConverter.Callback() {
                        @Override
                        public void onSuccess() {
                            composeAudioSimple(dataBeans, bgAudioPathPcm, savePath, result);
                        }

                        @Override
                        public void onFailure() {
                            replyResult(result, false, "背景音频转码错误");
                        }
                    });
                } else {
                    composeAudio(dataBeans, bgAudioPathPcm, savePath, result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            replyResult(result, false, "合成失败，请重试");
        } finally {
            // Release runs on every path, including before any asynchronous conversion finishes.
            // Those callbacks use only file paths, not the extractor.
            mediaExtractor.release();
        }
    }

    // 显示验证窗口
    public static void showCaptcha(MethodChannel.Result result) {
        // The URL is the environment's validate URL plus release, apps=1, device=android, machine
        // and udid query values from ApkInstaller.
        Activity topActivity = ApkInstallManager.getInstance().getTopActivity();
        String locationHref = EnvironmentManager.getInstance().getEnvironment().getValidateUrl() + "?release=" + ApkInstaller.getRelease() +
                "&apps=1&device=android" + "&machine=" + ApkInstaller.getMachine() + "&udid=" + ApkInstaller.getUdid();
        WebSliderDialog fragment = new WebSliderDialog();
        fragment.setUrl(locationHref);
        fragment.setOnContentListener(sliderVerificationBeanV2 -> {
            //验证失败
            if (!"success".equals(sliderVerificationBeanV2.getState())) {
                ToastUtils.show("验证失败 ：" + sliderVerificationBeanV2.getErrorCode());
                replyResult(result, false, sliderVerificationBeanV2.getErrorCode());
            } else {
                replyResult(result, true, sliderVerificationBeanV2);
            }
        });
        // The dialog needs a support FragmentManager. When the top activity is not a
        // FlutterFragmentActivity, the dialog is not shown and the listener never runs.
        if (topActivity instanceof FlutterFragmentActivity) {
            FragmentManager fragmentManager = ((FlutterFragmentActivity) topActivity).getSupportFragmentManager();
            fragment.show(fragmentManager, FlutterAppActivity.class.getName());
        }
    }

    /**
     * Passes null data, so success encodes NativeData(true) and failure carries an error with no
     * message.
     */
    public static void replyBool(MethodChannel.Result result, boolean value) {
        replyResult(result, value, null);
    }

    /**
     * A null result is ignored. Every answer goes through result.success as a Gson string, so Dart
     * tells success from failure by the payload, not by the channel's error path. For example,
     * replyResult(r, false, "合成失败") sends NativeData(false, error) with code 0 and that message.
     */
    public static void replyResult(MethodChannel.Result result, boolean value, Object data) {
        if (result != null) {
            if (value) {
                if (data != null) {
                    NativeData<Object> jsonData = new NativeData<>(data);
                    result.success(new Gson().toJson(jsonData));
                } else {
                    NativeData<Boolean> jsonData = new NativeData<>(true);
                    result.success(new Gson().toJson(jsonData));
                }
            } else {
                NativeData.Error error = new NativeData.Error();
                error.setCode(0);
                if (data != null) {
                    error.setMessage(data.toString());
                }
                NativeData<Boolean> commonResult = new NativeData<>(false, error);
                result.success(new Gson().toJson(commonResult));
            }
        }
    }

    /**
     * 公共数据
     */
    public static String publicDataJson() {
        // Version is fixed at "6" and platform at "android"; host and the other device fields are
        // read live on each call. The field names serialize to the single-letter keys that
        // PublicData declares.
        PublicData publicData = new PublicData();
        publicData.setHost(EnvironmentManager.getInstance().getEnvironment().getApiHost());
        PublicData.DeviceInfo deviceInfo = new PublicData.DeviceInfo();
        deviceInfo.setVersion("6");
        deviceInfo.setPlatform("android");
        deviceInfo.setChannel(ApkInstaller.getChannel());
        deviceInfo.setRelease(ApkInstaller.getRelease());
        deviceInfo.setMachine(ApkInstaller.getMachine());
        deviceInfo.setUdid(ApkInstaller.getUdid());
        publicData.setInfo(deviceInfo);
        Gson gson = new Gson();
        return gson.toJson(publicData);
    }
}
