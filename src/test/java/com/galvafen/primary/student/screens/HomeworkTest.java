/*
 * Robolectric tests that walk homework tasks from the download page and its resource service to
 * the units page, the resubmitting of cached marks and the report web pages, with a LocalServer
 * started before each test answering the app's requests. A test logs a user in by storing a user
 * record, asks TaskLinkHelper to start a page, takes the started intent from the shadow
 * application (or, for a page started by a page, from that page's shadow) and builds it with open,
 * which records the controller. Background work is awaited with until. Caches and the event bus
 * are static, so tearDown undoes what tests leave behind.
 */
package com.galvafen.primary.student.screens;

import static com.galvafen.primary.student.screens.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.primary.student.common.activity.WebViewActivity;
import com.galvafen.primary.student.common.model.ExamProcessBean;
import com.galvafen.primary.student.common.model.OSSDoMainData;
import com.galvafen.primary.student.common.model.TaskBean;
import com.galvafen.primary.student.common.service.DownloadService;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.activity.DownloadActivity;
import com.galvafen.primary.student.hear.activity.ExaminationActivity;
import com.galvafen.primary.student.hear.activity.UnitsActivity;
import com.galvafen.xyframework.model.ResultMarkBean;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.answer.submit.TaskLinkHelper;
import app.cache.CacheHolder;
import app.dbcache.ExamProcessCache;
import app.dialog2.SmallTopicDialog;
import app.dbcache.OssDomainCache;
import app.error.report.PaperScoreCache;
import app.error.report.StoragePaths;
import app.error.report.UserManager;
import app.event.EventMessage;
import app.event.EventTracker;
import app.network.ApiClient;
import app.stub.server.LocalServer;

/** Homework papers (D1, D3, E1): download page, resource service, units page, resubmit, report. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {
    private Application app;
    private LocalServer server;
    /**
     * Every controller built by open, in order; tearDown destroys each one so no page outlives its
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh server per test; the report test checks that the built URLs begin with its
        // getUrl().
        server = LocalServer.start();
    }

    /**
     * Stores a student record with class c5 and token tk- plus the id, then clears UserManager so
     * no user loaded earlier stays in it; the report test later finds authToken=tk-u-d4 and
     * clazzId=c5 in a URL built from this record.
     */
    private void login(String userId) {
        CacheHolder.CacheManager.getInstance().put("UserData_Student_GalvaFen",
                "{\"id\":\"" + userId + "\",\"clazzId\":\"c5\",\"authToken\":\"tk-" + userId + "\"}");
        UserManager.getInstance().clearUser();
    }

    /** The homework item as the bridge's practice.group receives it. */
    private static TaskBean.DataBean.Task task(String taskId, String groupId, String status) {
        // Every field but id, status and paperGroupId is fixed: the name comes back as the units
        // page title, and the tests pass status "0" on the download and resubmit paths and "1"
        // where a score and report are expected.
        return new Gson().fromJson("{\"id\":\"" + taskId + "\",\"name\":\"Unit homework\",\"type\":\"hear\",\"flag\":\"5\","
                + "\"status\":\"" + status + "\",\"paperGroupId\":\"" + groupId + "\",\"version\":\"1\",\"toPublic\":\"1\"}",
                TaskBean.DataBean.Task.class);
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the page started something else; a null intent, when nothing was
        // started, throws here instead.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the page's first requests
        // and dialogs are already under way when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Leaves no page on the (static) event bus, no host-switch row and no loaded user to later tests. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        // Removes the host data saved by refusedDownloadSwitchesHostRetriesAndReports, so other
        // tests start with no alternate hosts.
        OssDomainCache.ossDomainDataDao.deleteAll();
        UserManager.getInstance().clearUser();
    }

    /** Plays Android's part: runs the service the page asked for. */
    private void runStartedService() throws InterruptedException {
        // Robolectric only records started services: peek waits without consuming the intent, then
        // getNextStartedService takes it and the service gets onCreate and one onStartCommand with
        // flags 0 and startId 1.
        until("download service started", () -> shadowOf(app).peekNextStartedService() != null);
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    private void cachePaperDetail(String groupId) throws InterruptedException {
        // Fetches the group detail from the local server synchronously and serialises the response
        // object again with Gson before caching it.
        String json = new Gson().toJson(ApiClient.getInstance().getApi().getPaperGroupDetail(groupId).blockingFirst());
        PaperScoreCache.writePaperDetail(groupId, json);
        // The write is awaited rather than assumed, so a units page opened next finds this exact
        // JSON.
        until("paper detail cached", () -> json.equals(PaperScoreCache.readPaperDetail(groupId)));
    }

    private static TextView row(RecyclerView list, int position, int id) {
        // A detached RecyclerView has no view holders until measured and laid out; measure(0, 0)
        // passes UNSPECIFIED specs and the layout uses a fixed 1080 by 1920 box, so a row outside
        // that box gets no holder and the lookup below throws on null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A finger's tap at the middle of the view, given to the whole window: whatever lies on top there takes it. */
    private static void tap(View view) {
        // Idling first runs pending posts and layout, so the location and size read below are
        // current.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN then UP share one timestamp and the centre point; for example, a 200 by 100
            // view at window position (40, 300) is hit at (140, 350).
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        // A View posts its click on UP, so this idle is what runs the click handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void practiceGroupDownloadsResourcesThenOpensUnitsPage() throws Exception {
        login("u-d1");
        // The download page is started on the application, not on an activity, so its intent is
        // read from the application's shadow.
        TaskLinkHelper.openDownloadPage(app, task("t-d1", "g1001", "0"));
        DownloadActivity download = open(DownloadActivity.class, shadowOf(app).getNextStartedActivity());
        runStartedService();

        // s2 has no zip of its own, so the whole group's zip is downloaded, unzipped and filed.
        until("units page opened", download::isFinishing);
        assertEquals(100, download.progressBar.getProgress());
        // The version entry is keyed by the paper group id here and holds the task version "1",
        // since this group comes as one zip.
        assertEquals("1", CacheHolder.CacheManager.getInstance().getString("examResourceVewrsion" + "g1001"));
        File hear = new File(StoragePaths.examHearResourceDir);
        // The unzip folder named after the group is polled until gone; after that each wav file
        // must sit under its small-question folder.
        until("resources filed", () -> !new File(StoragePaths.examResourceDir, "g1001").exists());
        for (String file : new String[]{"s1/p1.wav", "s1/p2.wav", "s2/p3.wav"}) {
            assertTrue(file, new File(hear, file).isFile());
        }

        UnitsActivity units = open(UnitsActivity.class, shadowOf(download).getNextStartedActivity());
        // Two rows, one per question in the g1001 detail the local server sends, in that order.
        assertEquals(2, units.questionAdapter.getItemCount());
        assertEquals("Listen and choose", row(units.recyclerView, 0, R.id.tv_name).getText().toString());
        assertEquals("Read aloud", row(units.recyclerView, 1, R.id.tv_name).getText().toString());
        assertEquals("Unit homework", ((TextView) units.findViewById(R.id.tv_title_name)).getText().toString());

        tap(units.startButton);
        // The start button opens the exam on the first question, carrying the group, the task and
        // the first question's title.
        Intent exam = shadowOf(units).getNextStartedActivity();
        assertEquals(ExaminationActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("g1001", exam.getStringExtra("groupId"));
        assertEquals("t-d1", exam.getStringExtra("taskId"));
        assertEquals("Listen and choose", exam.getStringExtra("exam_title"));

        // The exam page reports the task finished: the page drops the task's marks and progress.
        PaperScoreCache.saveScore(new Gson().fromJson("{\"processId\":\"p1\"}", ResultMarkBean.class), "g1001", "t-d1", "r1");
        ExamProcessCache.saveExamProcess(new ExamProcessBean("g1001", "t-d1", "r1", 1));
        Events events = new Events();
        // Only events posted while registered are collected; the checks after unregister rely on
        // the units page handling the post, and posting finished_task, before post returns.
        EventTracker.register(events);
        EventTracker.post("exam_finished_task");
        EventTracker.unregister(events);
        assertTrue(events.types.contains("finished_task"));
        assertTrue(units.isFinishing());
        assertNull(PaperScoreCache.readScoreList("g1001", "t-d1", "r1"));
        assertNull(ExamProcessCache.findExamProcess("g1001", "t-d1"));
    }

    /** g2001 comes as one zip per small question: the units page opens once all six are in, and the title audio comes too. */
    @Test
    public void smallZipsAllArriveBeforeTheUnitsPageOpens() throws Exception {
        login("u-d8");
        TaskLinkHelper.openDownloadPage(app, task("t-d8", "g2001", "0"));
        DownloadActivity download = open(DownloadActivity.class, shadowOf(app).getNextStartedActivity());
        runStartedService();

        // Here the version entry is kept per small question id, and all six must be set once the
        // page has finished.
        until("units page opened", download::isFinishing);
        for (String small : new String[]{"s21", "s22", "s23", "s24", "s25", "s26"}) {
            assertEquals(small, "1", CacheHolder.CacheManager.getInstance().getString("examResourceVewrsion" + small));
        }
        // Polled rather than asserted at once, so the title audio may land after the units page
        // has opened.
        until("title audio in place", () -> new File(StoragePaths.examHearResourceDir, "q1/q1-title.wav").isFile());
    }

    /** Every small question's resources already in place: the units page opens at once, with no failure shown. */
    @Test
    public void validResourcesOpenTheUnitsPageAtOnce() throws Exception {
        login("u-d9");
        // This test only places the s31 folder and its version entry at "1" and never runs the
        // started service, so the page must open the units page from these alone.
        assertTrue(new File(StoragePaths.examHearResourceDir, "s31").mkdirs());
        CacheHolder.CacheManager.getInstance().put("examResourceVewrsion" + "s31", "1");
        TaskLinkHelper.openDownloadPage(app, task("t-d9", "g3001", "0"));
        DownloadActivity download = open(DownloadActivity.class, shadowOf(app).getNextStartedActivity());

        until("units page opened", download::isFinishing);
        assertEquals(UnitsActivity.class.getName(), shadowOf(download).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedDownloadSwitchesHostRetriesAndReports() throws Exception {
        login("u-d2");
        // Gives the data directory a StatFs reading of 1 << 20 = 1,048,576 blocks total, free and
        // available, so a space query there does not come back zero.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        // Two alternate hosts, a and b, for the domain set below; the constructor's other
        // arguments are left null, empty or zero.
        OSSDoMainData hosts = new OSSDoMainData(null, null, new ArrayList<>(Arrays.asList("oss-a.media.example", "oss-b.media.example")),
                null, null, 0, false, new ArrayList<>());
        hosts.setDomain("image.xiyouyingyu.com");
        OssDomainCache.saveOssDomainData(hosts);

        TaskLinkHelper.openDownloadPage(app, task("t-d2", "g1002", "0"));
        DownloadActivity download = open(DownloadActivity.class, shadowOf(app).getNextStartedActivity());
        runStartedService();

        // The local server refuses g1002's resources with 404, and the toast carrying that code is
        // awaited before the host state is read.
        until("failure reported", () -> "下载失败，切换网络后重试（404）".equals(ShadowToast.getTextOfLatestToast()));
        OSSDoMainData switched = OssDomainCache.findOssDomainData("image.xiyouyingyu.com");
        // First failure: switched to the first host and retried; second: to the other host and
        // retried; third: none left, back to the first host, reported.
        assertEquals(3, switched.getChangeFrequency());
        assertEquals("oss-a.media.example", switched.getHost());
        assertFalse(DownloadService.downloadQueues.containsKey("g1002"));
        assertFalse(download.isFinishing());
        assertFalse(new File(StoragePaths.examHearResourceDir, "s3").exists());
    }

    @Test
    public void storagePermissionResultRetriggersOrLeaves() throws Exception {
        login("u-d5");
        TaskLinkHelper.openDownloadPage(app, task("t-d5", "g1002", "0"));
        DownloadActivity download = open(DownloadActivity.class, shadowOf(app).getNextStartedActivity());
        // Taking this first request off the queue means the peek below can only see a request made
        // after the permission result.
        until("first download requested", () -> shadowOf(app).getNextStartedService() != null);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        // Request code 55 with both storage permissions granted sends a new download request for
        // the same group, seen in its paper_id extra.
        download.onRequestPermissionsResult(55, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        until("download requested again", () -> shadowOf(app).peekNextStartedService() != null);
        assertEquals("g1002", shadowOf(app).getNextStartedService().getStringExtra("paper_id"));

        // One of the two denied is enough for the page to show its permission toast and finish.
        download.onRequestPermissionsResult(55, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("请开启完整权限", ShadowToast.getTextOfLatestToast());
        assertTrue(download.isFinishing());
    }

    @Test
    public void corruptCachedDetailBlocksThePage() throws Exception {
        login("u-d6");
        // Caches a truncated JSON document as the g1001 detail, awaited as in cachePaperDetail.
        PaperScoreCache.writePaperDetail("g1001", "{\"data\":");
        until("corrupt detail cached", () -> "{\"data\":".equals(PaperScoreCache.readPaperDetail("g1001")));

        TaskLinkHelper.openUnitsPage(app, task("t-d6", "g1001", "0"));
        UnitsActivity units = open(UnitsActivity.class, shadowOf(app).getNextStartedActivity());
        // Idles so the dialog the page posts is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.resource_break_down), shadowOf(dialog).getMessage());
        // The dialog can't be cancelled and the bad detail is already cleared, so the button below
        // is the only way out, and it finishes the page.
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(TextUtils.isEmpty(PaperScoreCache.readPaperDetail("g1001")));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(units.isFinishing());
    }

    public static class Events {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void on(EventMessage event) {
            types.add(event.getType());
        }
    }

    @Test
    public void unfinishedMarksAreSubmittedThenCleared() throws Exception {
        login("u-d3");
        cachePaperDetail("g1002");
        // A leftover mark for small question s3 of record r3, with originalScore 4 and overall 75,
        // cached with the progress row below as an unsubmitted attempt.
        ResultMarkBean mark = new Gson().fromJson("{\"processId\":\"p6\",\"smallId\":\"s3\",\"questionId\":\"r3\","
                + "\"questionTypeId\":\"13\",\"originalScore\":4,\"result\":{\"overall\":75}}", ResultMarkBean.class);
        PaperScoreCache.saveScore(mark, "g1002", "t-d3", "r3");
        ExamProcessCache.saveExamProcess(new ExamProcessBean("g1002", "t-d3", "r3", 1));
        Events events = new Events();
        EventTracker.register(events);

        TaskLinkHelper.openUnitsPage(app, task("t-d3", "g1002", "0"));
        UnitsActivity units = open(UnitsActivity.class, shadowOf(app).getNextStartedActivity());
        // Opening the page while the task has cached marks brings up the answer_error offer; its
        // positive button resubmits them.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.answer_error), shadowOf(offer).getMessage());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        until("page closed", units::isFinishing);
        EventTracker.unregister(events);
        assertEquals("重新上传答案成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.types.contains("finished_task"));
        // The local server now scores the task at 3.0, which is 75 percent of originalScore 4, so
        // the cached mark reached it.
        assertEquals(3.0, ApiClient.getInstance().getApi().getTaskAnswerScore("u-d3", "t-d3").blockingFirst().getData().getScore(), 0.001);
        assertNull(PaperScoreCache.readScoreList("g1002", "t-d3", "r3"));
        assertNull(ExamProcessCache.findExamProcess("g1002", "t-d3"));
    }

    @Test
    public void reportPagesOpenOnTheBuiltUrls() throws Exception {
        login("u-d4");
        cachePaperDetail("g1001");
        // Stores a submitted answer for r1 on the local server; the "8" among the arguments comes
        // back as the 8.0 score shown on the page.
        ApiClient.getInstance().getApi().saveTaskAnswer("g1001", "r1", "11", "8", "10", "t-d4", "[]", "c5", "u-d4", "", "", 30)
                .blockingFirst();

        TaskLinkHelper.openUnitsPage(app, task("t-d4", "g1001", "1"));
        UnitsActivity units = open(UnitsActivity.class, shadowOf(app).getNextStartedActivity());
        // The score arrives from the local server after setup, so reportReady is polled.
        until("score shown", () -> units.reportReady);
        assertEquals("8.0", units.reviewScoreView.getText().toString());
        assertEquals("查看报告", units.secondaryStartButton.getText().toString());

        units.secondaryStartButton.performClick();
        Intent report = shadowOf(units).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        String url = report.getStringExtra("web.url");
        assertTrue(url, url.startsWith(server.getUrl() + "h5/check-question-group-report?"));
        // Each query part is checked with contains, not by position, so the order of parameters is
        // not fixed.
        for (String part : new String[]{"groupId=g1001", "itemId=t-d4", "questionMakingMode=20", "authToken=tk-u-d4", "clazzId=c5"}) {
            assertTrue(url, url.contains(part));
        }
        assertTrue(report.getStringExtra("web.old_url").startsWith(server.getUrl() + "h5/home?"));
        assertTrue(report.getStringExtra("jsHandlers").contains("appClient"));

        // A row's score opens the report for that big question, keyed by questionId r1, with the
        // listening detail page as old URL.
        row(units.recyclerView, 0, R.id.tv_score).performClick();
        Intent question = shadowOf(units).getNextStartedActivity();
        String questionUrl = question.getStringExtra("web.url");
        assertTrue(questionUrl, questionUrl.startsWith(server.getUrl() + "h5/check-big-question-report?"));
        assertTrue(questionUrl, questionUrl.contains("questionId=r1"));
        assertTrue(question.getStringExtra("web.old_url").startsWith(server.getUrl() + "h5/details-page/listening-detail?"));

        // Building the page from the same intent shows it keeps the URL it was given unchanged.
        WebViewActivity page = open(WebViewActivity.class, report);
        assertEquals(url, page.url);

        row(units.recyclerView, 0, R.id.tv_redo_question).performClick();
        Intent redo = shadowOf(units).getNextStartedActivity();
        assertEquals(ExaminationActivity.class.getName(), redo.getComponent().getClassName());
        // The default here is -1, so 0 shows the position was put in explicitly for row 0.
        assertEquals(0, redo.getIntExtra("exam_repeat_position", -1));

        units.clearButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.task_clear_score_hint), shadowOf(confirm).getMessage());
        // Confirming the clear starts the exam again for the whole group.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the cleared row shows its total again, not the old score
        assertEquals(View.VISIBLE, row(units.recyclerView, 0, R.id.tv_question_score).getVisibility());
        Intent again = shadowOf(units).getNextStartedActivity();
        assertEquals(ExaminationActivity.class.getName(), again.getComponent().getClassName());
        // The default here is 0, so -1 shows the page put -1 in explicitly rather than leaving the
        // extra out.
        assertEquals(-1, again.getIntExtra("exam_repeat_position", 0));
        assertEquals("Play", units.status);
    }

    /** Signed out (no stored user): the report links are null, as buildUrl says, not a crash. */
    @Test
    public void reportLinksWithoutUserAreNull() {
        // Removes the stored record and clears any loaded user, so no user is left for the
        // builders to find.
        CacheHolder.CacheManager.getInstance().remove("UserData_Student_GalvaFen");
        UserManager.getInstance().clearUser();
        assertNull(TaskLinkHelper.buildReportUrl("20", "Unit homework", "t-d6", "g1001"));
        assertNull(TaskLinkHelper.buildHomeUrl("30", "Unit homework", "5", "exam-6", "g1001"));
    }

    /** Saved progress at the second row: discard the unfinished marks, continue, and (error book) redo one small question. */
    @Test
    public void savedPositionOffersDiscardContinueAndSmallQuestionRedo() throws Exception {
        login("u-d7");
        cachePaperDetail("g1001");
        // r1 has a saved answer on the server while r2 holds an unsubmitted mark and progress 2,
        // so the page has both a score and a position to resume.
        ApiClient.getInstance().getApi().saveTaskAnswer("g1001", "r1", "11", "8", "10", "t-d7", "[]", "c5", "u-d7", "", "", 30)
                .blockingFirst();
        PaperScoreCache.saveScore(new Gson().fromJson("{\"processId\":\"p3\",\"questionId\":\"r2\"}", ResultMarkBean.class), "g1001", "t-d7", "r2");
        ExamProcessCache.saveExamProcess(new ExamProcessBean("g1001", "t-d7", "r2", 2));

        // Nothing in the app opens the units page with errorBook set: the extra is added by hand.
        TaskLinkHelper.openUnitsPage(app, task("t-d7", "g1001", "1"));
        UnitsActivity units = open(UnitsActivity.class, shadowOf(app).getNextStartedActivity().putExtra("errorBook", true));
        until("score shown", () -> units.reportReady);
        // With saved progress the secondary button reads continue_exam instead of the report
        // label.
        assertEquals(app.getString(R.string.continue_exam), units.secondaryStartButton.getText().toString());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.answer_error), shadowOf(offer).getMessage());

        // The negative button discards the marks and re-opens the second question from its start:
        // exam_recast true, exam_progress 0 and current question 1, the second row counted from 0.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent recast = shadowOf(units).getNextStartedActivity();
        assertEquals("Read aloud", recast.getStringExtra("exam_title"));
        assertTrue(recast.getBooleanExtra("exam_recast", false));
        assertEquals(0, recast.getIntExtra("exam_progress", -1));
        assertEquals(1, recast.getIntExtra("easy.process.currentQuestion", -1));

        // A tap through the window; resuming keeps the saved progress 2 on the second question.
        tap(units.secondaryStartButton);
        Intent resume = shadowOf(units).getNextStartedActivity();
        assertEquals("Read aloud", resume.getStringExtra("exam_title"));
        assertEquals(2, resume.getIntExtra("exam_progress", -1));

        row(units.recyclerView, 1, R.id.tv_redo_question).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The small-question dialog is added with the units page's class name as its fragment tag.
        SmallTopicDialog dialog = (SmallTopicDialog) units.getSupportFragmentManager().findFragmentByTag(UnitsActivity.class.getName());
        RecyclerView topics = dialog.requireView().findViewById(R.id.recycler_view);
        // Its first row is labelled "2", while the redo below passes repeat position 1 and process
        // position 0; afterwards the dialog is gone.
        assertEquals("2", row(topics, 0, R.id.tv_process_index).getText().toString());
        row(topics, 0, R.id.tv_redo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent redo = shadowOf(units).getNextStartedActivity();
        assertEquals(1, redo.getIntExtra("exam_repeat_position", -1));
        assertEquals(0, redo.getIntExtra("exam_repeat_process_position", -1));
        assertNull(units.getSupportFragmentManager().findFragmentByTag(UnitsActivity.class.getName()));
    }
}
