/*
 * Runs FeedbackHistoryActivity and FeedbackActivity against the local server, with uploads going
 * to OSS at the "oss-local" endpoint configured in setUp, which sets the feedback image folder
 * "feedback/img/". login writes the user into the cache the screens read. serverList checks
 * results through the app's own API, while latestOnServer posts a raw form to see fields the model
 * drops, such as logFile. child lays out a RecyclerView so its view holders exist, and picked
 * builds the photo picker's result intent. Tests poll with Screens.until, because submitting and
 * loading finish later.
 */
package com.galvafen.primary.student.screens;

import static com.galvafen.primary.student.screens.Screens.press;
import static com.galvafen.primary.student.screens.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.galvafen.primary.student.R;
import com.galvafen.primary.student.activity.FeedbackActivity;
import com.galvafen.primary.student.activity.FeedbackHistoryActivity;
import com.galvafen.primary.student.common.model.FeedbackHistoryBean;
import com.galvafen.primary.student.common.model.MainBucketDirsData;
import com.galvafen.primary.student.common.model.OssKetData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.cache.CacheHolder;
import app.core.log.ErrorReporter;
import app.dbcache.OssKetCache;
import app.error.report.StoragePaths;
import app.event.EventTracker;
import app.network.ApiClient;
import com.lanvinia.flutter_xyalioss_plugin.model.OssConfig;
import app.oss.OssManager;
import app.stub.server.LocalServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Feedback history (H1) and submitting feedback (H2) against the local server and OSS folder. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private Application app;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start();
        StoragePaths.initDirs(app); // as SplashActivity does at start
        MainBucketDirsData dirs = new Gson().fromJson("{\"feedbackImage\":\"feedback/img/\"}", MainBucketDirsData.class);
        OssKetCache.saveOssKet(new OssKetData(null, "main-bucket", "answer-info", "answer-media", "oss-local", "/oss/refresh", dirs));
        // What SdkInitializer does after consent (it also starts the Flutter side, not needed here).
        OssManager.builder.setContext(app).setConfigSupplier(() -> {
            OssConfig config = new OssConfig();
            config.setOssRefreshUrl("/oss/refresh");
            config.setEndPoint("oss-local");
            return config;
        });
    }

    /**
     * Stores only the user id, replacing any user cached earlier.
     */
    private void login(String userId) {
        CacheHolder.CacheManager.getInstance().put("UserData_Student_GalvaFen", "{\"id\":\"" + userId + "\"}");
    }

    /**
     * Asks for the first page of up to 50 entries, enough for every test here.
     */
    private List<FeedbackHistoryBean.Data.Feedback> serverList(String userId) {
        return ApiClient.getInstance().getService().searchFeedbackHistory(userId, 1, 50, "").blockingFirst()
                .getData().getPageContents();
    }

    /** The user's latest feedback as the server keeps it, with the logFile that the app's model leaves out. */
    private JsonObject latestOnServer(String userId) throws Exception {
        Request search = new Request.Builder().url(server.getUrl() + "apiv2/primaryStudent/user/feedback/search")
                .post(new FormBody.Builder().add("userId", userId).build()).build();
        try (Response response = new OkHttpClient().newCall(search).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonArray("pageContents").get(0).getAsJsonObject();
        }
    }

    /**
     * A list has no view holders until it is measured and laid out, so it is laid out at 1080 by
     * 1920 before the holder at the position is looked up.
     */
    private static View child(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void submitWithPhotoAndLogsThenListed() throws Exception {
        login("u-submit");
        // Media and camera permissions are granted so that tapping the add-photo item opens the
        // picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.CAMERA);
        // A log line is written so that the submission has a log to zip and upload.
        ErrorReporter.logInfo("FeedbackTest", "a log line to attach");
        FeedbackHistoryActivity history = Robolectric.buildActivity(FeedbackHistoryActivity.class).setup().get();
        until("empty history", () -> history.emptyView.getVisibility() == View.VISIBLE);

        history.findViewById(R.id.feedback).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        form.contentEdit.setText("听力播放没有声音");
        // The counter shows characters typed over the limit: the content has 8 characters, so
        // "8/200".
        assertEquals("8/200", form.countText.getText().toString());

        child(form.findViewById(R.id.rv_image_list), 0, R.id.iv_image).performClick();
        // The recorded request keeps its request code, which receiveResult hands back with the
        // chosen photo.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(4, pick.getIntExtra("MAX_COUNT", 0));
        File photo = new File(app.getCacheDir(), "shot.jpg");
        Files.write(photo.toPath(), "jpeg-bytes".getBytes(StandardCharsets.UTF_8));
        // The result carries the photo's path under SELECTED_PHOTOS, as picked builds it.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, picked(photo.getPath()));
        assertEquals("1/4", form.imageCountText.getText().toString());

        form.anonymousCheckBox.setChecked(true);
        form.submitButton.performClick();
        // The success dialog appears only after uploads and the submission finish, so the latest
        // dialog is polled until it shows with the success text.
        until("success tip", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && app.getString(R.string.tip_feedback_success).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Pressing the dialog's positive button closes the form.
        assertTrue(form.isFinishing());

        FeedbackHistoryBean.Data.Feedback sent = serverList("u-submit").get(0);
        assertEquals("听力播放没有声音", sent.getContent());
        assertEquals(1, sent.getPhotos().size());
        assertTrue(sent.getPhotos().get(0), sent.getPhotos().get(0).startsWith("https://main-bucket.oss-local/feedback/img/"));
        // logFile is read from the raw JSON because FeedbackHistoryBean does not carry it.
        String logFile = latestOnServer("u-submit").get("logFile").getAsString();
        assertTrue(logFile, logFile.startsWith("https://main-bucket.oss-local/feedback/img/") && logFile.endsWith(".log"));
        // The zipped log went up with the photo, and the local log store was cleared.
        for (com.galvafen.android.lib.base.model.LogData log : ErrorReporter.getLogs(app)) {
            assertFalse(log.getContent().contains("a log line to attach"));
        }
        // The history screen heard feed_back_succeed and reloaded.
        until("history reloaded", () -> history.feedbackList.size() == 1);
        assertEquals(View.GONE, history.emptyView.getVisibility());
    }

    @Test
    public void twoPhotosWithoutLogsKeepTheirOwnKeys() throws Exception {
        login("u-two");
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        form.contentEdit.setText("两张截图");
        File jpeg = new File(app.getCacheDir(), "red.jpg");
        File png = new File(app.getCacheDir(), "blue.png");
        Files.write(jpeg.toPath(), new byte[]{1});
        Files.write(png.toPath(), new byte[]{2});
        // onActivityResult is called directly with request code 363, taking the place of the
        // picker round trip.
        form.onActivityResult(363, Activity.RESULT_OK, picked(jpeg.getPath(), png.getPath()));
        form.submitButton.performClick();
        until("sent", () -> !serverList("u-two").isEmpty());

        JsonObject sent = latestOnServer("u-two");
        JsonArray photos = sent.getAsJsonArray("photos");
        assertEquals(2, photos.size());
        assertFalse(photos.toString(), photos.get(0).equals(photos.get(1)));
        assertFalse(sent.toString(), sent.has("logFile"));
    }

    @Test
    public void failedPhotoIsNamedAndTheOthersSent() throws Exception {
        login("u-lost");
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        form.contentEdit.setText("一张截图丢了");
        File jpeg = new File(app.getCacheDir(), "kept.jpg");
        File png = new File(app.getCacheDir(), "lost.png");
        Files.write(jpeg.toPath(), new byte[]{1});
        Files.write(png.toPath(), new byte[]{2});
        form.onActivityResult(363, Activity.RESULT_OK, picked(jpeg.getPath(), png.getPath()));
        // the second photo's copy is gone before it is sent, so its upload fails
        assertTrue(new File(form.imagePaths.get(1)).delete());
        form.submitButton.performClick();
        until("sent", () -> !serverList("u-lost").isEmpty());

        assertEquals(1, serverList("u-lost").get(0).getPhotos().size());
        // The photo is named by its 1-based position, here 2, between the two tip strings.
        until("failed photo named", () -> (app.getString(R.string.tip_image_invalid) + "2" + app.getString(R.string.tip_image_try_again))
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds the picker's result: paths in the given order under SELECTED_PHOTOS.
     */
    private static Intent picked(String... paths) {
        ArrayList<String> list = new ArrayList<>();
        for (String p : paths) {
            list.add(p);
        }
        return new Intent().putStringArrayListExtra("SELECTED_PHOTOS", list);
    }

    @Test
    public void historyPagesLoadMoreAndDelete() throws Exception {
        login("u-pages");
        for (int i = 1; i <= 11; i++) {
            ApiClient.getInstance().getService().submitFeedback("反馈" + i, "", "", "u-pages", "").blockingFirst();
        }
        FeedbackHistoryActivity history = Robolectric.buildActivity(FeedbackHistoryActivity.class).setup().get();
        until("first page", () -> history.feedbackList.size() == 10);
        assertEquals("反馈11", history.feedbackList.get(0).getContent());

        history.onLoadMore();
        until("second page", () -> history.feedbackList.size() == 11);
        assertEquals("反馈1", history.feedbackList.get(10).getContent());

        RecyclerView list = history.findViewById(R.id.history_list);
        // Called only for its layout, so that the holder for position 0 exists before it is
        // clicked.
        child(list, 0, R.id.content);
        // Clicking an entry asks before deleting; confirming removes the newest, so 反馈10 moves to
        // the top and the server keeps 10.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.del_feedback_tips), shadowOf(confirm).getMessage());
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        until("deleted", () -> history.feedbackList.size() == 10);
        assertEquals("反馈10", history.feedbackList.get(0).getContent());
        assertEquals(10, serverList("u-pages").size());

        // A reload starts again from the first page; the page after it is empty and ends loading.
        EventTracker.post("feed_back_succeed");
        until("reloaded", () -> history.loadMaster.getVisibility() == View.GONE);
        history.onLoadMore();
        // With 10 entries left, page 1 holds all of them and page 2 comes back empty, so loading
        // ends with End and the list stays at 10.
        until("next page answered", () -> history.adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(10, history.feedbackList.size());
        assertEquals(View.GONE, history.emptyView.getVisibility());
    }

    @Test
    public void submitChecksTextNetworkAndPhotoCount() throws Exception {
        login("u-checks");
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        // Content of only spaces counts as empty: a toast appears and the button stays enabled for
        // another try.
        form.contentEdit.setText("   ");
        form.submitButton.performClick();
        assertEquals(app.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(form.submitButton.isEnabled());

        // Five photos picked while four fit: the fifth is refused.
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            File photo = new File(app.getCacheDir(), "p" + i + ".jpg");
            Files.write(photo.toPath(), new byte[]{(byte) i});
            paths.add(photo.getPath());
        }
        // Five picked paths against a limit of four: the extra one is refused with a toast and the
        // counter stops at "4/4".
        form.onActivityResult(363, Activity.RESULT_OK, picked(paths.toArray(new String[0])));
        assertEquals(app.getString(R.string.toast_photo_number), ShadowToast.getTextOfLatestToast());
        assertEquals("4/4", form.imageCountText.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the form see no connection, so it stops before sending and
        // the server list stays empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        form.contentEdit.setText("离线提交");
        form.submitButton.performClick();
        assertEquals(app.getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
        assertTrue(serverList("u-checks").isEmpty());
    }
}
