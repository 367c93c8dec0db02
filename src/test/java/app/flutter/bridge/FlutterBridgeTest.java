/*
 * Tests the native side of the Flutter method channel by dispatching calls on the DartExecutor of
 * the cached engine_study engine, as Dart code would, and reading the replies. setUp records
 * privacy consent and calls the application's SDK init, which sets up the engine and its channel
 * handlers. It also starts the local stub server and creates the storage directories. call
 * dispatches and drains the main looper, then returns whatever reply has arrived. send returns the
 * Reply object, so calls answered later from another thread can be waited on with Reply.await.
 * Most handlers answer through success with a JSON string holding a data or error object. The data
 * and error helpers unpack that string.
 */
package app.flutter.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaFormat;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.android.lib.oralevaluate.OralEvaluateEngineManager;
import com.galvafen.primary.student.R;
import com.galvafen.primary.student.activity.AppUpdateActivity;
import com.galvafen.primary.student.activity.EyeProtectionActivity;
import com.galvafen.primary.student.activity.FeedbackHistoryActivity;
import com.galvafen.primary.student.activity.FlutterAppActivity;
import com.galvafen.primary.student.activity.LogActivity;
import com.galvafen.primary.student.activity.PermissionsActivity;
import com.galvafen.primary.student.activity.SplashActivity;
import com.galvafen.primary.student.application.MyApplication;
import com.galvafen.primary.student.hear.activity.DownloadActivity;
import com.galvafen.primary.student.hear.activity.UnitsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.answer.submit.ExamResourceCache;
import app.base.env.EnvironmentManager;
import app.cache.CacheHolder;
import app.core.AppConfigManager;
import app.core.log.ErrorReporter;
import app.dbcache.EngineConfigCache;
import app.dbcache.OssKetCache;
import app.dbcache.RetaScaleCache;
import app.dialog.WebSliderDialog;
import app.error.report.PaperScoreCache;
import app.error.report.StoragePaths;
import app.error.report.UserManager;
import app.event.EventTracker;
import app.stub.server.LocalServer;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import lib.common.device.ApkInstaller;

/**
 * Each method of galvafenStudent.Method, called as the Dart side calls it on the channel that
 * FlutterBridge.initChannels registered during the SDK init of the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {
    /**
     * Channel the Dart side calls native methods on, and on which native code calls back into
     * Dart.
     */
    private static final String METHOD = "galvafenStudent.Method";
    /**
     * Channel the native screen uses to tell Dart about routing and lifecycle events such as back
     * presses and destruction.
     */
    private static final String ROUTE = "galvafenStudent.Route";
    /**
     * Marker that Reply stores for notImplemented. It lets an unhandled method be told apart from
     * a null success value.
     */
    private static final String NOT_IMPLEMENTED = "<not implemented>";

    private MyApplication app;
    private DartExecutor dart;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Cleared before initSdks, so no engine from an earlier test is left under engine_study.
        FlutterEngineCache.getInstance().clear();
        // Consent is stored first, as on a start after the user agreed, so initSdks runs the setup
        // that registers the channels.
        CacheHolder.getInstance().put("agree_privacy", true);
        app.initSdks();
        server = LocalServer.start();
        // Sets the static StoragePaths directories the handlers read and write, such as the
        // record, audio and resource directories.
        StoragePaths.initDirs(app);
        // The channel calls in every test go through this engine's executor.
        dart = FlutterEngineCache.getInstance().get("engine_study").getDartExecutor();
    }

    @Test
    public void publicDataPathsAndUnknownMethod() throws Exception {
        // loadPublicData replies with a raw JSON string, not a data wrapper. Field a holds the API
        // host and field b the device information.
        JSONObject data = new JSONObject((String) call("loadPublicData", null));
        assertEquals(EnvironmentManager.getInstance().getEnvironment().getApiHost(), data.getString("a"));
        JSONObject info = data.getJSONObject("b");
        assertEquals("6", info.getString("a"));
        assertEquals("android", info.getString("d"));
        assertEquals(ApkInstaller.getMachine(), info.getString("b"));
        assertEquals(ApkInstaller.getUdid(), info.getString("e"));
        assertEquals(ApkInstaller.getRelease(), info.getString("c"));
        assertEquals(ApkInstaller.getChannel(), info.getString("f"));

        assertEquals(StoragePaths.sourceDir, data(call("apkPath", null)));
        assertEquals(StoragePaths.evaluatingFailWav, data(call("audioFilePath", null)));
        // nativePath with the recordCachePath page returns the record directory.
        assertEquals(StoragePaths.recordDir, data(call("nativePath", "{\"page\":\"recordCachePath\"}")));
        // An unknown method gets notImplemented, which call turns into the marker.
        assertEquals(NOT_IMPLEMENTED, call("noSuchMethod", "{}"));
    }

    @Test
    public void flutterScreenFollowsTheBridgeEvents() throws Exception {
        ActivityController<FlutterAppActivity> controller = openFlutter();
        FlutterAppActivity screen = controller.get();
        idle();
        // Opening the screen sends setInitRoute to Dart first on the route channel.
        assertEquals("setInitRoute", dart.getCallsToDart(ROUTE).get(0).method);

        call("backPressed", "false");
        // backPressed with false tells the screen the Flutter side cannot go back.
        assertFalse(screen.canGoBack);
        // With canGoBack false, a system back press is forwarded to Dart as onBackPressed instead
        // of finishing the screen.
        screen.onBackPressed();
        assertEquals("onBackPressed", last(ROUTE));
        assertFalse(screen.isFinishing());

        call("orientation", "\"sensor\"");
        // The orientation argument is a JSON string naming the mode, mapped onto the activity's
        // requested orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, screen.getRequestedOrientation());
        call("orientation", "\"portrait\"");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());

        // Installing: allowed -> the package installer gets the APK through the FileProvider.
        File apk = new File(app.getFilesDir(), "update.apk");
        Files.write(apk.toPath(), new byte[]{1});
        // With install permission available, installApk starts a package-installer view of a
        // content URI, so the file path is not exposed.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        call("installApk", "{\"path\":\"" + apk + "\",\"forceUpgrade\":true}");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // Not allowed: asked once; once denied, a forced upgrade can only be left.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        // Without the permission, installApk asks for REQUEST_INSTALL_PACKAGES.
        call("installApk", "{\"path\":\"" + apk + "\",\"forceUpgrade\":true}");
        assertEquals(Manifest.permission.REQUEST_INSTALL_PACKAGES, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is passed to the screen directly, since Robolectric does not answer the
        // permission request by itself.
        screen.onRequestPermissionsResult(690, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        call("installApk", "{\"path\":\"" + apk + "\",\"forceUpgrade\":true}");
        // After the denial a forced upgrade shows an alert, leaving the user no way to continue
        // the app.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        EventTracker.sendEvent("finished_task");
        idle();
        // A finished_task event from the native side reaches Dart as finishedHomeworkTask on the
        // method channel.
        assertEquals("finishedHomeworkTask", dart.getCallsToDart(METHOD).get(0).method);

        call("onBackPressed", null);
        // onBackPressed called from Dart finishes the screen.
        assertTrue(screen.isFinishing());
        controller.destroy();
        // Destroying the screen tells Dart onDestroy on the route channel.
        assertEquals("onDestroy", last(ROUTE));
    }

    @Test
    public void basicInfoConfiguresCachesLogsAndEngines() throws Exception {
        // The engine secrets are sent encrypted, in the form encrypt produces, and handled by the
        // code under test.
        JSONObject epInfo = new JSONObject()
                .put("ssK", encrypt("{\"appID\":\"ss-app\",\"appSecret\":\"ss-secret\"}", "YOUR_DECRYPT_KEY"))
                .put("zyK", encrypt("{\"appID\":\"zy-app\",\"appSecret\":\"zy-secret\"}", "YOUR_DECRYPT_KEY"));
        // The log policy is sent as base64 of a JSON object, without line breaks.
        String policy = Base64.encodeToString("{\"uploadErrorLog\":true,\"uploadEventLog\":true}".getBytes(), Base64.NO_WRAP);
        JSONObject sls = new JSONObject().put("accessKeyId", "id").put("accessKeySecret", encrypt("secret", "YOUR_SLS_DECRYPT_KEY"))
                .put("endpoint", "sls.local").put("errorLogProject", "p").put("errorLogStore", "s").put("logPolicy", policy);
        JSONObject baseInfo = new JSONObject()
                .put("measureParam", new JSONObject().put("measureRateScale", new JSONObject().put("3", "1.5")))
                .put("basicConfig", new JSONObject().put("slsLogConfig", sls).put("epInfo", epInfo))
                .put("ossParam", new JSONObject().put("mainBucketName", "main").put("endpoint", "oss.local")
                        .put("ossRefreshUrl", server.getUrl() + "oss/sts").put("mainBucketDirs", new JSONObject()));

        // With nothing parsed, getEngineConfig below has to use the configs that
        // updateBasicInfoData just stored.
        EngineConfigCache.engineConfigs = null; // as in a fresh process: nothing parsed yet
        // updateBasicInfoData succeeds with a null reply and fills the rate-scale, OSS key and
        // engine config caches.
        assertNull(call("updateBasicInfoData", new JSONObject().put("data", baseInfo.toString()).toString()));

        assertEquals(1.5f, RetaScaleCache.getRetaScale("3"), 0f);
        assertEquals("main", OssKetCache.getOssKet().getMainBucketName());
        assertEquals("ss-secret", EngineConfigCache.getEngineConfig("singsound").getAppSecret());
        // Storing the engine config also makes singsound the oral-evaluation engine in use.
        assertEquals("singsound", OralEvaluateEngineManager.getInstance().getCurrentEngine());
        // The log policy is read once the SLS secret has been decrypted.
        assertFalse(ErrorReporter.queryLogs("uploadErrorLog", 0).isEmpty());
    }

    @Test
    public void permissionsReplyWhetherGranted() throws Exception {
        // The list goes over the channel as a JSON string inside JSON, hence JSONObject.quote.
        String asked = "[{\"permissionName\":\"camera\",\"name\":\"相机\",\"explain\":\"拍照答题\"}]";
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Reply reply = send("permissions", JSONObject.quote(asked));
        // The handler answers through PermissionsActivity. The reply comes only once that activity
        // has been built from the started intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(PermissionsActivity.class, intent).setup();
        // The camera is already granted, so the reply is true.
        assertEquals(true, data(reply.await()));
        // A list that cannot be read is refused.
        reply = send("permissions", JSONObject.quote("[{camera"));
        Robolectric.buildActivity(PermissionsActivity.class, nextStarted()).setup();
        assertEquals(false, data(reply.await()));
    }

    @Test
    public void resourcesAreFoundAndDeleted() throws Exception {
        File dir = new File(StoragePaths.examResourceDir, "item-7");
        assertTrue(dir.mkdirs());
        // Flag 1 treats a resource as present when a directory named after the item id exists
        // under examResourceDir.
        assertEquals(true, data(call("resource.exist", "{\"flag\":\"1\",\"item\":{\"itemId\":\"item-7\"}}")));
        assertEquals(true, data(call("resource.delete", "{\"flag\":\"1\",\"item\":{\"itemId\":\"item-7\"}}")));
        // resource.delete with flag 1 removes that directory.
        assertFalse(dir.exists());
        assertEquals(false, data(call("resource.exist", "{\"flag\":\"1\",\"item\":{\"itemId\":\"item-7\"}}")));

        // Flag 5: a group is there when its cached detail is complete.
        cacheGroup("g-5", detail("s-1"));
        // Flag 5 reads the group's cached paper detail. It is not complete until every small id in
        // it has a directory under examHearResourceDir.
        assertEquals(false, data(call("resource.exist", "{\"flag\":\"5\",\"item\":{\"groupId\":\"g-5\"}}")));
        assertTrue(new File(StoragePaths.examHearResourceDir, "s-1").mkdirs());
        assertEquals(true, data(call("resource.exist", "{\"flag\":\"5\",\"item\":{\"groupId\":\"g-5\"}}")));
        call("resource.delete", "{\"flag\":\"5\",\"item\":{\"groupId\":\"g-5\"}}");
        // Deleting with flag 5 also drops the cached paper detail.
        assertNull(PaperScoreCache.readPaperDetail("g-5"));
    }

    @Test
    public void reportsAreLoggedAndMissingKeysReplyFalse() throws Exception {
        // Each row holds the method, its arguments and a text that the logged entry must contain
        // for queryLogs to find it.
        String[][] calls = {
                {"reportError", "{\"moduleKey\":\"exam\",\"errorCode\":\"E-17\",\"content\":\"c\",\"pagePath\":\"/p\"}", "E-17"},
                {"reportEvent", "{\"moduleKey\":\"exam\",\"eventKey\":\"open-unit\",\"state\":\"1\"}", "open-unit"},
                {"reportOralEvaluate", "{\"moduleKey\":\"oral\",\"engineType\":\"singsound\",\"oralType\":\"word\",\"state\":\"0\"}", "singsound"},
                {"addPagePath", "{\"path\":\"/page_unit\"}", "/page_unit"},
                {"reportCrashError", "{\"message\":\"boom\",\"stack\":\"at main.dart\"}", "at main.dart"},
        };
        for (String[] c : calls) {
            // A call with every needed key replies true and writes a log entry.
            assertEquals(c[0], true, data(call(c[0], c[1])));
            assertFalse(c[0], ErrorReporter.queryLogs(c[2], 0).isEmpty());
            // An empty object lacks the needed keys, so the method replies false.
            assertEquals(c[0], false, data(call(c[0], "{}")));
        }
    }

    @Test
    public void practiceGroupOpensDownloadOrUnits() throws Exception {
        // Nothing cached: download page.
        assertEquals(true, data(call("practice.group", task("g-1", "3"))));
        assertEquals(DownloadActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Cached, current and complete: the units page.
        cacheGroup("g-1", detail("s-2"));
        // The version key is examResourceVewrsion followed by the group id. The cached version
        // must match the task's version, 3 here.
        CacheHolder.getInstance().put("examResourceVewrsion" + "g-1", "3");
        assertTrue(new File(StoragePaths.examHearResourceDir, "s-2").mkdirs());
        // Detail cached, version equal and the small item's directory present: the units page
        // opens with the group id.
        assertEquals(true, data(call("practice.group", task("g-1", "3"))));
        Intent units = nextStarted();
        assertEquals(UnitsActivity.class.getName(), units.getComponent().getClassName());
        assertEquals("g-1", units.getStringExtra("groupId"));

        // A newer version: the old resources go and the download page opens.
        assertTrue(new File(StoragePaths.examResourceDir, "g-1").mkdirs());
        // Task version 4 against cached 3: the cached detail and the group's resource directory
        // are removed before the download page opens.
        call("practice.group", task("g-1", "4"));
        assertEquals(DownloadActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(PaperScoreCache.readPaperDetail("g-1"));
        assertFalse(new File(StoragePaths.examResourceDir, "g-1").exists());

        // A corrupt detail is deleted and the resource_updated text comes back.
        cacheGroup("g-1", "{\"data\":[");
        // A detail that cannot be parsed is deleted. The reply carries an error message taken from
        // the app's string resources, and no activity starts.
        JSONObject reply = new JSONObject((String) call("practice.group", task("g-1", "4")));
        assertEquals(app.getString(2131886439), reply.getJSONObject("error").getString("message"));
        assertNull(PaperScoreCache.readPaperDetail("g-1"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void callPhoneOpensTheDialer() throws Exception {
        assertEquals(true, data(call("callPhone", "{\"phoneNum\":\"10086\"}")));
        Intent dial = nextStarted();
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void recordingsAreMergedOverTheBackground() throws Exception {
        // An empty list of part recordings is refused with an error message before the background
        // file is looked at.
        assertEquals("录音句子不能为空", error(call("audioClip.mergeAndStitching",
                "{\"bgAudioPath\":\"/none.mp3\",\"partAudioPaths\":\"[]\"}")));

        File dir = new File(StoragePaths.audioTempDir);
        File bg = new File(dir, "bg.mp3");
        // Copies a bundled asset to serve as the background file.
        try (InputStream in = app.getAssets().open("StartRecord_front_di.mp3")) {
            Files.copy(in, bg.toPath());
        }
        MediaFormat format = MediaFormat.createAudioFormat("audio/mpeg", 44100, 1);
        // Registers an audio/mpeg track for the background file with Robolectric's MediaExtractor
        // shadow, so the merge can open it.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(bg.getPath()), format, new byte[0]);
        JSONArray parts = new JSONArray();
        for (String name : new String[]{"s1", "s2"}) {
            File wav = new File(dir, name + ".wav");
            // Each part is 8000 samples at 16 kHz, half a second.
            Files.write(wav.toPath(), wav(16000, 8000));
            parts.put(new JSONObject().put("path", wav.getPath()));
        }
        Reply reply = send("audioClip.mergeAndStitching", new JSONObject().put("bgAudioPath", bg.getPath())
                .put("partAudioPaths", parts.toString()).toString());
        // The merged file is reported asynchronously, so the reply is awaited.
        String saved = (String) data(reply.await());
        assertTrue(saved.startsWith(StoragePaths.recordDir + "/"));
        // Two half-second recordings at 16 kHz, 16 bit, after the 44-byte header.
        assertTrue(new File(saved).length() >= 44 + 2 * 16000);
    }

    @Test
    public void captchaShowsTheValidatePageOverFlutter() throws Exception {
        FlutterAppActivity screen = openFlutter().get();
        // captcha opens a WebSliderDialog over the Flutter screen. The reply comes only once the
        // page has passed on its slide result.
        Reply reply = send("captcha", null);
        WebSliderDialog dialog = (WebSliderDialog) screen.getSupportFragmentManager()
                .findFragmentByTag(FlutterAppActivity.class.getName());
        WebView web = dialog.webView;
        String url = shadowOf(web).getLastLoadedUrl();
        // The page loaded is the environment's validate URL with a release query parameter.
        assertTrue(url, url.startsWith(EnvironmentManager.getInstance().getEnvironment().getValidateUrl() + "?release="));
        // Fetches the page over HTTP to check that its script calls the sliderInterface.
        String page = new String(readAll(new URL(url).openStream()), StandardCharsets.UTF_8);
        assertTrue(page.contains("sliderInterface.getSlideData"));
        // The page's script hands the slide result to the interface.
        ((WebSliderDialog.SliderJsInterface) shadowOf(web).getJavascriptInterface("sliderInterface"))
                .getSlideData("{\"state\":\"success\"}");
        // The slide data reaches Dart as the data object of the reply.
        assertEquals("success", new JSONObject((String) reply.await()).getJSONObject("data").getString("state"));
        idle();
        // Once the result has been handed over, the dialog is removed.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void wordAudioIsDownloadedAndChecked() throws Exception {
        String url = server.getUrl() + "media/bridge_ok.wav";
        // The expected md5 is computed from the same file the handler will download.
        String md5 = md5(readAll(new URL(url).openStream()));
        String item = "{\"item\":{\"path\":\"%s\",\"md5Value\":\"%s\",\"wordId\":\"101\",\"wordName\":\"apple\"}}";
        String saved = (String) data(send("word.audioPath", String.format(item, url, md5)).await());
        // The file is saved under wordAudioDir, named from the URL's file name with an .mp3
        // extension.
        assertEquals(StoragePaths.wordAudioDir + "bridge_ok.mp3", saved);
        assertEquals(md5, md5(Files.readAllBytes(new File(saved).toPath())));

        String other = server.getUrl() + "media/bridge_bad.wav";
        // An md5 that does not match the download yields an error starting with the
        // download-failed text.
        Object failed = send("word.audioPath", String.format(item, other, "0123")).await();
        assertTrue(error(failed).startsWith("音频下载失败"));
        // The mismatching download is not kept.
        assertFalse(new File(StoragePaths.wordAudioDir, "bridge_bad.mp3").exists());
    }

    @Test
    public void syncAppHostSwitchesBetweenReleaseAndStaging() throws Exception {
        EnvironmentManager.getInstance().switchTo("stg");
        // The host type is a JSON string nested in the appHost field. release selects prod.
        call("syncAppHost", "{\"appHost\":\"{\\\"hostType\\\":\\\"release\\\"}\"}");
        // Both EnvironmentManager and AppConfigManager follow the switch.
        assertEquals("prod", EnvironmentManager.getInstance().getEnvironment().getEnvName());
        assertEquals("prod", AppConfigManager.getInstance().getEnvironment());
        // gray selects stg.
        call("syncAppHost", "{\"appHost\":\"{\\\"hostType\\\":\\\"gray\\\"}\"}");
        assertEquals("stg", EnvironmentManager.getInstance().getEnvironment().getEnvName());
        assertEquals("stg", AppConfigManager.getInstance().getEnvironment());
    }

    @Test
    public void userDataChangedRereadsTheUser() throws Exception {
        CacheHolder.getInstance().put("UserData_Student_GalvaFen", "{\"id\":\"u-1\",\"schoolId\":\"sc-1\"}");
        call("userDataChanged", null);
        // userDataChanged reads the stored user data again.
        assertEquals("u-1", UserManager.getInstance().getUserId());
        CacheHolder.getInstance().put("UserData_Student_GalvaFen", "{\"id\":\"u-2\",\"schoolId\":\"sc-2\"}");
        // Changing the stored data alone does not change the user held in memory.
        assertEquals("u-1", UserManager.getInstance().user.get().getId());
        // The second call replies null and loads u-2.
        assertNull(call("userDataChanged", null));
        assertEquals("u-2", UserManager.getInstance().user.get().getId());
    }

    @Test
    public void nativePagesOpenAndShare() throws Exception {
        // The update screen, with what the Flutter side read from the server's version check.
        String apk = server.getUrl() + "apk/student-3.3.0.apk";
        // The arguments are what the Flutter side read from the server's version check: forced
        // flag, download URL, note and latest version.
        assertEquals(true, data(call("nativePath", new JSONObject().put("page", "updateApp").put("arguments", new JSONObject()
                .put("ForceUpdate", true).put("downloadUrl", apk).put("note", "修复录音闪退\n新增护眼模式")
                .put("lastVersion", "3.3.0")).toString())));
        AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class, nextStarted()).setup().get();
        // AppUpdateActivity takes the forced flag and URL from the intent's extras.
        assertTrue(update.forceUpdate);
        assertEquals(apk, update.downloadUrl);
        View dialog = update.updateDialog.getView();
        assertEquals("3.3.0", ((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
        // Each line of the note becomes one row of the update dialog's list, so the two-line note
        // gives two rows.
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Each page name is paired with the activity nativePath is expected to start for it.
        Object[][] pages = {{"profile.eyeProtectionMode", EyeProtectionActivity.class},
                {"profile.feedback", FeedbackHistoryActivity.class}, {"log", LogActivity.class}};
        for (Object[] page : pages) {
            assertEquals(true, data(call("nativePath", "{\"page\":\"" + page[0] + "\"}")));
            assertEquals(((Class<?>) page[1]).getName(), nextStarted().getComponent().getClassName());
        }
        // WeChat is not installed here: the share says so.
        assertEquals(true, data(call("nativePath", "{\"page\":\"wx.share\",\"arguments\":"
                + "{\"type\":\"URL\",\"url\":\"https://h5.app.example/r\",\"title\":\"t\",\"description\":\"d\"}}")));
        // No WeChat is installed under Robolectric, so the share shows a toast instead of opening
        // the share.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- Dart side

    private Object call(String method, String json) throws Exception {
        // The reply is read right after the looper is drained. A handler that answers later from
        // another thread leaves it null, so such calls use send and Reply.await.
        Reply reply = send(method, json);
        idle();
        return reply.value;
    }

    private Reply send(String method, String json) {
        Reply reply = new Reply();
        // Delivers the call as if it came from Dart on the method channel, with the JSON text as
        // the argument and the Reply as the result.
        dart.dispatchFromDart(METHOD, method, json, reply);
        // Runs the handler's main-thread work, so synchronous replies are in place when send
        // returns.
        idle();
        return reply;
    }

    private String last(String channel) {
        // Method name of the latest call the native side made to Dart on the given channel.
        return dart.getCallsToDart(channel).get(dart.getCallsToDart(channel).size() - 1).method;
    }

    private static Object data(Object reply) throws Exception {
        // Replies are JSON strings. opt gives null for a missing data field, and a JSON null is
        // mapped to Java null as well.
        Object data = new JSONObject((String) reply).opt("data");
        return data == JSONObject.NULL ? null : data;
    }

    private static String error(Object reply) throws Exception {
        // Message of the error object in a reply. The error object must be present, or
        // getJSONObject throws.
        return new JSONObject((String) reply).getJSONObject("error").optString("message");
    }

    /** The launcher's splash (consent given) opens the Flutter screen. */
    private ActivityController<FlutterAppActivity> openFlutter() {
        // Splash with consent stored starts the Flutter screen. That intent is used to build the
        // screen, as on a real start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return Robolectric.buildActivity(FlutterAppActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails at once when no activity was started, instead of with a null pointer later.
        assertNotNull(intent);
        return intent;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String task(String groupId, String version) {
        // homeworkItem is itself a JSON string inside the argument object, hence the double
        // escaping. Flag 5 marks the group kind that practice.group checks through the cached
        // paper detail.
        return "{\"homeworkItem\":\"{\\\"id\\\":\\\"t-1\\\",\\\"flag\\\":\\\"5\\\",\\\"paperGroupId\\\":\\\"" + groupId
                + "\\\",\\\"version\\\":\\\"" + version + "\\\",\\\"status\\\":\\\"1\\\",\\\"toPublic\\\":\\\"1\\\"}\"}";
    }

    private static String detail(String smallId) {
        // One result with one small item. A group with this detail is complete once that small
        // id's directory exists.
        return "{\"data\":{\"result\":[{\"id\":\"r-1\",\"playType\":\"1\",\"smallList\":[{\"id\":\"" + smallId + "\"}]}]}}";
    }

    private static void cacheGroup(String groupId, String detail) throws Exception {
        // Writes the detail where PaperScoreCache keeps a group's paper detail, bypassing the code
        // under test.
        File file = new File(PaperScoreCache.paperDetailPath(groupId));
        Files.write(file.toPath(), detail.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] wav(int rate, int samples) {
        // A 16-bit mono PCM WAV: a 44-byte header, then 2 bytes per sample. 8000 samples give
        // 16044 bytes.
        byte[] b = new byte[44 + samples * 2];
        System.arraycopy("RIFF".getBytes(), 0, b, 0, 4);
        System.arraycopy("WAVEfmt ".getBytes(), 0, b, 8, 8);
        // Header fields are little-endian. fmt chunk size 16 at 16, PCM format 1 at 20, one
        // channel at 22.
        b[16] = 16;
        b[20] = 1;
        b[22] = 1;
        for (int i = 0; i < 4; i++) {
            // Sample rate at 24, byte rate at 28 (rate × 2, so 32000 for 16 kHz) and data size at
            // 40 (samples × 2), each written low byte first.
            b[24 + i] = (byte) (rate >> (8 * i));
            b[28 + i] = (byte) (rate * 2 >> (8 * i));
            b[40 + i] = (byte) (samples * 2 >> (8 * i));
        }
        // Block align 2 at 32 and 16 bits per sample at 34.
        b[32] = 2;
        b[34] = 16;
        System.arraycopy("data".getBytes(), 0, b, 36, 4);
        for (int i = 0; i < samples; i++) {
            // A sine of amplitude 8000, stored low byte first like the header.
            short s = (short) (8000 * Math.sin(i / 10.0));
            b[44 + 2 * i] = (byte) s;
            b[45 + 2 * i] = (byte) (s >> 8);
        }
        return b;
    }

    /** The form the server side keeps secrets in: AES/CBC under SHA-256 of the key, IV first. */
    private static String encrypt(String value, String key) throws Exception {
        byte[] iv = new byte[16];
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The AES key is the 32-byte SHA-256 of the key text, so the cipher runs AES-256 in CBC
        // mode with PKCS5 padding.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256")
                .digest(key.getBytes(StandardCharsets.UTF_8)), "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // The output is the 16 IV bytes followed by the ciphertext, base64-encoded without line
        // breaks.
        byte[] all = Arrays.copyOf(iv, 16 + sealed.length);
        System.arraycopy(sealed, 0, all, 16, sealed.length);
        return Base64.encodeToString(all, Base64.NO_WRAP);
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            // b & 0xff keeps bytes above 0x7f from sign-extending, so each byte gives exactly two
            // lower-case hex digits.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        // try-with-resources closes the stream after it has been read to the end.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /** What the Dart side receives for one call; replies may come later from other threads. */
    private static class Reply implements MethodChannel.Result {
        /**
         * volatile, because success may be called from another thread while await polls on the
         * test thread.
         */
        volatile Object value;
        volatile boolean done;

        @Override
        public void success(Object result) {
            value = result;
            done = true;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // A channel-level error fails the test. Handlers report expected failures inside a
            // success reply's error object instead.
            throw new AssertionError(errorCode + " " + errorMessage);
        }

        @Override
        public void notImplemented() {
            value = NOT_IMPLEMENTED;
            done = true;
        }

        Object await() throws InterruptedException {
            // Up to 500 rounds of draining the main looper and sleeping 20 ms, about 10 s, until a
            // reply arrives.
            for (int i = 0; i < 500 && !done; i++) {
                idle();
                Thread.sleep(20);
            }
            assertTrue("no reply", done);
            return value;
        }
    }
}
