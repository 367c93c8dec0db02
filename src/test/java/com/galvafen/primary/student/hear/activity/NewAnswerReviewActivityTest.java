/*
 * Drives NewAnswerReviewActivity under Robolectric against the local server, one test for each way
 * a paper can have been answered. Each test saves an answer through StudentApiService, opens the
 * activity with the extras for that mode, and polls the main looper until the review pages hold
 * their results. setUp writes a user into the cache and resets the API client. It also points
 * OssManager at the "oss-local" endpoint and stores the paper detail that the activity reads back
 * from PaperScoreCache. answerInfo uploads the evaluation and returns answer info that refers to
 * its URL, and assertAnsweredPaper checks what a one-question paper shows. Uploads, cache writes
 * and page loads are all waited on through await rather than assumed done.
 */
package com.galvafen.primary.student.hear.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvafen.primary.student.common.model.MainBucketDirsData;
import com.galvafen.primary.student.common.model.OssKetData;
import com.galvafen.primary.student.hear.R;
import com.google.gson.Gson;
import com.lanvinia.flutter_xyalioss_plugin.model.OssConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.cache.CacheHolder;
import app.dbcache.OssKetCache;
import app.dialog2.ScoreTipsDialog;
import app.error.report.PaperScoreCache;
import app.error.report.UserManager;
import app.exam.oral.AnswerModuleFragment;
import app.exam.oral.AnswerReviewFragment;
import app.network.ApiClient;
import app.network.StudentApiService;
import app.oss.OssManager;
import app.stub.server.LocalServer;

/**
 * The answer review (D7) opened with the extras it reads, for a paper answered as homework, as an
 * exam (scores kept on the device), as a test, from the error book and as modules; the answers
 * are on the local server, their evaluations in OSS or in the answer itself.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAnswerReviewActivityTest {
    /**
     * Paper group used by most tests: setUp caches its detail, and open adds it as groupId
     * whenever the intent carries none.
     */
    private static final String GROUP = "g3001";
    /**
     * URLs reported by upload callbacks, in arrival order; answerInfo returns the newest one, and
     * the list keeps growing within a test.
     */
    private final List<String> uploaded = new ArrayList<>();
    /**
     * Taken in setUp only after the client is cleared, so every test calls a service obtained
     * after that reset.
     */
    private StudentApiService api;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start();
        ApiClient.getInstance().clear();
        api = ApiClient.getInstance().getService();
        // The cached user id "u-review" is the user id the homework answers are saved under; an
        // answer saved for "u-other" must not be the one reviewed.
        CacheHolder.CacheManager.getInstance().put("UserData_Student_GalvaFen", "{\"id\":\"u-review\",\"type\":\"1\"}");
        UserManager.getInstance().clearUser();
        // An empty JSON object gives a MainBucketDirsData with every field at its default, so no
        // directory is configured for this paper.
        MainBucketDirsData dirs = new Gson().fromJson("{}", MainBucketDirsData.class);
        // The endpoint "oss-local" and refresh path "/oss/refresh" match the OssConfig below, and
        // "answer-info" and "oss-local" are also the names answerInfo uploads with.
        OssKetCache.saveOssKet(new OssKetData(null, "main-bucket", "answer-info", "answer-media", "oss-local", "/oss/refresh", dirs));
        // The supplier builds a new OssConfig on every call, so no config object is shared between
        // calls.
        OssManager.builder.setContext(app).setConfigSupplier(() -> {
            OssConfig config = new OssConfig();
            config.setOssRefreshUrl("/oss/refresh");
            config.setEndPoint("oss-local");
            return config;
        });
        // The paper as the download (DownloadPresenter) keeps it.
        PaperScoreCache.writePaperDetail(GROUP, new Gson().toJson(api.getPaperGroupDetail(GROUP).blockingFirst()));
        // The detail is polled rather than read back at once; if it is not readable in about three
        // seconds, every test fails in setUp with "timed out".
        await(() -> PaperScoreCache.readPaperDetail(GROUP) != null);
    }

    /**
     * Checks the condition before each 10 ms sleep, so a condition that already holds returns at
     * once; after 300 tries, about three seconds plus idling, the final assertTrue fails with
     * "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Robolectric runs tasks posted to the main looper only when it is idled, so without
            // this, results delivered on the main thread would never arrive and the condition
            // would never change.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Per-word scores for "Nice to meet you": Nice 90, to 80, meet 70, you 85. assertAnsweredPaper
     * checks the colour drawn over "Nice", the word scored 90.
     */
    private static final String EVALUATION = "{\"result\":{\"overall\":8,\"details\":[{\"char\":\"Nice\",\"score\":90},"
            + "{\"char\":\"to\",\"score\":80},{\"char\":\"meet\",\"score\":70},{\"char\":\"you\",\"score\":85}]}}";

    /** An answer's info with the evaluation uploaded to OSS, its URL in the info. */
    private String answerInfo(String name) throws InterruptedException {
        // Stores the evaluation under "answers/" plus the name; the failure and not-ready
        // callbacks record nothing, so a failed upload shows up only as await timing out.
        OssManager.getInstance().uploadContentAsync(EVALUATION, "answers/" + name, "answer-info", "oss-local", "json", new OssManager.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                uploaded.add(url);
            }

            @Override
            public void onUploadFailure(String message) {
            }

            @Override
            public void onNotReady() {
            }
        });
        int before = uploaded.size();
        // Waits until the list has grown past the count read before waiting, then uses the newest
        // URL.
        await(() -> uploaded.size() > before);
        // A one-entry answer array: question p32/s31 scored 8, with extURL pointing at the
        // uploaded evaluation; the module test rewrites these ids for its own paper.
        return "[{\"processId\":\"p32\",\"smallId\":\"s31\",\"score\":8,\"extURL\":\"" + uploaded.get(uploaded.size() - 1) + "\"}]";
    }

    /**
     * Builds the activity through setup, running it up to resumed and visible, then waits for the
     * first page's answer, because pages fill in after setup returns.
     */
    private NewAnswerReviewActivity open(Intent extras) throws InterruptedException {
        extras.setClass(RuntimeEnvironment.getApplication(), NewAnswerReviewActivity.class);
        // An explicit groupId, such as g2001 or g4001, is kept as given.
        if (!extras.hasExtra("groupId")) {
            extras.putExtra("groupId", GROUP);
        }
        NewAnswerReviewActivity activity = Robolectric.buildActivity(NewAnswerReviewActivity.class, extras).setup().get();
        await(() -> activity.resultPages.size() > 0 && activity.resultPages.get(0).answerResult != null);
        return activity;
    }

    /**
     * Expects the single question of GROUP: one page, indicator "1/1", the question title, the
     * caller's score text, the sentence, its first word's colour and the score tips dialog.
     */
    private static void assertAnsweredPaper(NewAnswerReviewActivity activity, String score) {
        assertEquals(1, activity.resultPages.size());
        assertEquals("1/1", activity.pageIndicator.getText().toString());
        AnswerReviewFragment page = activity.resultPages.get(0);
        assertEquals("Read and record", page.answerResult.getData().get(0).getTitle());
        // The score text puts the saved score over the total with one decimal each, for example
        // "8" and "10" become "8.0分/10.0分".
        assertEquals(score, page.totalScoreView.getText().toString());
        TextView sentence = page.getView().findViewById(R.id.tv_select);
        // The actual text is passed as the message, so a failure prints what was shown.
        assertTrue(sentence.getText().toString(), sentence.getText().toString().contains("Nice to meet you"));
        // The words are drawn in the colours of the answer's evaluation: each span over "Nice"
        // paints in turn, as the text line does.
        TextPaint paint = new TextPaint(sentence.getPaint());
        // A span that paints with the link colour, as ClickableSpan does, reads it from the paint,
        // so the TextView's link colour is copied in first.
        paint.linkColor = sentence.getLinkTextColors().getDefaultColor();
        // Spans over the first four characters are applied in the order getSpans returns them; the
        // last span that sets a colour decides it, just as when the line is drawn.
        for (CharacterStyle span : ((Spanned) sentence.getText()).getSpans(0, 4, CharacterStyle.class)) {
            span.updateDrawState(paint);
        }
        // The expected colour is the one tied to "Nice" and its score of 90 in EVALUATION.
        assertEquals(page.getResources().getColor(R.color.color_71da59, null), paint.getColor());
        // A sentence score brings the tips on how scores are given, the first time only.
        assertNotNull(page.getChildFragmentManager().findFragmentByTag(ScoreTipsDialog.class.getSimpleName()));
    }

    @Test
    public void homeworkAnswersFromTaskList() throws Exception {
        String info = answerInfo("task-7");
        api.saveTaskAnswer(GROUP, "r31", "12", "8", "10", "task-7", info, "c1", "u-review", "", "", 5).blockingFirst();
        // the same paper in another homework, and by another student: each answer is kept apart
        api.saveTaskAnswer(GROUP, "r31", "12", "3", "10", "task-8", info, "c1", "u-review", "", "", 5).blockingFirst();
        api.saveTaskAnswer(GROUP, "r31", "12", "4", "10", "task-7", info, "c1", "u-other", "", "", 5).blockingFirst();
        // The flag is set before opening so the tips dialog that assertAnsweredPaper looks for can
        // appear.
        CacheHolder.CacheManager.getInstance().put("show_score_dialog", true);
        assertAnsweredPaper(open(new Intent().putExtra("taskId", "task-7")), "8.0分/10.0分");
    }

    @Test
    public void examScoresCachedOnTheDevice() throws Exception {
        api.saveExamAnswer(GROUP, "r31", "5", "10", "exam-9", answerInfo("exam-9"), "c1", "").blockingFirst();
        // What UnitsActivity's score loading keeps (HomeworkPresenter.loadExamScore).
        PaperScoreCache.saveScoreText("exam-9", GROUP, new Gson().toJson(api.getExamScore("exam-9").blockingFirst()));
        // Cache writes are polled, like the paper detail in setUp.
        await(() -> PaperScoreCache.readScoreTextForKey("exam-9", GROUP) != null);
        CacheHolder.CacheManager.getInstance().put("show_score_dialog", true);
        assertAnsweredPaper(open(new Intent().putExtra("examId", "exam-9")), "5.0分/10.0分");
    }

    @Test
    public void reviewThatCannotBeShownSaysWhyAndCloses() {
        Intent noGroup = new Intent(RuntimeEnvironment.getApplication(), NewAnswerReviewActivity.class).putExtra("examId", "exam-x");
        Robolectric.buildActivity(NewAnswerReviewActivity.class, noGroup).setup();
        assertEquals("查看答案的参数无效", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // no scores kept on the device for this exam
        Intent noScores = new Intent(noGroup).putExtra("groupId", GROUP);
        NewAnswerReviewActivity activity = Robolectric.buildActivity(NewAnswerReviewActivity.class, noScores).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("暂无数据", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's follow-up work runs on the main looper, so it is idled before checking that
        // the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void testAnswersFromTestScores() throws Exception {
        // A test's scores carry the evaluation in the info itself.
        String info = "[{\"processId\":\"p32\",\"smallId\":\"s31\",\"score\":6,\"ext\":" + EVALUATION + "}]";
        api.saveExamAnswer(GROUP, "r31", "6", "10", "batch-3", info, "c1", "").blockingFirst();
        CacheHolder.CacheManager.getInstance().put("show_score_dialog", true);
        assertAnsweredPaper(open(new Intent().putExtra("batch_num", "batch-3")), "6.0分/10.0分");
    }

    @Test
    public void latestErrorWithItsOssAnswer() throws Exception {
        api.saveWrongBookAnswer("wrong-5", GROUP, "r31", "7", "10", "", answerInfo("wrong-5"), "").blockingFirst();
        CacheHolder.CacheManager.getInstance().put("show_score_dialog", true);
        NewAnswerReviewActivity activity = open(new Intent().putExtra("error_id", "wrong-5")
                .putExtra("easy.question.id", "r31").putExtra("easy.group.score", 7.0).putExtra("easy.group.total.score", 10.0));
        assertAnsweredPaper(activity, "7.0分/10.0分");
    }

    @Test
    public void listeningPaperShowsItsFilledBlankAndEveryPage() throws Exception {
        // g2001 answered as homework: the fill-in question's blank, among the paper's other questions
        PaperScoreCache.writePaperDetail("g2001", new Gson().toJson(api.getPaperGroupDetail("g2001").blockingFirst()));
        await(() -> PaperScoreCache.readPaperDetail("g2001") != null);
        // blanksResult lists blank b1 with its text, expected answers and the student's answer
        // "apples", scored 2 of 2.
        String info = "[{\"processId\":\"p22\",\"smallId\":\"s22\",\"score\":2,\"ext\":{\"result\":{\"blanksResult\":"
                + "[{\"id\":\"b1\",\"text\":\"I like ___.\",\"answers\":[\"apples\"],\"answer\":\"apples\",\"score\":2,\"goal\":2}]}}}]";
        api.saveTaskAnswer("g2001", "q2", "68", "2", "2", "task-20", info, "c1", "u-review", "", "", 5).blockingFirst();
        NewAnswerReviewActivity activity = open(new Intent().putExtra("groupId", "g2001").putExtra("taskId", "task-20"));
        // open waits only for page 0, so the blank's page, index 1, is awaited separately.
        await(() -> activity.resultPages.size() > 1 && activity.resultPages.get(1).answerResult != null);
        String shown = texts(activity.resultPages.get(1).choiceContainer);
        // texts puts each TextView on its own line, so the blank's text directly followed by
        // "apples" proves they sit in consecutive TextViews.
        assertTrue(shown, shown.contains("I like ___.\napples\n"));
        // every question's page shows as the student swipes on to it, a finger dragging the pager
        View pager = activity.viewPager;
        View root = pager.getRootView();
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        for (int page = 2; page <= 6; page++) {
            // Every event of one swipe shares this down time, as one gesture needs.
            long down = SystemClock.uptimeMillis();
            for (int step = 0; step <= 8; step++) {
                // Nine events, 10 ms apart: DOWN at step 0, MOVE for steps 1 to 7, UP at step 8. x
                // goes from 90% to 10% of the pager width at mid height; for a width of 1000 that
                // is x = 900, 800, down to 100.
                int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10L, action,
                        at[0] + pager.getWidth() * (0.9f - step * 0.1f), at[1] + pager.getHeight() / 2f, 0));
            }
            // the pager settles on the page in the frames drawn over the next second
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Drawing the whole window into a throwaway bitmap runs a draw pass after the idle,
            // before the indicator is read.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            // Each loop moves one page further, and the paper has six pages, so the indicator
            // reads "2/6" through "6/6".
            assertEquals(page + "/6", activity.pageIndicator.getText().toString());
        }
    }

    @Test
    public void situationPaperShowsTheSituationAndTheAnswer() throws Exception {
        // g4001 answered as homework: the question asked back after the situation
        PaperScoreCache.writePaperDetail("g4001", new Gson().toJson(api.getPaperGroupDetail("g4001").blockingFirst()));
        await(() -> PaperScoreCache.readPaperDetail("g4001") != null);
        // p43/s41 is the g4001 question that follows its situation; the evaluation sits inline in
        // "ext".
        String info = "[{\"processId\":\"p43\",\"smallId\":\"s41\",\"score\":2,\"ext\":" + EVALUATION + "}]";
        api.saveTaskAnswer("g4001", "q41", "115", "2", "4", "task-41", info, "c1", "u-review", "", "", 5).blockingFirst();
        String shown = texts(open(new Intent().putExtra("groupId", "g4001").putExtra("taskId", "task-41")).resultPages.get(0).choiceContainer);
        // The situation line must be directly followed by the question asked back, each in its own
        // TextView.
        assertTrue(shown, shown.contains("Your new friend asks your name.\nAsk your friend's name.\n"));
    }

    @Test
    public void teacherReviewOfModuleAnswersShowsModules() throws Exception {
        // A paper answered as modules (its own group: a group with module answers is always
        // previewed as modules).
        String info = answerInfo("module-1").replace("p32", "p34").replace("s31", "s32");
        // Module answers are submitted for g3002 with score "9" and total "10"; the info entry
        // keeps its own score of 8.
        api.submitModuleAnswer("g3002", "r32", "12", "9", info, "", 5, "", "10").blockingFirst();
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), NewAnswerReviewActivity.class).putExtra("groupId", "g3002");
        // open is not used, because it waits on resultPages, which stay empty for module answers.
        NewAnswerReviewActivity activity = Robolectric.buildActivity(NewAnswerReviewActivity.class, extras).setup().get();
        await(() -> activity.modulePages.size() > 0 && activity.modulePages.get(0).answers != null);
        assertEquals(0, activity.resultPages.size());
        assertEquals("1/1", activity.pageIndicator.getText().toString());
        AnswerModuleFragment page = activity.modulePages.get(0);
        // The module's score, 9 of 10, is formatted like the other modes' score text.
        assertEquals("9.0分/10.0分", page.scoreText.getText().toString());
        String shown = texts(page.container);
        assertTrue(shown, shown.contains("Nice to meet you"));
        // The per-question line carries the info entry's score 8 and the question total 10.
        assertTrue(shown, shown.contains("得分8.0/总分10"));
    }

    /**
     * Walks the views depth first and returns each TextView's text followed by a newline; other
     * views add nothing. A group holding TextView "a" and a group with "b" gives "a\nb\n".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
