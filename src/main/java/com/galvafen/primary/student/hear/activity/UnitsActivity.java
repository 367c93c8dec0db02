/*
 * Shows one listening paper's big questions with their scores and drives starting, continuing,
 * redoing, clearing and reviewing that paper. initView reads the launch extras and the cached
 * paper detail JSON, builds one Score row per big question and sums the small-question scores.
 * initData then asks HomeworkPresenter for either saved progress or server scores. The presenter's
 * results arrive through the ScoreView callbacks, which switch the start, secondary and clear
 * buttons between start, continue and view-report states kept in status, reportReady and the
 * button texts. Exams open in ExaminationActivity with a Bundle built from the shared fields, and
 * EventBus messages from that exam reload scores or close the page.
 */
package com.galvafen.primary.student.hear.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.galvafen.primary.student.common.activity.WebViewActivity;
import com.galvafen.primary.student.common.model.Score;
import com.galvafen.primary.student.common.model.ScoreBean;
import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.adapter.UnitsQuestionAdapter;
import com.galvafen.xyframework.base.AppBaseActivity;
import com.galvafen.xyframework.model.ResultMarkBean;

import app.core.framework.dialog.ConfirmDialog;
import app.event.EventMessage;
import app.event.EventTracker;
import framework.helper.ScoreConverter;
import framework.util.CollectionUtils;
import app.school.framework.util.ResourceUtils;
import app.core.framework.widget.helper.DialogUtils;
import core.app.framework.widget.helper.ToastUtils;
import app.dbcache.ExamProcessCache;
import app.error.report.ActivityLauncher;
import app.error.report.PaperScoreCache;
import app.error.report.ScoreStyles;
import app.dialog2.SmallTopicDialog;
import app.answer.submit.TaskLinkHelper;
import app.hear.presenter.HomeworkPresenter;
import app.answer.view.ScoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnitsActivity extends AppBaseActivity implements ScoreView, OnItemChildClickListener {

    /**
     * Shown and hidden opposite to practiceTipsView: when the score header is visible the practice
     * tips are gone, and the reverse.
     */
    public Group scoreGroup;
    public TextView practiceTipsView;

    /**
     * Created in initData. Its lastPosition is read when an exam is opened and is reset to -1 by
     * showEmptyState.
     */
    public HomeworkPresenter presenter;
    /**
     * Set to true whenever the secondary button gets the green view-report look. It stays true
     * when showTimer later relabels that button as continue, so onClick also compares the button
     * text.
     */
    public boolean reportReady;

    /**
     * After initView, taskId holds examId whenever an examId was passed, so a non-empty taskId
     * covers both homework and exams.
     */
    public String groupId;
    public String examId;
    public String taskId;
    /**
     * "Replay" when scores already exist. showEmptyState sets it to "Play" and showReplayButton
     * sets it back to "Replay". startOrRetryExam offers clearing only in the "Replay" case.
     */
    public String status;
    /**
     * Compared as strings. "2" and "3" lead to the expired message, "6" together with an examId to
     * the retake handling, and initData loads progress rather than scores for "0", empty, "2" and
     * "7".
     */
    public String taskStatus;
    public String title;
    public String modulePath;

    public TextView startButton;
    public TextView secondaryStartButton;

    /**
     * currentPosition and attemptCount are both written by showTimer from presenter progress.
     * attemptCount is handed to the exam as its progress and is incremented in showTaskData when a
     * resubmitted answer did not finish the paper.
     */
    public int attemptCount;
    public int currentPosition;
    /**
     * Row index of a single-row redo, or -1 when the whole paper runs. It is sent as
     * exam_repeat_position and reset by showEmptyState.
     */
    public int repeatPosition = -1;

    public TextView clearButton;

    /**
     * Launch flags that default to true when absent. taskAnswerTimes gates every redo, clear and
     * restart action, and answerPublic decides whether the score detail and the report are shown.
     */
    public boolean taskAnswerTimes;
    public boolean answerPublic;

    /**
     * errorBook makes a row's redo open the small-question picker instead of rerunning the whole
     * row.
     */
    public boolean errorBook, updateExt;

    public RecyclerView recyclerView;
    public UnitsQuestionAdapter questionAdapter;
    /**
     * The adapter is built on this list. Later refreshes write scores into these same Score
     * objects instead of replacing the list.
     */
    public final List<Score> scoreList = new ArrayList<>();
    /**
     * Parsed big questions in the same order as scoreList, so one adapter position indexes both
     * lists.
     */
    public ArrayList<UnitDetailBean.DataBean.ResultBean> resultBeans;

    /**
     * Set only when the student picks the restart option after an unfinished upload in showTimer.
     * It is forwarded to the exam as exam_recast.
     */
    public boolean examRecast;
    /**
     * Sum of every non-null small-question score in the paper, accumulated once in initView.
     */
    public double groupTotalScore;
    public TextView reviewScoreView;
    public TextView totalScoreView;

    @Override
    public void showTitle(String message) {
        DialogUtils.showTipsDialog(this, message);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void showScoreList(List<Score> list, boolean redoVisible) {
        if (recyclerView == null) {
            recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setNestedScrollingEnabled(false);
            questionAdapter = new UnitsQuestionAdapter(scoreList);
            questionAdapter.addChildClickViewIds(R.id.tv_redo_question, R.id.tv_score, R.id.rating_bar);
            questionAdapter.setRedoVisible(redoVisible);
            questionAdapter.setRedoEnabled(taskAnswerTimes);
            questionAdapter.setShowScoreDetail(answerPublic);
            if (isTeacherRequestedRetake()) {
                questionAdapter.setShowScoreDetail(false);
            }
            questionAdapter.setOnItemChildClickListener(this);
            recyclerView.setAdapter(questionAdapter);
        } else {
            // For each row the inner loop stops at the first id match. Example: rows A and B with
            // list [B scored 8] change only B's score to 8.
            if (CollectionUtils.isNotEmpty(scoreList) && CollectionUtils.isNotEmpty(list)) {
                for (Score score : scoreList) {
                    for (Score score1 : list) {
                        // equals is called on the row's id, so every row built in initView needs a
                        // non-null id from the cached detail.
                        if (score.getId().equals(score1.getId())) {
                            score.setScore(score1.getScore());
                            break;
                        }
                    }
                }
            }
            questionAdapter.setRedoVisible(redoVisible);
            questionAdapter.setRedoEnabled(taskAnswerTimes);
            questionAdapter.setShowScoreDetail(answerPublic);
            // The retake case overrides answerPublic, so the score detail stays hidden even when
            // answers are public.
            if (isTeacherRequestedRetake()) {
                questionAdapter.setShowScoreDetail(false);
            }
            questionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True only for an exam, meaning a non-empty examId, whose taskStatus is "6". initData then
     * shows a tip that the work was sent back for reanswering, and the score header and report
     * stay hidden.
     */
    public final boolean isTeacherRequestedRetake() {
        return !TextUtils.isEmpty(examId) && "6".equals(taskStatus);
    }

    /**
     * In Replay with clearScore true, this shows the expired toast for status "2" or "3" and
     * otherwise asks to clear scores first. Every other call opens the exam at once with the
     * current attemptCount, including row redos, which pass false.
     */
    public final void startOrRetryExam(int position, boolean clearScore) {
        if ("Replay".equals(status) && clearScore) {
            if ("2".equals(taskStatus) || "3".equals(taskStatus)) {
                ToastUtils.show(getString(R.string.task_expired));
            } else {
                confirmClearScore();
            }
        } else {
            startExam(position, attemptCount);
        }
    }

    /**
     * Lists the row's small questions. Picking one reopens the row stored in repeatPosition, which
     * onItemChildClick sets first, and passes the picked index as the repeat process position.
     * onConfirm does nothing.
     */
    public final void showSmallTopicDialog(int position) {
        UnitDetailBean.DataBean.ResultBean bean = resultBeans.get(position);
        SmallTopicDialog dialog = new SmallTopicDialog();
        dialog.setTopics(bean.getSmallList());
        dialog.setClickListener(new SmallTopicDialog.TopicCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onSelect(int position) {
                // Redoes only the picked small question of the row (exam_repeat_process_position).
                openExamination(repeatPosition, attemptCount, position);
            }

        });
        dialog.show(getSupportFragmentManager(), UnitsActivity.class.getName());
    }

    /**
     * Fills the score header from the server data, puts the secondary button into view-report mode
     * and refreshes the rows.
     */
    public final void showScoreResult(ScoreBean.ScoreData scoreData) {
        double score = ScoreConverter.formatScore(scoreData.getScore());
        double totalScore = ScoreConverter.formatScore(scoreData.getTotalScore());
        reviewScoreView.setText(String.format("%s", score));
        // The percentage picks the colour: a score of 45 out of 60 gives 75. With a total of 0 the
        // double division yields Infinity or NaN rather than throwing.
        int res = ScoreStyles.scoreColor(score * 1.0 / totalScore * 100);
        int color = ContextCompat.getColor(this, res);
        reviewScoreView.setTextColor(color);
        totalScoreView.setText(String.format("/%s分", totalScore));
        totalScoreView.setTextColor(color);

        startButton.setVisibility(View.GONE);
        secondaryStartButton.setVisibility(View.VISIBLE);
        secondaryStartButton.setText("查看报告");
        secondaryStartButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_solid_green_radius_23));
        reportReady = true;
        clearButton.setVisibility(View.VISIBLE);
        // Saved progress is queried only when redos are allowed and the paper is practice,
        // homework or a retake exam. Its showTimer callback may turn the secondary button into
        // continue. Otherwise the clear button stays visible but gets the grey look.
        if (taskAnswerTimes && (TextUtils.isEmpty(examId) || "6".equals(taskStatus))) {
            presenter.jumpToLastPosition(groupId, taskId, resultBeans);
        } else {
            clearButton.setTextColor(ContextCompat.getColor(this, R.color.color_B3B3B9));
            clearButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_solid_eeeeee_radius_23));
        }
        if (answerPublic) {
            scoreGroup.setVisibility(View.VISIBLE);
            practiceTipsView.setVisibility(View.GONE);
        } else {
            scoreGroup.setVisibility(View.GONE);
            practiceTipsView.setVisibility(View.VISIBLE);
        }

        // Exams hide the start button and the rows' redo buttons. Other papers keep redo visible.
        if (!TextUtils.isEmpty(examId)) {
            startButton.setVisibility(View.INVISIBLE);
            showScoreList(scoreData.getList(), false);
        } else {
            showScoreList(scoreData.getList(), true);
        }

        // This check runs after the answerPublic branch, so a retake hides the score header even
        // when answers are public.
        if (isTeacherRequestedRetake()) {
            scoreGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.tv_redo_question) {
            if ("2".equals(taskStatus) || "3".equals(taskStatus)) {
                DialogUtils.showNoticeDialog(this, getString(R.string.task_expired), getString(R.string.confirm_common), 1, null);
            } else if (!taskAnswerTimes) {
                ToastUtils.show("作业已过期");
            } else {
                repeatPosition = position;  //重做当前题,记录其position
                if (errorBook) {
                    showSmallTopicDialog(position);
                } else {
                    startOrRetryExam(position, false);
                }
            }
        } else if (id == R.id.tv_score || id == R.id.rating_bar) {
            openReportPage(position);
        }
    }

    /**
     * Runs the whole row, with -1 as the repeat process position.
     */
    public final void startExam(int position, int progress) {
        openExamination(position, progress, -1);
    }

    /**
     * Here position only selects the exam title. The row to redo travels through the
     * repeatPosition field, and the attemptCount parameter, not the field, becomes exam_progress.
     * presenter.lastPosition is sent as the question to resume from.
     */
    public final void openExamination(int position, int attemptCount, int repeatProcessPosition) {
        UnitDetailBean.DataBean.ResultBean questionBs = resultBeans.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("taskId", taskId);
        bundle.putDouble("easy.group.total.score", groupTotalScore);
        bundle.putBoolean("exam_recast", examRecast);
        bundle.putString("exam_title", questionBs.getName());
        bundle.putString("title", title);
        bundle.putInt("exam_progress", attemptCount);
        bundle.putInt("easy.process.currentQuestion", presenter.lastPosition);
        bundle.putInt("exam_repeat_position", repeatPosition);
        bundle.putInt("exam_repeat_process_position", repeatProcessPosition);
        bundle.putString("examId", examId);
        bundle.putString("module_name", modulePath);
        bundle.putBoolean("updateExt", updateExt);
        ActivityLauncher.start(this, ExaminationActivity.class, bundle);
    }

    /**
     * Because initView copies examId into taskId, this is true for exams as well as homework. It
     * is false only for free practice that has neither id. getPageName uses the same test.
     */
    public final boolean isHomework() {
        return !TextUtils.isEmpty(taskId);
    }

    public final void confirmClearScore() {
        // Clears only on a positive answer. Cancelling leaves the scores and saved answers
        // untouched.
        DialogUtils.showConfirmDialog(this, R.string.task_clear_score_hint, R.string.cancel, R.string.confirm_common, false, result -> {
            if (result) {
                clearScoresOnConfirm(true);
            }
        });
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public String getPageName() {
        return TextUtils.isEmpty(taskId) ? "examHear" : "homeworkHear";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_units;
    }

    @Override
    public boolean hasLoadMaster() {
        return true;
    }

    @Override
    public void initData() {
        presenter = new HomeworkPresenter(this);
        if ("Replay".equals(status)) {
            presenter.loadScoreData(groupId, taskId, examId);
        } else if ("0".equals(taskStatus) || TextUtils.isEmpty(taskStatus) || "2".equals(taskStatus) || "7".equals(taskStatus)) {
            presenter.jumpToLastPosition(groupId, taskId, resultBeans);
        } else {
            presenter.loadScoreData(groupId, taskId, examId);
        }
        if (isTeacherRequestedRetake()) {
            DialogUtils.showTipsDialog(this, "当前练习被老师打回，要求重新作答，请及时完成！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes the page only when result 1 comes back for request 5. Every other result is
        // ignored.
        switch (resultCode) {
            case 1:
                if (requestCode == 5) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        com.gyf.immersionbar.ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.3f)
                .statusBarColor(R.color.colorWhite)
                .init();
    }

    @Override
    public void onSubmitSuccess() {

    }

    @Override
    public void onSubmitFailure() {
        loadMaster.showContent();
        startButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimer(String time, int currentIndex, int attemptCount) {
        this.currentPosition = currentIndex;
        this.attemptCount = attemptCount;
        if (attemptCount > 0) {
            startButton.setVisibility(View.GONE);
            secondaryStartButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);

            if (reportReady) {
                secondaryStartButton.setText(R.string.continue_exam);
                secondaryStartButton.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                secondaryStartButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_orange_radius_23));
            } else {
                clearButton.setText(R.string.clear);
                clearButton.setTextColor(ContextCompat.getColor(this, R.color.color_F13A3A));
                clearButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_solid_ffe6e6_stroke_f13a3a_radius_23));
            }
            // Marks the presenter reports as unfinished for this question index. If there are any,
            // the choice is to upload the first one again, or to restart from the current row with
            // progress 0 and examRecast set.
            List<ResultMarkBean> copy = presenter.collectUnfinishedMarks(groupId, taskId, currentIndex);
            if (CollectionUtils.isNotEmpty(copy)) {
                DialogUtils.showChoiceDialog(this, ResourceUtils.getString(R.string.answer_error), ResourceUtils.getString(R.string.answer_retry), ResourceUtils.getString(R.string.answer_again), false, result -> {
                    if (result) {
                        presenter.submitAnswer(groupId, taskId, examId, copy.get(0).getQuestionId(), copy.get(0).getQuestionTypeId(), true, modulePath);
                    } else {
                        examRecast = true;
                        startExam(currentPosition, 0);
                    }
                });
            }
        } else {
            clearButton.setText(R.string.clear);
            clearButton.setTextColor(ContextCompat.getColor(this, R.color.color_F13A3A));
            clearButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_solid_ffe6e6_stroke_f13a3a_radius_23));
        }
    }

    @Override
    public void showResultPage() {
        loadMaster.showLoading();
    }

    @Override
    public void initView() {
        scoreGroup = findViewById(R.id.group_score);
        practiceTipsView = findViewById(R.id.tv_practice_tips);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getString("groupId");
            taskId = bundle.getString("taskId");
            examId = bundle.getString("examId");
            updateExt = bundle.getBoolean("updateExt", false);
            if (!TextUtils.isEmpty(examId)) {
                // examId存在时以examId作为taskId
                taskId = examId;
            }
            status = bundle.getString("status");
            taskStatus = bundle.getString("taskStatus");
            title = bundle.getString("title");
            modulePath = bundle.getString("module_name");
            errorBook = bundle.getBoolean("errorBook");
            // Defaults to true when the extra is missing, so a launch without it allows redos and
            // shows answers.
            taskAnswerTimes = bundle.getBoolean("task_answer_times", true);
            answerPublic = bundle.getBoolean("task_answer_public", true);

            // can_repeat shows the clear and secondary buttons on entry and labels the secondary
            // button continue, unless status is Replay.
            boolean reTry = bundle.getBoolean("can_repeat");

            // Without a groupId no cache is read and none of the buttons or score views below get
            // bound.
            if (!TextUtils.isEmpty(groupId)) {
                String jsonString = PaperScoreCache.readPaperDetail(groupId);
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        UnitDetailBean detail = new Gson().fromJson(jsonString, UnitDetailBean.class);
                        if (detail != null) {
                            UnitDetailBean.DataBean dataBean = detail.getData();
                            if (dataBean != null) {
                                if (CollectionUtils.isNotEmpty(dataBean.getResult())) {
                                    resultBeans = new ArrayList<>(dataBean.getResult());
                                    // The buttons and header views are looked up only on this
                                    // path, after the cache has parsed into a non-empty result
                                    // list, and the handlers below use them.
                                    startButton = findViewById(R.id.btn_start);
                                    startButton.setOnClickListener(this);

                                    secondaryStartButton = findViewById(R.id.btn_start1);
                                    secondaryStartButton.setOnClickListener(this);

                                    TextView titleNameView = findViewById(R.id.tv_title_name);
                                    titleNameView.setText(title);

                                    reviewScoreView = findViewById(R.id.tv_review);
                                    totalScoreView = findViewById(R.id.tv_total_score);
                                    int visibility = "Replay".equals(status) ? View.VISIBLE : View.INVISIBLE;
                                    scoreGroup.setVisibility(visibility);

                                    clearButton = findViewById(R.id.btn_clear);
                                    clearButton.setOnClickListener(this);
                                    clearButton.setVisibility(reTry ? View.VISIBLE : View.GONE);
                                    secondaryStartButton.setVisibility(reTry ? View.VISIBLE : View.GONE);

                                    for (UnitDetailBean.DataBean.ResultBean bean : resultBeans) {
                                        Score score = new Score();
                                        score.setQuestionsTypeName(bean.getName());
                                        score.setTotalScore(ScoreConverter.formatScore(bean.getTotalScore()));
                                        score.setId(bean.getId());
                                        scoreList.add(score);
                                        List<UnitDetailBean.DataBean.ResultBean.SmallListBean> smallListBs = bean.getSmallList();
                                        if (CollectionUtils.isNotEmpty(smallListBs)) {
                                            // Only small questions with a score get an order
                                            // number and add to the total. Example: scores 2, null
                                            // and 3 add 5 to groupTotalScore and number the first
                                            // and third as 1 and 2.
                                            int index = 1;
                                            for (UnitDetailBean.DataBean.ResultBean.SmallListBean listBs : smallListBs) {
                                                if (listBs.getScore() != null) {
                                                    groupTotalScore += listBs.getScore();
                                                    listBs.setOrderNumber(index++);
                                                }
                                            }
                                        }
                                    }
                                    // This first call builds the adapter, so later showScoreList
                                    // calls only update the rows.
                                    showScoreList(scoreList, true);
                                    // Replay enters report mode directly. The taskAnswerTimes
                                    // check comes last so that it hides the start button in every
                                    // case.
                                    if ("Replay".equals(status)) {
                                        clearButton.setVisibility(View.VISIBLE);
                                        secondaryStartButton.setVisibility(View.VISIBLE);
                                        startButton.setVisibility(View.GONE);
                                        secondaryStartButton.setText("查看报告");
                                        secondaryStartButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_solid_green_radius_23));
                                        reportReady = true;
                                        scoreGroup.setVisibility(View.VISIBLE);
                                        practiceTipsView.setVisibility(View.GONE);
                                    } else if (reTry) {
                                        startButton.setVisibility(View.INVISIBLE);
                                        secondaryStartButton.setText(R.string.continue_exam);
                                        reportReady = false;
                                    }
                                    if (!taskAnswerTimes) {
                                        startButton.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure deletes the cached detail, so a later open does not read
                        // the same text. A non-cancelable dialog then finishes the page when
                        // agreed.
                        e.printStackTrace();
                        PaperScoreCache.deletePaperDetail(groupId);
                        ConfirmDialog dialog = new ConfirmDialog();
                        dialog.setContent(getString(R.string.resource_break_down));
                        dialog.setCancelable(false);
                        dialog.setOnAgreeListener(this::exitOnConfirm);
                        if (!isFinishing()) {
                            dialog.show(getSupportFragmentManager(), getClass().getName());
                        }
                    }
                } else {
                    // Empty cache: the same blocking dialog is shown, with nothing to delete.
                    ConfirmDialog dialog = new ConfirmDialog();
                    dialog.setContent(getString(R.string.resource_break_down));
                    dialog.setCancelable(false);
                    dialog.setOnAgreeListener(this::exitOnConfirmMissing);
                    if (!isFinishing()) {
                        dialog.show(getSupportFragmentManager(), getClass().getName());
                    }
                }
            }
        }
    }

    private void exitOnConfirm(boolean confirmed) {
        if (confirmed) {
            finish();
        }
    }

    private void exitOnConfirmMissing(boolean confirmed) {
        if (confirmed) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_start) {
            startOrRetryExam(currentPosition, true);
        } else if (id == R.id.btn_start1) {
            if (reportReady) {
                // reportReady alone does not mean report mode, because showTimer can relabel the
                // button continue. The text comparison tells the two apart.
                if (TextUtils.equals(getString(R.string.continue_exam), secondaryStartButton.getText())) {
                    startOrRetryExam(currentPosition, true);
                } else if (isTeacherRequestedRetake() || !answerPublic) {
                    ToastUtils.show("要老师公布答案才能查看报告噢");
                } else {
                    // Builds the report page URL and its alternative from the same base, then
                    // passes the appClient handler class name as a JSON string under jsHandlers.
                    String baseUrl = TaskLinkHelper.getQuestionMakingMode(taskId, examId);
                    String adoredUrl = TaskLinkHelper.buildHomeUrl(baseUrl, title, "5", TextUtils.isEmpty(examId) ? taskId : examId, groupId);
                    String iceCreamUrl = TaskLinkHelper.buildReportUrl(baseUrl, title, TextUtils.isEmpty(examId) ? taskId : examId, groupId);
                    String sourceString = isHomework() ? "hear-of-homework" : "hear-of-practice";
                    Bundle args = new Bundle();
                    args.putString("web.url", iceCreamUrl);
                    args.putString("web.old_url", adoredUrl);
                    args.putString("title", "《" + title + "》练习报告");
                    args.putString("", sourceString);

                    HashMap<String, Object> jsHandlers = new HashMap<>();
                    jsHandlers.put("appClient", "com.galvafen.primary.student.hear.web.JSHandler4TextHomeworkReport");
                    args.putString("jsHandlers", new Gson().toJson(jsHandlers));
                    ActivityLauncher.start(this, WebViewActivity.class, args);
                }
            } else {
                startOrRetryExam(currentPosition, true);
            }
        } else if (id == R.id.tv_review) {
            // The score text opens the report of the first row.
            openReportPage(0);
        } else if (id == R.id.btn_clear) {
            // When the button reads clear, this runs the clear flow, which is refused for a normal
            // exam. Any other label starts or continues the paper.
            if (!taskAnswerTimes) {
                ToastUtils.show("作业已过期");
            } else if (TextUtils.equals(getString(R.string.clear), clearButton.getText())) {
                if (TextUtils.isEmpty(examId) || "6".equals(taskStatus)) {
                    confirmClearScore();
                } else {
                    ToastUtils.show("模考不可以重做哦");
                }
            } else {
                startOrRetryExam(currentPosition, true);
            }
        }
    }

    public void openReportPage(int position) {
        // Opens one big question's report. The alternative URL is a listening detail page for
        // homework and exams, and a reference-listen URL for free practice.
        UnitDetailBean.DataBean.ResultBean questionBs = resultBeans.get(position);

        String id = questionBs.getId();
        String baseUrl = TaskLinkHelper.getQuestionMakingMode(taskId, examId);
        String gumballUrl = TaskLinkHelper.buildPracticeUrl(baseUrl, TextUtils.isEmpty(examId) ? taskId : examId,
                groupId, id, "check-big-question-report");
        String bubbleGumUrl;
        if (isExam() || isHomework()) {
            bubbleGumUrl = TaskLinkHelper.buildPracticeUrl(baseUrl, TextUtils.isEmpty(examId) ? taskId : examId,
                    groupId, id, "details-page/listening-detail");
        } else {
            bubbleGumUrl = TaskLinkHelper.buildReferenceListenUrl(groupId, id);
        }
        String sourceString = isHomework() ? "hear-of-homework" : "hear-of-practice";
        Bundle args = new Bundle();
        args.putString("web.url", gumballUrl);
        args.putString("web.old_url", bubbleGumUrl);
        args.putString("", sourceString);
        HashMap<String, Object> jsHandlers = new HashMap<>();
        jsHandlers.put("appClient", "com.galvafen.primary.student.hear.web.JSHandler4TextHomeworkReport");
        args.putString("jsHandlers", new Gson().toJson(jsHandlers));
        ActivityLauncher.start(this, WebViewActivity.class, args);
    }

    public final boolean isExam() {
        return !TextUtils.isEmpty(examId);
    }

    private void clearScoresOnConfirm(boolean confirmed) {
        // Rebuilds the rows without scores, so the merge in showScoreList writes each fresh
        // object's unset score over the old one. discardAnswer runs even when the list was never
        // shown.
        if (confirmed) {
            if (recyclerView != null) {
                List<Score> cleared = new ArrayList<>();
                for (UnitDetailBean.DataBean.ResultBean questionBs : resultBeans) {
                    Score bean = new Score();
                    bean.setQuestionsTypeName(questionBs.getName());
                    bean.setTotalScore(ScoreConverter.formatScore(questionBs.getTotalScore()));
                    bean.setId(questionBs.getId());
                    cleared.add(bean);
                }
                showScoreList(cleared, true);
            }
            presenter.discardAnswer(groupId, taskId);
        }
    }

    @Override
    public void showScore(ScoreBean.ScoreData data) {
        loadMaster.showContent();
        showScoreResult(data);
    }

    @Override
    public void showEmptyState() {
        startButton.setText(R.string.start_exam);
        scoreGroup.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);
        secondaryStartButton.setVisibility(View.INVISIBLE);
        scoreGroup.setVisibility(View.GONE);
        practiceTipsView.setVisibility(View.VISIBLE);
        currentPosition = 0;
        attemptCount = 0;
        repeatPosition = -1;
        presenter.lastPosition = -1;
        status = "Play";
        if (!TextUtils.isEmpty(taskId)) {
            EventTracker.postWithValue("exam_task_repeat", groupId);
        } else {
            EventTracker.postWithValue("exam_repeat", groupId);
        }
        // status is now "Play", so this goes straight to startExam with row 0 and progress 0.
        startOrRetryExam(currentPosition, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event tracker when the page is destroyed.
        EventTracker.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        switch (event.getEventType()) {
            case "exam_finished_exam":
            case "exam_finished_task":
                PaperScoreCache.clearScoreFilesOfPaper(groupId, taskId);
                ExamProcessCache.removeByGroupAndTask(groupId, taskId);
                // Free practice, with no examId and no taskId, reloads scores and stays open.
                // Homework and exams post finished_task and close the page.
                if (TextUtils.isEmpty(examId) && TextUtils.isEmpty(taskId)) {
                    presenter.loadScoreData(groupId, taskId, examId);
                } else {
                    if (!TextUtils.isEmpty(examId)) {
                        EventTracker.post("finished_task");
                    } else {
                        EventTracker.post("finished_task");
                    }
                    finish();
                }
                break;
            case "exam_failed":
                finish();
                break;
            case "save_progress_finished":
                // The exam saved its progress, so the progress is queried again and showTimer
                // restyles the buttons.
                presenter.jumpToLastPosition(groupId, taskId, resultBeans);
                break;
            case "exam_finished_paper":
            case "exam_finished_special":
                // Clears the cached score files and saved progress before switching to report mode
                // and reloading scores.
                PaperScoreCache.clearScoreFilesOfPaper(groupId, taskId);
                ExamProcessCache.removeByGroupAndTask(groupId, taskId);
                showReplayButton();
                break;
            default:
                break;
        }
    }

    public final void showReplayButton() {
        // Puts the page into report mode: status becomes Replay, the secondary button reads view
        // report, and scores are fetched again.
        status = "Replay";
        scoreGroup.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.VISIBLE);
        secondaryStartButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);
        secondaryStartButton.setText("查看报告");
        secondaryStartButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_solid_green_radius_23));
        reportReady = true;
        presenter.loadScoreData(groupId, taskId, examId);
    }

    @Override
    public void showSaveFailure(String groupId, String taskId, String questionId, String questionTypeId, boolean submitLater, String errorMsg) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setCancelable(false);
        dialog.setContent(errorMsg);
        dialog.setButtonType(2);
        dialog.setLeftButtonText(ResourceUtils.getString(R.string.answer_retry));
        dialog.setRightButtonText(ResourceUtils.getString(R.string.answer_again));
        dialog.setOnAgreeListener(result -> submitOrRecordAnswer(questionId, questionTypeId, groupId, taskId, result));
        if (!isFinishing()) {
            dialog.show(getSupportFragmentManager(), UnitsActivity.class.getName());
        }
    }

    private void submitOrRecordAnswer(String questionId, String questionTypeId, String groupId, String taskId, boolean result) {
        // A true result uploads the answer again using the activity's own ids. A false result only
        // deletes the cached score files and progress for the ids given, without uploading.
        if (result) {
            presenter.submitAnswer(this.groupId, this.taskId, this.examId, questionId, questionTypeId, true, modulePath);
        } else {
            PaperScoreCache.clearScoreFilesOfPaper(groupId, taskId);
            ExamProcessCache.removeByGroupAndTask(groupId, taskId);
        }
    }

    @Override
    public void showTaskData(TaskDataBean.DataBean data) {
        ToastUtils.show("重新上传答案成功");
        if (presenter.finished) {
            EventTracker.postWithValue("exam_finished_paper", groupId);
            clearButton.setVisibility(View.VISIBLE);
            secondaryStartButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
            secondaryStartButton.setText("查看报告");
            secondaryStartButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_solid_green_radius_23));
            PaperScoreCache.clearScoreFilesOfPaper(groupId, taskId);
            ExamProcessCache.removeByGroupAndTask(groupId, taskId);
            if (TextUtils.isEmpty(examId) && TextUtils.isEmpty(taskId)) {
                presenter.loadScoreData(groupId, taskId, examId);
            } else {
                if (!TextUtils.isEmpty(examId)) {
                    EventTracker.post("finished_task");
                } else {
                    EventTracker.post("finished_task");
                }
                finish();
            }
        } else {
            attemptCount++;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
