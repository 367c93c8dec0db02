/*
 * Runs ExaminationActivity under Robolectric through whole papers served by LocalServer, then
 * checks what the server stored for each answer. setUp prepares a consented app with no warrant
 * held, object storage with answer buckets, a registered evaluation engine, a granted microphone
 * that yields a 440 Hz tone, and paper g2001 downloaded through DownloadService. Each test starts
 * the activity with UnitsActivity-style extras and drives the main looper in 50 ms steps through
 * run and until, so background work can finish between checks. It then taps pages and dialogs and
 * queries the server. The engine and the audio source read engineParams and readsBeforeFailure
 * while a test runs, so changing them mid-test changes how recording and evaluation behave. Every
 * started controller is kept in started for tearDown.
 */
package com.galvafen.primary.student.hear.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.widget.ListView;
import org.robolectric.shadows.ShadowDialog;
import g.a.a.f_2;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvafen.android.lib.base.model.InitSDKParam;
import com.galvafen.android.lib.oralevaluate.OralEvaluateEngineManager;
import com.galvafen.primary.student.application.MyApplication;
import com.galvafen.primary.student.common.model.AnswerReviewBean;
import com.galvafen.primary.student.common.model.ExamProcessBean;
import com.galvafen.primary.student.common.model.OssKetData;
import com.galvafen.primary.student.common.model.Score;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.common.service.DownloadService;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.widget.BlankView;
import com.galvafen.primary.student.hear.widget.ChoiceMultipleView;
import com.galvafen.primary.student.hear.widget.ChoiceView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvinia.flutter_xyalioss_plugin.model.OssConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.cache.CacheHolder;
import app.core.framework.base.library.utils.FileNameUtils;
import app.core.EngineParams;
import app.core.framework.dialog.ConfirmDialog;
import app.dbcache.ExamProcessCache;
import app.dbcache.OssKetCache;
import app.dialog2.ChoiceOptionsDialog;
import app.dialog2.ExitPracticeDialog;
import app.engine.singsound.SingSoundEngine;
import app.error.report.PaperScoreCache;
import app.error.report.StoragePaths;
import app.error.report.UserManager;
import app.error.report.MediaPlayerUtils;
import app.exam.oral.AudioExamFragment;
import app.exam.oral.EasyProcessFragment;
import app.exam.oral.ExamAudioFragment;
import app.exam.oral.VideoPracticeFragment;
import app.exam.oral.ExamBaseFragment;
import app.exam.oral.ExamPlayFragment;
import app.exam.oral.OralRecordFragment;
import app.exam.oral.PrepareCountdownFragment;
import app.network.ApiClient;
import app.oss.OssManager;
import app.stub.server.LocalServer;

/**
 * Takes a paper of the local server in ExaminationActivity, started with the extras UnitsActivity
 * gives it, after the paper was downloaded the way DownloadPresenter has DownloadService do it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = ExaminationActivityTest.ShadowGifInfoHandle.class)
public class ExaminationActivityTest {
    /** GIFs decode in native code only, which the JVM lacks: opening one fails as unreadable. */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class ShadowGifInfoHandle {
        @Implementation
        protected void __constructor__(AssetFileDescriptor afd) throws IOException {
            // Throwing from the shadowed constructor makes each attempt to open a GIF from an
            // asset descriptor end in a checked IOException.
            throw new IOException("no native GIF decoder");
        }
    }

    /**
     * Paper id every test uses unless it overrides the groupId extra; setUp downloads it before
     * any test body runs.
     */
    private static final String GROUP = "g2001";
    /**
     * User id written into the cached user record and used in server queries; its first four
     * characters, "u200", are the folder the recording URL is matched against in
     * everyStepIsShownAndAnswered.
     */
    private static final String USER = "u20001";

    private Application app;
    /**
     * Every controller start builds, so tearDown can destroy it; tests that open the same paper
     * twice remove and destroy the first one themselves, so it is not destroyed again.
     */
    private final List<ActivityController<ExaminationActivity>> started = new ArrayList<>();
    /** What the engine stand-in reads: its configuration, and whether the microphone can be read. */
    private EngineParams engineParams;
    /** Reads the microphone still serves before it fails; -1: it never fails. */
    private volatile int readsBeforeFailure = -1;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the app after consent: SdkInitializer registers the source of the engine's warrant; as in
        // a fresh process, no warrant is held yet
        CacheHolder.Companion.getInstance().put("agree_privacy", true);
        ((MyApplication) app).initSdks();
        // Clearing the init parameters means the first recording has to fetch a warrant;
        // recordingRunsOnTheUsersWarrant checks the one fetched.
        OralEvaluateEngineManager.getInstance().setInitSdkParam(null);
        // The server must be up before downloadPaper at the end of setUp, which fetches the paper
        // detail and its resources from it.
        LocalServer.start();
        // The cached user record gives the id USER, class c1 and type 1; clearUser runs after it
        // is written, so the user state is reset once the new record is in place.
        CacheHolder.Companion.getInstance().put("UserData_Student_GalvaFen",
                "{\"id\":\"" + USER + "\",\"clazzId\":\"c1\",\"type\":\"1\"}");
        UserManager.getInstance().clearUser();
        // OSS as SdkInitializer sets it up, with the answer buckets of the OSS config
        OssManager.builder.setContext(app).setConfigSupplier(() -> {
            OssConfig config = new OssConfig();
            config.setOssRefreshUrl("sts-local");
            config.setEndPoint("oss-local");
            return config;
        });
        // The OSS key entry with the answer-info and answer-media buckets; tests that delete it
        // make the upload get refused, and tests that restore it save the same values again.
        OssKetCache.saveOssKet(new OssKetData(null, "main", "answer-info", "answer-media", "oss-local", "sts-local", null));
        // the engine AppConfigLoader.configureEngines adds
        engineParams = new EngineParams().setEnabled(true).setUserId(USER).putParam("appKey", "k").putParam("appSecret", "s");
        OralEvaluateEngineManager.getInstance().addEngine("singsound", new SingSoundEngine(app, engineParams));
        // Granted here for every test; microphoneIsAskedForBeforeThePaperStarts denies it again
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // every audio and video of the paper lasts a second; the microphone hears a tone
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Replaces the microphone for every AudioRecord the app opens; reads are served from this
        // callback on whatever thread the recorder reads from, hence the volatile counter.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // At 0 every read fails; a positive count is used up one read at a time. For
                // example, 1 serves one tone buffer, drops to 0, and the second read fails.
                if (readsBeforeFailure == 0) {
                    return AudioRecord.ERROR_INVALID_OPERATION;
                } else if (readsBeforeFailure > 0) {
                    readsBeforeFailure--;
                }
                // Writes 16-bit little-endian samples; i + 1 < sizeInBytes skips a trailing odd
                // byte. Sample n = i / 2 advances the phase by 2π·440/16000 ≈ 0.1728 rad with
                // amplitude 8000. For i = 4, n = 2 and sin(0.3456) ≈ 0.339, so s ≈ 2712 = 0x0A98,
                // written as the byte 0x98 and then 0x0A.
                for (int i = 0; i + 1 < sizeInBytes; i += 2) {
                    short s = (short) (8000 * Math.sin(i / 2 * 2 * Math.PI * 440 / 16000));
                    audioData[offsetInBytes + i] = (byte) s;
                    audioData[offsetInBytes + i + 1] = (byte) (s >> 8);
                }
                // Reports the whole requested size as read, including an odd last byte that was
                // not written.
                return sizeInBytes;
            }
        });
        // s25/s25.mp4 is the file downloadPaper waits for as proof the resources are in place.
        downloadPaper(GROUP, "s25/s25.mp4");
    }

    /** The paper detail stored and its resources downloaded, unzipped and put in place (its last file there). */
    private void downloadPaper(String group, String lastFile) throws Exception {
        // blockingFirst waits for the server's reply, so the detail is complete before it is
        // stored.
        UnitDetailBean detail = ApiClient.getInstance().getService().getPaperGroupDetail(group).blockingFirst();
        PaperScoreCache.writePaperDetail(group, new Gson().toJson(detail));
        // Polls up to 100 × 20 ms = 2 s until the stored detail can be read back; later steps and
        // tests read it from the cache.
        for (int i = 0; i < 100 && PaperScoreCache.readPaperDetail(group) == null; i++) {
            Thread.sleep(20);
        }
        // the whole paper's resources, as DownloadPresenter.downloadResource starts it
        String url = detail.getData().getResourceUrl();
        // The paper name is passed as both name arguments, with type "1", the resource URL, the
        // exam resource directory, and the file name taken from the URL.
        DownloadService.start(app, group, detail.getData().getName(), detail.getData().getName(), "1", url,
                StoragePaths.examResourceDir, FileNameUtils.getFileName(url));
        // Under Robolectric, start only records the intent; the test takes it and runs the service
        // on it with start id 1 itself.
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        File last = new File(StoragePaths.examHearResourceDir + lastFile);
        // run(20) is a single 50 ms looper step, so up to 3000 steps give the download and unzip
        // about 150 s of looper time before the assertion.
        for (int i = 0; i < 3000 && !last.exists(); i++) {
            run(20);
        }
        assertTrue("paper resources in place", last.exists());
    }

    /** Runs the main looper for the given time, letting background work go on in between. */
    private static void run(long millis) {
        // millis is rounded up to whole 50 ms steps: run(20) is one step, run(100) is two,
        // run(1000) is twenty. The 2 ms sleep gives background threads real time between steps.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without restoring the flag; callers only see
                // less time run.
                return;
            }
        }
    }

    /** The extras UnitsActivity.openExamination gives, for a homework of the paper. */
    private Intent examIntent(String taskId, int progress) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", GROUP);
        bundle.putString("taskId", taskId);
        // Total score of the group, passed as a double.
        bundle.putDouble("easy.group.total.score", 9);
        bundle.putBoolean("exam_recast", false);
        bundle.putString("exam_title", "Listen and choose");
        bundle.putString("title", "Unit 2");
        // exam_progress is the step index the activity starts from; tests that resume pass the
        // saved position here.
        bundle.putInt("exam_progress", progress);
        bundle.putInt("easy.process.currentQuestion", -1);
        bundle.putInt("exam_repeat_position", -1);
        bundle.putInt("exam_repeat_process_position", -1);
        // A null examId keeps the activity out of mock-exam mode; answersGoToTheEndpointOfTheMode
        // overrides it.
        bundle.putString("examId", null);
        bundle.putString("module_name", "hear");
        bundle.putBoolean("updateExt", false);
        // putExtras copies the bundle, so tests can still override single extras on the returned
        // intent.
        return new Intent(app, ExaminationActivity.class).putExtras(bundle);
    }

    private ExaminationActivity start(String taskId, int progress) {
        return start(examIntent(taskId, progress));
    }

    private ExaminationActivity start(Intent intent) {
        // setup drives the activity through create, start, resume and visible before it is
        // returned, so its first page may already be loading.
        ActivityController<ExaminationActivity> controller = Robolectric.buildActivity(ExaminationActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Closes the pages, which hands the engine back: its listeners go with each page. */
    @After
    public void tearDown() {
        for (ActivityController<ExaminationActivity> controller : started) {
            // Runs the rest of the lifecycle in start order, releasing what each page holds before
            // the next test's setUp.
            controller.pause().stop().destroy();
        }
    }

    private static ExamBaseFragment page(ExaminationActivity activity) {
        // The fragment at the activity's current index; it can be null before the first step is
        // built, which callers check.
        return activity.getPage(activity.currentIndex);
    }

    /** Runs the app until the condition holds, at most the given seconds. */
    private static boolean until(BooleanSupplier condition, int seconds) {
        // seconds × 10 checks with 100 ms of looper time between them; for example, 30 gives up to
        // 300 checks. The final check is returned, so a condition met on the last step still
        // passes.
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            run(100);
        }
        return condition.getAsBoolean();
    }

    private static <T> T find(View root, Class<T> type) {
        // Depth-first search in child order, including the root itself; it returns the first match
        // or null when none exists.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The confirm dialog the page or its current step shows. */
    private static ConfirmDialog confirmDialog(ExaminationActivity activity) {
        // Copied into a new list so the current page's child fragments can be added to it, since
        // the confirm dialog may belong to either manager.
        List<Fragment> shown = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        if (page(activity) != null) {
            shown.addAll(page(activity).getChildFragmentManager().getFragments());
        }
        for (Fragment f : shown) {
            if (f instanceof ConfirmDialog) {
                return (ConfirmDialog) f;
            }
        }
        return null;
    }

    private static List<AnswerReviewBean> serverAnswers(String taskId) {
        // Answers the server stored for USER under this task, fetched synchronously.
        return ApiClient.getInstance().getService().getTaskAnswerScore(USER, taskId).blockingFirst().getData().getAnswerList();
    }

    /** The list dialog of choices shown last, while it shows. */
    private static f_2 choiceDialog() {
        // Null while the latest dialog is of another type or already dismissed, so until keeps
        // waiting for a fresh one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof f_2 && dialog.isShowing() ? (f_2) dialog : null;
    }

    private static List<String> choices(f_2 dialog) {
        // Texts of the first ListView in the dialog window, in adapter order, as strings through
        // valueOf.
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return texts;
    }

    private List<String> array(int id) {
        List<String> texts = new ArrayList<>();
        // A string-array resource as plain strings, for comparing with the texts a dialog lists.
        for (CharSequence text : app.getResources().getTextArray(id)) {
            texts.add(text.toString());
        }
        return texts;
    }

    /** Taps a choice; the page acts on it once the dialog is gone. */
    private static void choose(f_2 dialog, int which) {
        // Clicks with no row view, passing the index as both position and id; the 100 ms run lets
        // the dismissal and the page's follow-up happen.
        find(dialog.getWindow().getDecorView(), ListView.class).performItemClick(null, which, which);
        run(100);
    }

    @Test
    public void everyStepIsShownAndAnswered() {
        // Starts at step 0 with nothing answered in advance; each page is acted on once, as it
        // first appears.
        ExaminationActivity activity = start("task-all", 0);
        List<String> shown = new ArrayList<>();
        boolean chose = false;
        ExamBaseFragment filled = null;
        boolean picked = false;
        int countdown = 0;
        // Polls every 100 ms of looper time for up to 600 rounds, about 60 s, stopping once the
        // activity finishes.
        for (int i = 0; i < 600 && !activity.isFinishing(); i++) {
            run(100);
            ExamBaseFragment page = page(activity);
            String name = page == null ? "none" : page.getClass().getSimpleName();
            // A name is added only when it differs from the last one, so shown records runs of
            // pages, not polls.
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(name)) {
                shown.add(name);
            }
            if (page instanceof PrepareCountdownFragment) {
                // the picture shows while the countdown runs
                assertTrue(page.content, page.content.endsWith("s25/s25.png") && new File(page.content).isFile());
                assertNotNull(page.examView.imageView.getDrawable());
                // Counts 100 ms polls spent on the countdown page, checked against its duration
                // after the loop.
                countdown++;
            }
            if (page instanceof EasyProcessFragment && !chose) {
                // choose "red", the right option
                ChoiceView red = find(page.examView.choiceLayout, ChoiceView.class);
                red.choiceLayout.performClick();
                chose = true;
            }
            // Two ExamPlayFragment steps occur; filled keeps the first, so only a different
            // instance takes the word-pick branch.
            if (page instanceof ExamPlayFragment && filled == null) {
                BlankView blank = find(page.examView.choiceLayout, BlankView.class);
                blank.contentEdit.setText("apples");
                filled = page;
            } else if (page instanceof ExamPlayFragment && page != filled && !picked) {
                // the word is picked in the dialog the slot opens: "cat", the right option
                ChoiceMultipleView slots = find(page.examView.choiceLayout, ChoiceMultipleView.class);
                slots.content1View.performClick();
                run(100);
                // The options dialog is found in the slot view's fragment manager by the class's
                // simple name used as its tag.
                ChoiceOptionsDialog options = (ChoiceOptionsDialog) slots.fragmentManager
                        .findFragmentByTag(ChoiceOptionsDialog.class.getSimpleName());
                ViewGroup rows = options.requireView().findViewById(R.id.ll_choice);
                // Row 0 must read "dog"; row 1 is clicked and must put "cat" into the slot.
                assertEquals("dog", ((TextView) rows.getChildAt(0)).getText().toString());
                rows.getChildAt(1).performClick();
                assertEquals("cat", slots.content1View.getText().toString());
                picked = true;
            }
        }
        // Expected order of distinct consecutive pages across the whole paper, ending with the
        // recording of the last question.
        assertEquals(Arrays.asList("AudioExamFragment", "EasyProcessFragment", "ExamPlayFragment", "ExamAudioFragment",
                "VideoPracticeFragment", "PrepareCountdownFragment", "RecordPracticeFragment", "OralRecordFragment",
                "ExamPlayFragment", "AudioExamFragment", "RecordPracticeFragment", "OralRecordFragment"), shown);
        // 25 to 35 polls of 100 ms is 2.5 to 3.5 s on the countdown page.
        assertTrue("the picture's 2 s and the step's pause: " + countdown, countdown >= 25 && countdown <= 35);
        assertTrue("the last answer ends the exam", activity.isFinishing());

        // each question's answer is stored and scored by the server
        Map<String, AnswerReviewBean> answers = new HashMap<>();
        // Keyed by question id, so a question answered twice would collapse to one entry and not
        // reach six.
        for (AnswerReviewBean answer : serverAnswers("task-all")) {
            answers.put(answer.getQuestionsId(), answer);
        }
        assertEquals(answers.keySet().toString(), 6, answers.size());
        // q1, q2 and q6 each score their full 2 points; the recorded q4 only needs a score above
        // zero.
        assertEquals(2, answers.get("q1").getScore(), 0.001);
        assertEquals(2, answers.get("q2").getScore(), 0.001);
        assertEquals(2, answers.get("q6").getScore(), 0.001);
        assertTrue(answers.get("q4").getInfo(), answers.get("q4").getScore() > 0);
        // the stored answer points at the recording, which is in the answer-media bucket
        Matcher url = Pattern.compile("https://answer-media\\.oss-local/(" + USER.substring(0, 4) + "/\\w+\\.wav)")
                .matcher(answers.get("q4").getInfo());
        assertTrue(answers.get("q4").getInfo(), url.find());
        List<String> read = new ArrayList<>();
        OssManager.getInstance().getAnswerAsync(url.group(1), "answer-media", new OssManager.AnswerCallback() {
            @Override
            public void onAnswer(String content) {
                read.add(content);
            }

            @Override
            public void onAnswerError(String errorMsg) {
                read.add("error " + errorMsg);
            }

            @Override
            public void onNoAnswer() {
                read.add("none");
            }
        });
        // The callback runs asynchronously; any outcome adds one entry, so waiting for a non-empty
        // list covers success, error and absence.
        assertTrue(until(() -> !read.isEmpty(), 5));
        // A WAV file starts with the RIFF header; an error or "none" entry fails here, with the
        // text shown.
        assertTrue(read.get(0), read.get(0).startsWith("RIFF"));
    }

    /** g1001: each question ends on its recording and is saved; the paper ends. */
    @Test
    public void everyQuestionOfTheReadingPaperIsSaved() throws Exception {
        // g1001 has its own resources; s2/p3.wav is the file waited for.
        downloadPaper("g1001", "s2/p3.wav");
        ExaminationActivity activity = start(examIntent("task-read", 0).putExtra("groupId", "g1001"));
        // This paper needs no taps: each question ends on its recording, so the test only waits up
        // to 60 s for the end.
        assertTrue(until(activity::isFinishing, 60));
        List<String> saved = new ArrayList<>();
        for (AnswerReviewBean answer : serverAnswers("task-read")) {
            saved.add(answer.getQuestionsId());
        }
        // Order matters: r1 must be saved before r2.
        assertEquals(Arrays.asList("r1", "r2"), saved);
    }

    /** g4001: the situation ("10") is played, not recorded; the answer recorded after it ("7") is saved. */
    @Test
    public void situationIsPlayedAndTheAnswerAfterItSaved() throws Exception {
        downloadPaper("g4001", "s41/p41.wav");
        ExaminationActivity activity = start(examIntent("task-situation", 0).putExtra("groupId", "g4001"));
        // The situation must be heard as audio playing on an AudioExamFragment, not as a recording
        // step.
        assertTrue(until(() -> page(activity) instanceof AudioExamFragment && MediaPlayerUtils.isPlaying(), 10));
        assertTrue(until(activity::isFinishing, 30));
        AnswerReviewBean answer = serverAnswers("task-situation").get(0);
        // The saved answer's info refers to process p42, the recording that follows the situation.
        assertTrue(answer.getInfo(), answer.getInfo().contains("\"processId\":\"p42\""));
        assertEquals(4, answer.getTotalScore(), 0.001);
    }

    @Test
    public void exitMidPaperResumesAtTheSavedStep() {
        ExaminationActivity activity = start("task-resume", 0);
        // Waits for the ExamAudioFragment and remembers its index as the step the exit must save.
        assertTrue(until(() -> page(activity) instanceof ExamAudioFragment, 30));
        int step = activity.currentIndex;

        // Back opens the exit dialog instead of finishing at once.
        activity.onBackPressed();
        run(100);
        ExitPracticeDialog exit = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExitPracticeDialog) {
                exit = (ExitPracticeDialog) f;
            }
        }
        assertNotNull("exit dialog shown", exit);
        exit.requireView().findViewById(R.id.btn_confirm).performClick();
        run(100);
        assertTrue(activity.isFinishing());
        // The saved process of this group and task holds the index the page was on.
        ExamProcessBean saved = ExamProcessCache.findExamProcess(GROUP, "task-resume");
        assertEquals(step, saved.getPosition());

        // UnitsActivity opens it again with the saved position as the progress
        ExaminationActivity resumed = start("task-resume", saved.getPosition());
        assertTrue(until(() -> resumed.currentIndex == step && page(resumed) instanceof ExamAudioFragment
                && !"".contentEquals(resumed.closeText.getText()), 10));
    }

    /** With the sound turned off, back on the paused video asks to leave and leaves the video paused. */
    @Test
    public void backOnThePausedVideoOffersExit() {
        // Progress 4 starts right at the video step; the condition waits until the player is
        // actually playing.
        ExaminationActivity activity = start("task-video", 4);
        assertTrue(until(() -> page(activity) instanceof VideoPracticeFragment
                && ((VideoPracticeFragment) page(activity)).videoPlayer.isPlaying(), 30));
        VideoPracticeFragment video = (VideoPracticeFragment) page(activity);
        // Tapping the recording view pauses the video; the pause must hold before the sound is
        // turned off.
        activity.findViewById(R.id.recording_view).performClick();
        assertTrue(video.videoPlayer.isPaused());
        // Music volume 0 with no flags, to check that back still asks to leave and does not resume
        // the video.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

        activity.onBackPressed();
        run(100);
        // Still paused after back, with the exit dialog in the activity's fragments.
        assertTrue(video.videoPlayer.isPaused());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ExitPracticeDialog));
    }

    @Test
    public void refusedUploadOffersRetry() throws Exception {
        // no OSS configuration: the upload of the recording is refused
        OssKetCache.ossKetDataDao.deleteAll();
        // Progress 10 starts near the end, where the recording is made and its upload refused.
        ExaminationActivity activity = start("task-retry", 10);
        assertTrue(until(() -> confirmDialog(activity) != null, 30));
        assertTrue(page(activity) instanceof OralRecordFragment);
        // The positive button retries and the negative one saves and finishes; both labels come
        // from string resources.
        AlertDialog dialog = (AlertDialog) confirmDialog(activity).getDialog();
        Button retry = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.answer_retry), retry.getText().toString());
        assertEquals(app.getString(R.string.save_finish), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // with OSS back but the server gone, the retry uploads and the submit fails: retry offered again
        OssKetCache.saveOssKet(new OssKetData(null, "main", "answer-info", "answer-media", "oss-local", "sts-local", null));
        // With OSS restored but the server stopped, the upload can succeed while the submit
        // cannot.
        LocalServer.stop();
        retry.performClick();
        // A second failure shows a new dialog, told apart from the first by object identity.
        assertTrue(until(() -> confirmDialog(activity) != null && confirmDialog(activity).getDialog() != dialog, 20));
        AlertDialog failed = (AlertDialog) confirmDialog(activity).getDialog();
        // The message names the network failure rather than the refused upload.
        assertEquals(app.getString(R.string.answer_failed_with_network), shadowOf(failed).getMessage().toString());

        // with the server back, the retry submits the answer
        LocalServer.start();
        // The positive button of the failure dialog is the retry, now with the server back.
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(until(activity::isFinishing, 20));
        assertEquals("q4", serverAnswers("task-retry").get(0).getQuestionsId());
    }

    /** The recording runs on the warrant the server holds for the user, fetched through SdkInitializer's source. */
    @Test
    public void recordingRunsOnTheUsersWarrant() {
        ExaminationActivity activity = start("task-warrant", 10);
        assertTrue(until(activity::isFinishing, 30));
        // Read after the paper ends, so it is what the recording used.
        InitSDKParam used = OralEvaluateEngineManager.getInstance().getInitSdkParam();
        assertEquals(USER, used.getUserId());
        // The warrant the server gives for USER, queried with argument 2, must equal the one the
        // engine was initialised with.
        assertEquals(ApiClient.getInstance().getService().getSingsoundWarrantId(USER, 2).blockingFirst().getData().getWarrantId(),
                used.getSingSoundAuthInfo().getWarrantId());
    }

    @Test
    public void microphoneIsAskedForBeforeThePaperStarts() {
        // Denied before start, so the activity asks at once and shows its tips panel.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ExaminationActivity refused = start("task-mic", 0);
        run(1000);
        assertEquals(View.VISIBLE, refused.cl_permission_tips.getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        // The activity requests the permission with this code and checks it when the result comes
        // back.
        assertEquals(0x244, request.requestCode);
        // Answering with a denial finishes the activity.
        refused.onRequestPermissionsResult(0x244, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());

        // Still denied here: the second activity also asks, and nothing may play until its result
        // arrives.
        ExaminationActivity granted = start("task-mic", 0);
        run(1000);
        assertFalse("nothing starts before the answer", MediaPlayerUtils.isPlaying());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant is applied to the app before the result is delivered, so a check of the
        // permission in the handler sees it.
        granted.onRequestPermissionsResult(0x244, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, granted.cl_permission_tips.getVisibility());
        // the engine starts and the paper with it: the title audio plays
        assertTrue(until(MediaPlayerUtils::isPlaying, 5));
        assertTrue(page(granted) instanceof AudioExamFragment);
    }

    /**
     * The extras pick the endpoint: examId a mock exam (UnitsActivity builds these extras with it
     * but starts nothing then), error_id an error-book redo of the paper stored under that id, and
     * no taskId practice. Each mode is answered on another kind of page.
     */
    @Test
    public void answersGoToTheEndpointOfTheMode() {
        // No taskId but an examId: answers go to the mock-exam score of exam-1.
        ExaminationActivity exam = start(examIntent(null, 1).putExtra("examId", "exam-1"));
        assertTrue(until(() -> page(exam) instanceof EasyProcessFragment, 10));
        find(page(exam).examView.choiceLayout, ChoiceView.class).choiceLayout.performClick();
        List<AnswerReviewBean> examAnswers = new ArrayList<>();
        // addAll returns true only when it added something, so each poll asks the server until it
        // holds an answer.
        assertTrue(until(() -> examAnswers.addAll(ApiClient.getInstance().getService().getExamScore("exam-1")
                .blockingFirst().getData().getAnswerList()), 30));
        assertEquals("q1", examAnswers.get(0).getQuestionsId());
        assertEquals(2, examAnswers.get(0).getScore(), 0.001);

        // Stores a copy of the g2001 detail under w1, the id the error-book redo reads it by.
        PaperScoreCache.writePaperDetail("w1", PaperScoreCache.readPaperDetail(GROUP));
        assertTrue(until(() -> PaperScoreCache.readPaperDetail("w1") != null, 2));
        // Progress 2 starts on the fill-in page, answered with "apples".
        ExaminationActivity wrong = start(examIntent(null, 2).putExtra("error_id", "w1"));
        assertTrue(until(() -> page(wrong) instanceof ExamPlayFragment, 10));
        find(page(wrong).examView.choiceLayout, BlankView.class).contentEdit.setText("apples");
        List<AnswerReviewBean> wrongAnswers = new ArrayList<>();
        assertTrue(until(() -> wrongAnswers.addAll(ApiClient.getInstance().getService().getLatestError("w1")
                .blockingFirst().getData()), 30));
        assertEquals("q2", wrongAnswers.get(0).getQuestionsId());
        assertEquals(2, wrongAnswers.get(0).getScore(), 0.001);

        // Neither taskId nor examId nor error_id: practice mode, whose recording at step 10 runs
        // without taps.
        start(examIntent(null, 10));
        List<Score> practice = new ArrayList<>();
        assertTrue(until(() -> practice.addAll(ApiClient.getInstance().getService().getModuleScore(GROUP)
                .blockingFirst().getData().getList()), 30));
        assertEquals("q4", practice.get(0).getId());
        // The practice score comes back as a string, parsed to check it is above zero.
        assertTrue(practice.get(0).getScore(), Double.parseDouble(practice.get(0).getScore()) > 0);
    }

    /** A homework opened from the task list (updateExt) uploads the answer first, then saves it. */
    @Test
    public void uploadedAnswerOfHomeworkFromTaskListIsSaved() {
        // updateExt true marks a homework opened from the task list.
        ExaminationActivity activity = start(examIntent("task-ext", 1).putExtra("updateExt", true));
        assertTrue(until(() -> page(activity) instanceof EasyProcessFragment, 10));
        find(page(activity).examView.choiceLayout, ChoiceView.class).choiceLayout.performClick();
        List<AnswerReviewBean> answers = new ArrayList<>();
        assertTrue(until(() -> answers.addAll(serverAnswers("task-ext")), 30));
        assertEquals("q1", answers.get(0).getQuestionsId());
    }

    /**
     * A recording that breaks off offers record_fail, whose retry evaluates what was kept; an
     * evaluation the engine refuses offers record_engine_init (record_engine_init2 when the kept
     * recording is short), whose retry initialises the engine again and records anew.
     */
    @Test
    public void engineErrorsOfferTheirChoices() {
        // One read succeeds and the next fails, so some audio is kept when the recording breaks
        // off.
        readsBeforeFailure = 1;
        ExaminationActivity broken = start("task-mic-fail", 10);
        assertTrue(until(() -> choiceDialog() != null, 30));
        assertEquals(array(R.array.record_fail), choices(choiceDialog()));
        // recording again evaluates what was heard before the failure
        readsBeforeFailure = -1;
        // From here on reads no longer fail; option 0 is the retry that evaluates what was kept.
        choose(choiceDialog(), 0);
        assertTrue(until(broken::isFinishing, 30));
        assertEquals("q4", serverAnswers("task-mic-fail").get(0).getQuestionsId());
        // Destroyed and dropped from started before the next activity, so tearDown does not
        // destroy it twice.
        started.remove(0).pause().stop().destroy();

        ExaminationActivity refused = start("task-engine", 10);
        // The key is removed only once the engine reports itself initialised, so initialisation
        // has already succeeded.
        assertTrue(until(() -> OralEvaluateEngineManager.getInstance().isInitialized(), 10));
        // the engine's key is gone once it started: it refuses to evaluate (the recording kept is short)
        engineParams.putParam("appKey", null);
        assertTrue(until(() -> choiceDialog() != null, 30));
        assertEquals(array(R.array.record_engine_init2), choices(choiceDialog()));
        // initialising again fails too and offers a retry, which with the key back records anew
        choose(choiceDialog(), 0);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 5));
        AlertDialog initFailed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.engine_initialize_failed), shadowOf(initFailed).getMessage().toString());
        // The key is restored before the retry, so the next initialisation succeeds and a fresh
        // recording is made.
        engineParams.putParam("appKey", "k");
        initFailed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(until(refused::isFinishing, 30));
        assertEquals("q4", serverAnswers("task-engine").get(0).getQuestionsId());
    }

    /** An answer left unsent at a refused upload is offered again (R.array.upload) when the paper is opened again. */
    @Test
    public void unsentAnswerIsOfferedOnReturn() {
        // Without the OSS entry the upload is refused and the confirm dialog appears.
        OssKetCache.ossKetDataDao.deleteAll();
        ExaminationActivity activity = start("task-resubmit", 10);
        assertTrue(until(() -> confirmDialog(activity) != null, 30));
        ((AlertDialog) confirmDialog(activity).getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(until(activity::isFinishing, 2));
        // Closed before the paper is opened again, so only the second activity acts on the unsent
        // answer.
        started.remove(0).pause().stop().destroy();

        OssKetCache.saveOssKet(new OssKetData(null, "main", "answer-info", "answer-media", "oss-local", "sts-local", null));
        // Reopened at the saved position with OSS back; the unsent answer is offered before
        // anything else.
        ExaminationActivity back = start("task-resubmit", ExamProcessCache.findExamProcess(GROUP, "task-resubmit").getPosition());
        assertTrue(until(() -> choiceDialog() != null, 10));
        // Option 0 of the upload choices sends the answer, after which the paper ends.
        assertEquals(array(R.array.upload), choices(choiceDialog()));
        choose(choiceDialog(), 0);
        assertTrue(until(back::isFinishing, 20));
        assertEquals("q4", serverAnswers("task-resubmit").get(0).getQuestionsId());
    }

    /** A recording process that comes without info data still gets its tone and recording pages. */
    @Test
    public void recordingWithoutInfoDataIsShown() {
        // the download has filed the paper and rewritten its detail
        assertTrue(until(() -> !DownloadService.downloadTasks.containsKey(GROUP), 10));
        // An extra 300 ms lets the rewritten detail settle after the download task leaves the map.
        run(300);
        JsonObject detail = JsonParser.parseString(PaperScoreCache.readPaperDetail(GROUP)).getAsJsonObject();
        // Removes infoData from the second process of the first small question of result entry 5.
        detail.getAsJsonObject("data").getAsJsonArray("result").get(5).getAsJsonObject().getAsJsonArray("smallList").get(0)
                .getAsJsonObject().getAsJsonArray("processList").get(1).getAsJsonObject().remove("infoData");
        PaperScoreCache.writePaperDetail(GROUP, detail.toString());
        // Waits until the cache returns exactly the edited JSON, so the activity reads the detail
        // without infoData.
        assertTrue(until(() -> detail.toString().equals(PaperScoreCache.readPaperDetail(GROUP)), 2));
        ExaminationActivity activity = start("task-no-info", 10);
        // A recording page still appears for the process whose infoData was removed.
        assertTrue(until(() -> page(activity) instanceof OralRecordFragment, 10));
    }
}
