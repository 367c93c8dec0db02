/*
 * Runs one listening and speaking paper as a sequence of steps, one step per page in a pager that
 * cannot be swiped, with a shared oral evaluation engine behind the recording steps. initData
 * reads the intent extras and a cached paper, flattens its question groups into processList, and
 * records where each group starts in questionIndexMap. Once the pager is laid out, control passes
 * through scrollToPageOnLayout, startEngine and startEvaluationAt to the current fragment. Engine
 * results come back through recordListener, go through uploadResult, and return to the fragment,
 * which then advances through onPageFinished or goNextQuestion. Three list dialogs share
 * pendingAction, and engine re-initialisation is coordinated through the engineStarted,
 * engineReady and redoFlag fields.
 */
package com.galvafen.primary.student.hear.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;


import com.google.gson.Gson;
import com.galvafen.android.lib.oralevaluate.OralEvaluateEngineManager;
import com.galvafen.primary.student.common.model.ExtInfoData;
import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.common.widget.ExpandViewPager;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.model.ProcessInfoData;
import com.galvafen.primary.student.hear.widget.NewRecordingView;
import com.galvafen.xyframework.base.AppBaseActivity;
import com.galvafen.xyframework.model.ResultMarkBean;

import app.core.framework.dialog.ConfirmDialog;
import app.event.EventTracker;
import framework.util.CollectionUtils;
import app.base.util.NetworkUtils;
import app.core.framework.util.PermissionUtils;
import app.school.framework.util.ResourceUtils;
import app.main.framework.dialog.LoadingDialog;
import app.core.framework.widget.helper.DialogUtils;
import core.app.framework.widget.helper.ToastUtils;
import lib.core.common.view.text.SpanRenderer;
import app.listener.StatusCallback;
import app.dbcache.ExtInfoCache;
import app.error.report.AnswerUploader;
import app.error.report.CacheKeys;
import app.error.report.ExamCodeUtils;
import app.error.report.MediaPlayerUtils;
import app.error.report.PaperScoreCache;
import app.error.report.PlaybackRateUtils;
import app.error.report.StoragePaths;
import app.error.report.UserManager;
import app.error.report.WordUtils;
import app.player.nice.NiceVideoPlayerManager;
import app.pager.ProcessInfoPagerAdapter;
import app.dialog2.ExitPracticeDialog;
import app.exam.oral.EasyProcessFragment;
import app.exam.oral.ExamAudioFragment;
import app.exam.oral.ExamBaseFragment;
import app.exam.oral.ExamPlayFragment;
import app.exam.oral.OralRecordFragment;
import app.exam.oral.RecordPracticeFragment;
import app.exercise.fragment.QuestionFragmentFactory;
import app.hear.presenter.ProcessProgressSaver;
import app.answer.view.PagerView;
import app.core.AppConfigManager;
import app.core.oral.evaluate.api.OralEngineInitListener;
import app.core.oral.evaluate.api.OralEvaluateParams;
import app.core.oral.evaluate.api.OralEvaluateType;
import app.core.oral.evaluate.api.OralRecordListener;
import base.core.report.log.ExamLogger;
import app.core.log.ErrorReporter;
import app.cache.CacheHolder.CacheManager;
import app.oss.OssManager;

import g.a.a.f_2;
import com.gyf.immersionbar.ImmersionBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import androidx.core.content.ContextCompat;

/**
 * PagerView is implemented for its setPagerAdapter callback, which here closes the dialog it is
 * handed and finishes the activity.
 */
public class ExaminationActivity extends AppBaseActivity implements PagerView {
    /**
     * openText and closeText always receive the same string in updateProgress,
     * updateProgressAndLabel and setRecordingState, so the expanded and collapsed panels show the
     * same progress label.
     */
    public TextView openText;

    public TextView closeText;

    /**
     * Tapping this view steps the text size level through cycleTextSize.
     */
    public TextView textSize;

    public TextView lastPage;

    public TextView nextPage;

    /**
     * Shows the current play speed. cyclePlaySpeed sets a different background for each of the
     * five speeds.
     */
    public TextView speech;

    /**
     * playView and recordingView are always switched together by setRecordingState;
     * isRecordingActive reads only recordingView.
     */
    public NewRecordingView playView;

    public NewRecordingView recordingView;

    public ImageView openView;

    public ImageView closeView;

    /**
     * Created in initData. It is used for saveAndRefresh, saveProgress and saveProgressAt when
     * progress is stored.
     */
    public ProcessProgressSaver examPresenter;

    /**
     * Swiping is disabled in initView, so every page change comes from a setCurrentItem call in
     * this class.
     */
    public ExpandViewPager viewPager;

    /**
     * openLayout and closedLayout are toggled as a pair, so only one is visible at a time;
     * closeView is visible only together with openLayout.
     */
    public ConstraintLayout openLayout;

    public ConstraintLayout closedLayout;

    /**
     * Its maximum is set to 360 in initView, so every progress value passed in is on a 0 to 360
     * scale.
     */
    public ProgressBar progressBar;
    /**
     * Shown while the record-audio permission request is pending and hidden again in
     * onRequestPermissionsResult.
     */
    public ConstraintLayout cl_permission_tips;

    /**
     * Carries the delayed steps: the evaluation start, the one-second advance and the engine-init
     * follow-up. Every removeCallbacksAndMessages(null) on it cancels all of them at once, so a
     * task queued for a page the user has already left never runs.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shown by the engine init listener's onStart and dismissed on init success, on init failure
     * and in onDestroy.
     */
    public LoadingDialog loadingDialog;

    public String groupId;
    /**
     * May be replaced in initData by examId and then by errorId. All later uploads, cache keys and
     * progress saves use the id that was assigned last.
     */
    public String taskId;

    //模考模式下的
    public String examId;

    //错题重练的id
    public String errorId;

    // 上次提交时的成绩
    public String lastScore;

    // 是否是更改现有语音的
    public boolean updateExt;

    public TextView titleView2;

    /**
     * Maps each result group id to the processList index of the group's first step. For example,
     * groups of 3 and 4 steps map to 0 and 3. playQuestion reads this map.
     */
    public final Map<String, Integer> questionIndexMap = new HashMap<>();

    /**
     * Stays null when no paper could be loaded. getPage then returns null, and initData finishes
     * the activity.
     */
    public ProcessInfoPagerAdapter pagerAdapter;
    /**
     * Holds the level returned by getTextSizeLevel. cycleTextSize moves it through 15 to 21,
     * starting from 16.
     */
    public int speechRate = 16;
    /**
     * Only the literals 0.75, 1, 1.25, 1.5 and 1.75 are ever assigned, so the exact float
     * comparisons in cyclePlaySpeed always match one of them.
     */
    public float playSpeed = 1f;

    /**
     * The index of the item last picked in a list dialog, or -1 when nothing was picked. Each
     * dismiss handler acts on it and then resets it to -1, so a choice never carries over to the
     * next dialog.
     */
    public int pendingAction = -1;

    /**
     * Copied from the lack flag when a retry is chosen. After the engine re-initialises, true
     * means the current page gets onRecordStopped(false) and the recording flag is cleared.
     */
    public boolean redoFlag;

    /**
     * Updated in onPageSelected. It is the index into both processList and the pager that every
     * "current page" lookup uses.
     */
    public int currentIndex = 0;

    /**
     * A caller that starts the new page itself sets this to false before setCurrentItem, so
     * onPageSelected skips its own initQuestion. onPageSelected sets it back to true afterwards.
     */
    public boolean pageScrollable = true;

    /**
     * Every step of every loaded group, in paper order. The same list instance is handed to the
     * pager adapter.
     */
    public final List<ProcessInfoData> processList = new ArrayList<>();

    // 当前提交的试题本地ID
    public String currentLocalId;

    // 当前评测类型
    public String evalType;

    // 当前评测，播放页所在项
    public int progressIndex = 0;

    // 当前任务的分值
    public double totalScore;

    public String examTitle;
    public String title;
    public String moduleName;

    // 从暂停中恢复
    public boolean resumeFromStop;

    /**
     * engineStarted marks that this activity asked for an engine init and must act on its success.
     * engineReady additionally marks an init that is a retry after an error, so success restarts
     * the current page instead of calling startEngine again.
     */
    public boolean engineReady;
    public boolean engineStarted;

    // 录音标记
    public static boolean sRecordingActive;

    /**
     * Created only for homework or free practice, under the same condition that sets cacheKey.
     * Mock exams and error redo therefore never run the answer timer.
     */
    public Handler timerHandler;

    /**
     * Key under which elapsedSeconds is stored in CacheManager when the activity stops and read
     * back when it resumes.
     */
    public String cacheKey;

    /**
     * Built from taskId and groupId. In CacheManager a Boolean under this key marks a failed
     * upload, and ExtInfoCache keeps the serialized result under the same url, which
     * startEvaluationAt checks on the next start.
     */
    public String resultUrl;

    public String logPageName;

    /**
     * The most recent list dialog from showEngineInitDialog or showRecordFailDialog.
     * handleEngineError dismisses it before it shows another one.
     */
    public f_2 currentDialog;

    /**
     * 答题时计时
     */
    public int elapsedSeconds = 0;

    @Override
    public String getPageName() {
        return "practiceHear";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.3f).init();
    }

    @Override
    public void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The toolbar's navigation button opens the same exit dialog as the back key, but without
        // first offering the key to the video player.
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(this::onBackClick);
        titleView2 = findViewById(R.id.tv_title);
        cl_permission_tips = findViewById(R.id.cl_permission_tips);

        // 设置 ViewPager 禁止滑动
        viewPager = findViewById(R.id.view_pager);
        // Keeps two pages on each side of the current one alive, so getPage usually finds an
        // existing fragment for neighbouring steps.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setScroll(false);
        /*ViewPager 滑动监听事件*/
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Runs on every setCurrentItem made by this class, because users cannot swipe.
            @Override
            public void onPageSelected(int position) {
                try {
                    // Set first, even when initialisation is skipped, so later lookups already
                    // target the newly selected page.
                    currentIndex = position;
                    // startEngine and playQuestion set pageScrollable to false and call
                    // initQuestion themselves after a delay. Skipping it here keeps it from
                    // running twice.
                    if (pageScrollable) {
                        ExamBaseFragment fragmentRef = getPage(position);
                        fragmentRef.initQuestion();
                        setCurrentLocalId(fragmentRef.getQuestionId());
                        setTitleText(fragmentRef.examTitle);
                    }
                    // Logs a 1-based position, for example "3/10" for index 2 of 10 steps.
                    ErrorReporter.log("exam-container", "流程开始：" + (position + 1) + "/" + processList.size());

                    // 移除所有任务
                    mainHandler.removeCallbacksAndMessages(null);
                    // Re-enabled after each selection, so only the one setCurrentItem that
                    // followed a pageScrollable = false skips initialisation.
                    pageScrollable = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 初始化
        progressBar = findViewById(R.id.progress);
        progressBar = findViewById(R.id.progress);
        // The bar's scale is 0 to 360; goPreviousPage fills it by setting 360.
        progressBar.setMax(360);
        openLayout = findViewById(R.id.cl_open);
        closedLayout = findViewById(R.id.cl_close);
        closeText = findViewById(R.id.tv_progress_close);
        openText = findViewById(R.id.tv_progress_open);
        textSize = findViewById(R.id.tv_text_size);
        lastPage = findViewById(R.id.tv_last);
        nextPage = findViewById(R.id.tv_next);
        speech = findViewById(R.id.tv_speech);
        playView = findViewById(R.id.rv_play);
        recordingView = findViewById(R.id.recording_view);
        openView = findViewById(R.id.iv_open);
        closeView = findViewById(R.id.iv_close);
        // All of these clicks are handled in onClick through the view id.
        closeView.setOnClickListener(this);
        openView.setOnClickListener(this);
        textSize.setOnClickListener(this);
        nextPage.setOnClickListener(this);
        lastPage.setOnClickListener(this);
        speech.setOnClickListener(this);
        recordingView.setOnClickListener(this);
        playView.setOnClickListener(this);
    }

    /**
     * Routes the toolbar's navigation button to showExitDialog.
     */
    private void onBackClick(View view) {
        showExitDialog();
    }

    public boolean isEvaluating() {
        return OralEvaluateEngineManager.getInstance().isEvaluating();
    }

    /**
     * Reports whether the shared engine is recording. onClick uses it to block moving to the next
     * page.
     */
    public boolean isEngineBusy() {
        return OralEvaluateEngineManager.getInstance().isRecording();
    }

    /**
     * Paging and recording clicks pass only when WordUtils.canClick() allows them. rv_play toggles
     * without that check.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_open) {
            closedLayout.setVisibility(View.GONE);
            openLayout.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_close) {
            closedLayout.setVisibility(View.VISIBLE);
            openLayout.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
        } else if (id == R.id.tv_text_size) {
            cycleTextSize();
        } else if (id == R.id.tv_last) {
            if (WordUtils.canClick()) {
                goPrevious();
            }
        } else if (id == R.id.tv_next) {
            // Moving forward is refused while the engine is recording or an upload is running, so
            // the current answer is not left unfinished.
            if (WordUtils.canClick() && !isEngineBusy() && !isUploading()) {
                goNext();
            }
        } else if (id == R.id.tv_speech) {
            // The speed control does nothing in mock-exam mode, that is when examId is set. It
            // works only on Android 6.0 (API 23) and later.
            if (TextUtils.isEmpty(examId)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cyclePlaySpeed();
                } else {
                    ToastUtils.showMessage("Android6.0版本一下无法使用此功能");
                }
            }
        } else if (id == R.id.recording_view) {
            if (WordUtils.canClick()) {
                // In practice modes the button always toggles. In mock-exam mode a running
                // recording or evaluation cannot be toggled off, so an exam answer is never ended
                // early.
                if (TextUtils.isEmpty(examId)) {
                    toggleRecording();
                } else if (isRecordingActive() || isEvaluating()) {
                    ToastUtils.showMessage("模考模式不能快进和提前结束录音");
                } else {
                    toggleRecording();
                }
            }
        } else if (id == R.id.rv_play) {
            toggleRecording();
        }
    }

    /**
     * 是否正在录音
     *
     * @return 是否正在录音
     */
    public boolean isRecordingActive() {
        // Returns false until both views exist; otherwise it returns only recordingView's state.
        if (recordingView != null && playView != null) {
            return recordingView.isPlaying();
        }
        return false;
    }

    public boolean isUploading() {
        return OssManager.getInstance().isUploading();
    }


    public ExpandViewPager getViewPagerRef() {
        return viewPager;
    }

    /**
     * Reads the intent extras, selects the mode from which ids are present, loads the cached
     * paper, and builds processList, questionIndexMap and the adapter. If any step of this fails,
     * pagerAdapter stays null and the activity closes.
     */
    @Override
    public void initData() {
        examPresenter = new ProcessProgressSaver(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getString("groupId");
            taskId = bundle.getString("taskId");
            //模考模式
            examId = bundle.getString("examId");
            //错题重练
            errorId = bundle.getString("error_id");
            lastScore = bundle.getString("last_score");
            updateExt = bundle.getBoolean("updateExt", false);
            // Checked before taskId is overwritten below. The timer and cacheKey exist for
            // homework (taskId set) and for free practice (taskId, examId and errorId all empty).
            if ((!TextUtils.isEmpty(taskId)) || ((TextUtils.isEmpty(taskId) && TextUtils.isEmpty(examId) && TextUtils.isEmpty(errorId)))) {
                timerHandler = new Handler();
                cacheKey = CacheKeys.buildTaskWasteKey(taskId, groupId);
            }
            // Also uses the original taskId, so a mock exam started without a taskId gets the
            // practice tag.
            if (TextUtils.isEmpty(taskId)) {
                MediaPlayerUtils.setTag("hear-of-practice");
            } else {
                MediaPlayerUtils.setTag("hear-of-homework");
            }
            if (!TextUtils.isEmpty(examId)) {
                taskId = examId;
                //模考模式不能切换两种答题方式
                openView.setVisibility(View.GONE);
            }
            // Runs after the mock-exam check, so when the config allows switching answer modes,
            // the open button is shown even in mock-exam mode.
            if (AppConfigManager.Companion.getInstance().canSwitchAnswerMode()) {
                openView.setVisibility(View.VISIBLE);
            }
            // Runs after the examId assignment, so errorId takes precedence when both ids are
            // present.
            if (!TextUtils.isEmpty(errorId)) {
                taskId = errorId;
            }

            examTitle = bundle.getString("exam_title");
            title = bundle.getString("title");
            moduleName = bundle.getString("module_name");

            // Index of the single group to load for a repeat; -1 loads every group.
            int num = bundle.getInt("exam_repeat_position", -1);

            progressIndex = bundle.getInt("exam_progress");

            // A missing key yields -1, so the passed progress index is kept as is.
            int currentQuestion = bundle.getInt("easy.process.currentQuestion", -1);
            // When a current question is given, progressIndex is rebuilt from 0 inside the loop
            // below by adding up step counts.
            if (currentQuestion != -1) {
                progressIndex = 0;
            }

            // 重答 指定某个流程题
            int processPosition = bundle.getInt("exam_repeat_process_position", -1);

            totalScore = bundle.getDouble("easy.group.total.score");
            // Decides whether the group at currentQuestion itself is counted when progressIndex is
            // rebuilt.
            boolean recast = bundle.getBoolean("exam_recast", false);
            titleView2.setText(examTitle);

            // Built after taskId may have been replaced, so the failed-upload record is keyed by
            // the effective id.
            resultUrl = CacheKeys.buildExtKey(taskId, groupId);
            // Without a groupId nothing is read, pagerAdapter stays null, and the activity shows
            // get_paper_fail and finishes.
            if (!TextUtils.isEmpty(groupId)) {
                String fileStr;
                // Error redo reads the detail cached under errorId; every other mode reads the
                // detail under groupId.
                if (!TextUtils.isEmpty(errorId)) {
                    //错题重练的时候读取错题的数据
                    fileStr = PaperScoreCache.readPaperDetail(errorId);
                } else {
                    fileStr = PaperScoreCache.readPaperDetail(groupId);
                }
                if (!TextUtils.isEmpty(fileStr)) {
                    Gson gson = new Gson();
                    UnitDetailBean detailBean = gson.fromJson(fileStr,
                            UnitDetailBean.class);
                    if (detailBean != null) {
                        UnitDetailBean.DataBean dataBean = detailBean.getData();
                        if (dataBean != null && CollectionUtils.isNotEmpty(dataBean.getResult())) {
                            List<UnitDetailBean.DataBean.ResultBean> resultBeans
                                    = new ArrayList<>(dataBean.getResult());
                            for (int i = 0; i < resultBeans.size(); i++) {
                                List<ProcessInfoData> questionList;
                                // With a repeat index, only the group at that index is added and
                                // every other group is skipped with continue. questionIndexMap
                                // then holds only that one group.
                                if (num != -1) {
                                    // 只选取相应的试题内容
                                    if (i == num) {
                                        questionList = QuestionFragmentFactory
                                                .createProcessList(groupId, resultBeans.get(i), moduleName, processPosition);
                                    } else {
                                        continue;
                                    }
                                } else {
                                    questionList = QuestionFragmentFactory.createProcessList(groupId, resultBeans.get(i), moduleName, processPosition);
                                }
                                // 记录每组试题的起始位置
                                questionIndexMap.put(resultBeans.get(i).getId(), processList.size());
                                // The start index is recorded before the group's steps are
                                // appended, so it equals the list size at that moment. For
                                // example, after groups of 2 and 3 steps the third group starts at
                                // 5.
                                processList.addAll(questionList);

                                // Example with groups of 2, 3 and 4 steps and currentQuestion 1.
                                // Without recast, i = 0 and i = 1 are counted, giving 5, the first
                                // step of group 2. With recast, only i = 0 is counted, giving 2,
                                // the first step of group 1.
                                if (currentQuestion != -1) {
                                    if (recast) {
                                        // 重答时，跳到题目的前一项
                                        // 定位上次播放到的题目
                                        if (i < currentQuestion) {
                                            progressIndex = progressIndex + questionList.size();
                                        }
                                    } else {
                                        // 定位上次播放到的题目
                                        if (i <= currentQuestion) {
                                            progressIndex = progressIndex + questionList.size();
                                        }
                                    }
                                }

                            }

                            // An empty list leaves pagerAdapter null, which ends the activity
                            // below.
                            if (!processList.isEmpty()) {
                                pagerAdapter = new ProcessInfoPagerAdapter(getSupportFragmentManager(), processList);
                                viewPager.setAdapter(pagerAdapter);
                                // Starting the engine waits until the pager has been laid out, so
                                // the pages can be looked up when evaluation begins.
                                scrollToPageOnLayout(progressIndex);
                            }
                        }
                    }

                }
            }
        }

        // finish() does not return here, so logPageName is still assigned below.
        if (pagerAdapter == null) {
            ToastUtils.showMessageRes(R.string.get_paper_fail);
            finish();
        }

        // Priority is error book, then mock exam, then homework. Because taskId may already hold
        // examId or errorId, practice is chosen only when all three ids were empty.
        if (!TextUtils.isEmpty(errorId)) {
            logPageName = "error-book-hear";
        } else if (!TextUtils.isEmpty(examId)) {
            logPageName = "hear-of-exam";
        } else if (!TextUtils.isEmpty(taskId)) {
            logPageName = "hear-of-homework";
        } else {
            logPageName = "hear-of-practice";
        }
    }

    /**
     * Collapses the bottom panel. An exception here, such as from views that do not exist yet, is
     * printed and ignored.
     */
    public void showClosedPanel() {
        try {
            closedLayout.setVisibility(View.VISIBLE);
            openLayout.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推进滑动切换
     *
     * @param current  是否开始下一项
     * @param dataBean 本次作答结果
     */
    public void onPageFinished(boolean current, TaskDataBean.DataBean dataBean) {
        // The page is looked up before the last-step check, because both branches below use it.
        ExamBaseFragment fragmentRef = getPage(currentIndex);

        // On the last step the panel is collapsed and the fragment is told the exam is complete.
        // The activity then either asks for a redo or finishes.
        if (currentIndex == processList.size() - 1) {
            showClosedPanel();
            if (fragmentRef != null) {
                fragmentRef.onExamComplete();
            }

            // When the result needs a redo, a dialog that cannot be cancelled shows the score and
            // the required rate. The middle segment, the required rate, is drawn in the accent
            // colour and the text before and after it in dark grey.
            if (dataBean != null && dataBean.isNeedRedo()) {
                // 有提示
                String content = "本次得分：" + dataBean.getScore() + "分\n" +
                        "得分率：" + dataBean.getScoreRate() + "%\n" +
                        "未达到老师设定的得分率";
                String number = "（" + dataBean.getMinFinishRate() + "%)";
                String msg = "标准，作业将被打回，请重做。";
                SpannableStringBuilder style = SpanRenderer.buildColoredText(content, number, msg,
                        ContextCompat.getColor(this, R.color.color_333333),
                        ContextCompat.getColor(this, R.color.colorAccent),
                        ContextCompat.getColor(this, R.color.color_333333));

                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setCancelable(false);
                dialog.setSpannableContent(style);
                dialog.setOnAgreeListener(agreed -> onExamFinishConfirm(agreed));
                dialog.show(getSupportFragmentManager(), ExaminationActivity.class.getName());
            } else {
                finish();
            }
            return;
        }
        // 滚动进入下一题
        int index = currentIndex + 1;
        // This triggers onPageSelected, which initialises the new question as long as
        // pageScrollable is true.
        viewPager.setCurrentItem(index, false);
        // When current is true, the new page's flow is also started at once through onRecordStart.
        if (current) {
            fragmentRef = getPage(index);
            if (fragmentRef != null) {
                fragmentRef.onRecordStart();
            }
        }
    }

    /**
     * Finishes only on agreement. Otherwise the dialog closes and the activity stays on the last
     * step.
     */
    private void onExamFinishConfirm(boolean agreed) {
        if (agreed) {
            EventTracker.onEvent("exam_finished_task");
            finish();
        }
    }

    /**
     * 试题评测
     */
    public void startEvaluation(String type, String content, float evalTime, double scoreLimit,
                                BigDecimal textNumber, String answer, String keywords, String refAudio,
                                String dictType, String mode, String remark, String label, String tag,
                                String note, String extra) {
        // evalTime is first adjusted by PlaybackRateUtils for this type, and the adjusted value is
        // what the engine receives.
        evalTime = PlaybackRateUtils.getPlaybackRate(type, evalTime);
        evalType = type;
        OralEvaluateType oralType = OralEvaluateType.Companion.fromType(type);
        // An evaluation type the engine enum does not know produces a toast, and no evaluation is
        // started.
        if (oralType == null) {
            ToastUtils.showMessage("未适配该评测类型，请联系客服");
            return;
        }
        OralEvaluateParams evaluateParams = new OralEvaluateParams(oralType, content);
        evaluateParams.setEvalTime(evalTime);
        evaluateParams.setScoreLimit(scoreLimit);
        evaluateParams.setRank(100);
        evaluateParams.setAnswer(answer);
        evaluateParams.setKeywords(keywords);
        evaluateParams.setRefAudio(refAudio);
        evaluateParams.setDictType(dictType);
        evaluateParams.setMode(mode);
        // Passes the static recording flag as it stands at call time.
        evaluateParams.setRecordingFlag(sRecordingActive);
        // On failure the engine writes audio to this path. handleEngineError later measures the
        // file to choose between the two retry option lists.
        evaluateParams.setFailAudioPath(StoragePaths.evaluatingFailWav);
        // Results arrive asynchronously through recordListener, mainly in onResult and onError.
        OralEvaluateEngineManager.getInstance().startEvaluate(evaluateParams);
    }


    /**
     * 作答结果上传失败时，提示重试或保存退出
     */
    public void showUploadRetryDialog(ResultMarkBean resultBean) {
        // The cancel button saves and exits and the confirm button retries; onUploadRetryConfirm
        // handles both.
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setCancelable(false);
        confirmDialog.setButtonStyle(2);
        confirmDialog.setCancelText(ResourceUtils.getString(R.string.save_finish));
        confirmDialog.setConfirmText(ResourceUtils.getString(R.string.answer_retry));
        confirmDialog.setContent("作答结果上传失败，请检查网络");
        confirmDialog.setOnAgreeListener(agreed -> onUploadRetryConfirm(resultBean, agreed));
        confirmDialog.show(getSupportFragmentManager(), ExaminationActivity.class.getName());
    }


    /**
     * 上传录音到服务器
     *
     * @param resultMarkBean 评测结果
     */
    public void uploadResult(ResultMarkBean resultMarkBean) {
        // Only recording pages upload audio. Play, audio and easy-process pages receive the result
        // directly, and any other page type ignores it.
        ExamBaseFragment fragmentRef = getPage(currentIndex);
        if (fragmentRef instanceof OralRecordFragment) {
            OralRecordFragment recordFragment = (OralRecordFragment) fragmentRef;
            String recordName = AnswerUploader.buildRecordName(groupId, currentLocalId, taskId);
            // On failure the retry dialog is shown. On success the stored failure record is
            // cleared and the result is handed to the fragment.
            AnswerUploader.uploadAnswerAudio(resultMarkBean, groupId, taskId, recordName, updateExt, new StatusCallback() {
                @Override
                public void onFailure(String objectName) {
                    showUploadRetryDialog(resultMarkBean);
                }

                @Override
                public void onSuccess(String objectName) {
                    // 删除上次上传失败的记录
                    CacheManager.getInstance().remove(resultUrl);
                    ExtInfoCache.removeByUrl(resultUrl);

                    if (updateExt) {
                        // When an existing answer is being updated, the result's ext url becomes
                        // the uploaded object name.
                        resultMarkBean.setExtUrl(objectName);
                    }
                    // The second argument is true only on the last step of processList.
                    recordFragment.onResultMarked(resultMarkBean, currentIndex == processList.size() - 1);
                }
            });
        } else if (fragmentRef instanceof EasyProcessFragment || fragmentRef instanceof ExamPlayFragment
                || fragmentRef instanceof ExamAudioFragment) {

            // 删除上次上传失败的记录
            CacheManager.getInstance().remove(resultUrl);
            ExtInfoCache.removeByUrl(resultUrl);
            fragmentRef.onResultMarked(resultMarkBean, currentIndex == processList.size() - 1);
        }
    }

    public void setControlsEnabled(boolean enable) {
        lastPage.setEnabled(enable);
        nextPage.setEnabled(enable);
        playView.setEnabled(enable);
        recordingView.setEnabled(enable);
    }

    /**
     * Added to the engine in startEngine and removed in onDestroy.
     */
    public final OralEngineInitListener engineInitListener = new OralEngineInitListener() {
        @Override
        public void onStart() {
            loadingDialog = DialogUtils.showLoadingDialog(ExaminationActivity.this, ResourceUtils.getString(R.string.engine_initializing), false);
        }

        @Override
        public void onSuccess() {
            DialogUtils.dismissLoadingDialog(loadingDialog);
            // Posted to mainHandler, so any removeCallbacksAndMessages on it (a page change, next,
            // previous or destroy) before it runs drops this follow-up.
            mainHandler.post(()->onEngineInitSuccess());

        }

        // Acts only on an init this activity asked for. Both flags are cleared before use, so a
        // later success does not repeat the restart.
        private void onEngineInitSuccess() {
            if (engineStarted) {
                engineStarted = false;

                // A retry from an error dialog applies the stop state to the current page. A first
                // init calls startEngine again, which now finds the engine initialised and
                // schedules startEvaluationAt.
                if (engineReady) {
                    engineReady = false;

                    ExamBaseFragment fragmentRef = getPage(currentIndex);
                    if (fragmentRef != null) {
                        // redoFlag true clears the recording flag and passes false to
                        // onRecordStopped; otherwise both are true.
                        if (redoFlag) {
                            setRecordingFlag(false);
                            fragmentRef.onRecordStopped(false);
                        } else {
                            setRecordingFlag(true);
                            fragmentRef.onRecordStopped(true);
                        }
                    }
                } else {
                    startEngine(progressIndex);
                }
            }
        }

        // engineStarted stays set after a failure, so a successful retry still goes through
        // onEngineInitSuccess.
        @Override
        public void onFailure(String code, String msg) {
            DialogUtils.dismissLoadingDialog(loadingDialog);
            DialogUtils.showConfirmDialog(ExaminationActivity.this, R.string.engine_initialize_failed,
                    R.string.cancel, R.string.retry, agreed -> onEngineInitDialogResult(agreed));
            ExamLogger.Companion.getInstance().logError(logPageName, "96000", "评测引擎初始化失败:code=" + code + ", msg=" + msg);
        }

        private void onEngineInitDialogResult(boolean agreed) {
            if (agreed) {
                // 重试
                OralEvaluateEngineManager.getInstance().initEngine();
            } else {
                // 取消
                finish();
            }
        }
    };

    public final OralRecordListener recordListener = new OralRecordListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onRecordStop() {
        }

        @Override
        public void onRecordLengthOut() {

        }

        // The JSON is converted to a string and parsed into ResultMarkBean, the flag is cleared,
        // the evaluation is logged with status "1", and the result is sent to uploadResult.
        @Override
        public void onResult(String evalId, JSONObject json, String file) {
            sRecordingActive = false;
            // 获取评测结果
            Gson gson = new Gson();
            ResultMarkBean resultMarkBean = gson.fromJson(json.toString(), ResultMarkBean.class);
            ExamLogger.Companion.getInstance().logOralEvaluate(logPageName, "singsound", evalId, resultMarkBean.getParams().getRequest().getCoreType(), "1");
            uploadResult(resultMarkBean);
        }

        // Only recording pages get onExamVisibilityChanged(true) when a recording is cancelled.
        @Override
        public void onRecordCanceled() {
            sRecordingActive = false;
            ExamBaseFragment fragmentRef = getPage(currentIndex);
            if (fragmentRef instanceof OralRecordFragment) {
                fragmentRef.onExamVisibilityChanged(true);
            }
        }

        // Logged with status "2", whereas onResult logs "1" and onError logs "0".
        @Override
        public void onEvaluateStopped(String evalId) {
            ExamLogger.Companion.getInstance().logOralEvaluate(logPageName, "singsound", evalId, evalType, "2");
        }

        @Override
        public void onError(String evalId, String errorCode, String errorMsg) {
            // 记录错误信息
            ExamLogger.Companion.getInstance().logError(logPageName, "96000", errorMsg);
            ExamLogger.Companion.getInstance().logOralEvaluate(logPageName, "singsound", evalId, evalType, "0");
            sRecordingActive = false;
            // Error code "90000" leads to state 914 and a tip dialog whose confirm requests the
            // permission. Every other code goes to handleEngineError.
            if ("90000".equals(errorCode)) {
                // 没有录音权限
                showRecordingState(914);
                DialogUtils.showTipDialog(ExaminationActivity.this, errorMsg, ResourceUtils.getString(R.string.confirm_common),
                        false, result -> requestRecordPermission(result));
                ExamLogger.Companion.getInstance().logError(logPageName, "96000", errorMsg);
            } else {
                // 评测引擎出错
                handleEngineError(errorMsg);
                ExamLogger.Companion.getInstance().logError(logPageName, "96000", errorMsg);
            }
        }

        @Override
        public void onReady() {

        }
    };

    /**
     * Runs for any dialog result. It shows the tip panel and asks for RECORD_AUDIO with request
     * code 0x244, which onRequestPermissionsResult matches.
     */
    private void requestRecordPermission(boolean agreed) {
        cl_permission_tips.setVisibility(View.VISIBLE);
        PermissionUtils.requestPermissions(ExaminationActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 0x244);
    }

    /**
     * The parameter shadows the progressIndex field. Nothing happens for an index with no page.
     */
    private void startEvaluationAt(int progressIndex) {
        ExamBaseFragment fragmentRef = getPage(progressIndex);
        if (fragmentRef != null) {
            // 记录当前试题ID
            setCurrentLocalId(fragmentRef.getQuestionId());
            if (processList.size() > progressIndex) {
                // A stored failed upload takes priority: the resubmit dialog replaces starting the
                // question. If the flag is set but no entry is stored, or the entry does not
                // parse, neither the dialog nor the question starts.
                if (CacheManager.getInstance().getBoolean(resultUrl)) {
                    // 有上传失败的答案
                    ExtInfoData infoData = ExtInfoCache.findByUrl(resultUrl);
                    if (infoData != null) {
                        String content = infoData.getContent();
                        try {
                            ResultMarkBean resultMarkBean = (new Gson()).fromJson(content, ResultMarkBean.class);
                            showResubmitDialog(resultMarkBean, "上次您有上传失败的答案，您想？");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    fragmentRef.initQuestion();
                    fragmentRef.onRecordStart();
                }
                // The title is updated in both branches.
                titleView2.setText(fragmentRef.examTitle);
            }
        }
    }

    /**
     * 引擎出错时的提示框
     *
     * @param message 提示内容
     * @param lack    录音文件是否过小
     */
    public final void showEngineInitDialog(String message, boolean lack) {
        // lack selects the record_engine_init2 option list. The item tapped is only recorded in
        // pendingAction; the action itself runs in the dismiss listener.
        int item = lack ? R.array.record_engine_init2 : R.array.record_engine_init;
        currentDialog = DialogUtils.showListDialog(this, message, (choiceDialog, view, i, charSequence) ->
                onEngineErrorChoice(choiceDialog, view, i, charSequence), item);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setCancelable(false);
        currentDialog.setOnDismissListener(dialog -> onRetryDialogDismiss(lack, dialog));
    }

    private void onEngineErrorChoice(f_2 choiceDialog, View view, int which, CharSequence text) {
        pendingAction = which;
    }

    /**
     * Choice 0 re-initialises the engine with both flags set, so onEngineInitSuccess restarts the
     * current page, and redoFlag comes from lack. Choice 1 saves through saveAndRefresh with no
     * dialog.
     */
    private void onRetryDialogDismiss(boolean lack, DialogInterface dialog) {
        if (pendingAction == 0) {
            engineReady = true;
            redoFlag = lack;
            engineStarted = true;
            OralEvaluateEngineManager.getInstance().initEngine();
        } else if (pendingAction == 1) {
            examPresenter.saveAndRefresh(null, groupId, taskId, currentLocalId, currentIndex, processList, false);
        }
        pendingAction = -1;
    }

    /**
     * 录音失败提示框
     *
     * @param message 错误信息
     */
    public final void showRecordFailDialog(String message) {
        // Same pattern as the engine dialog, with three choices handled in onRecordFailDismiss.
        currentDialog = DialogUtils.showListDialog(this, message, ((choiceDialog, view, i, charSequence) ->
                onRecordFailChoice(choiceDialog, view, i, charSequence)), R.array.record_fail);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setCancelable(false);
        currentDialog.setOnDismissListener(this::onRecordFailDismiss);
    }

    private void onRecordFailChoice(f_2 choiceDialog, View view, int which, CharSequence text) {
        pendingAction = which;
    }

    /**
     * Choice 0 re-initialises with redoFlag false, choice 1 tells the page its recording stopped
     * without success, and choice 2 saves through saveAndRefresh.
     */
    private void onRecordFailDismiss(DialogInterface dialog) {
        ExamBaseFragment fragmentRef = getPage(currentIndex);
        if (pendingAction == 0) {
            engineReady = true;
            redoFlag = false;
            engineStarted = true;
            OralEvaluateEngineManager.getInstance().initEngine();
        } else if (pendingAction == 1) {
            if (fragmentRef != null) {
                fragmentRef.onRecordStopped(false);
            }
        } else if (pendingAction == 2) {
            examPresenter.saveAndRefresh(null, groupId, taskId, currentLocalId, currentIndex, processList, false);
        }
        pendingAction = -1;
    }

    /**
     * 当评测过程中引擎出现异常时
     *
     * @param msg 提示内容
     */
    public final void handleEngineError(String msg) {
        // Any earlier list dialog is closed and the previous choice cleared before a new dialog is
        // shown.
        if (null != currentDialog) {
            currentDialog.dismiss();
        }
        pendingAction = -1;
        ExamBaseFragment fragmentRef = getPage(currentIndex);
        // Only recording pages react to engine errors; on other pages this method does nothing.
        if (fragmentRef instanceof OralRecordFragment) {
            OralRecordFragment oralRecordFragment = (OralRecordFragment) fragmentRef;
            // 停止评测
            oralRecordFragment.stopEvaluation(false);
            // A message containing any of these three numbers gets the record-fail dialog; every
            // other message gets the engine dialog.
            if (msg.contains(String.valueOf(60014)) || msg.contains(String.valueOf(16385))
                    || msg.contains(String.valueOf(16386))) {
                showRecordFailDialog(msg);
            } else {
                // The fail file counts as too small below 10 * 1024 = 10240 bytes. For example,
                // 8000 bytes gives lack = true, which selects the alternate option list.
                long length = ResourceUtils.getFileLength(StoragePaths.evaluatingFailWav);
                showEngineInitDialog(msg, length < 10 * 1024);
            }
        }

    }

    /**
     * Returns the live list the adapter uses.
     */
    public List<ProcessInfoData> getProcessInfoList() {
        return processList;
    }

    public int getTextSizeLevel() {
        return speechRate;
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    public void setCurrentLocalId(String currentLocalId) {
        this.currentLocalId = currentLocalId;
    }

    /**
     * 有上次上传失败的答案时，提示重新提交
     */
    public final void showResubmitDialog(ResultMarkBean bean, String content) {
        // The chosen index goes to pendingAction and onUploadFailDismiss acts on it once the
        // dialog closes.
        Dialog dialog = DialogUtils.showListDialog(this, content, (choiceDialog, view, i, charSequence) ->
                onUploadChoice(choiceDialog, view, i, charSequence), R.array.upload);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dia -> onUploadFailDismiss(bean, dia));

    }

    private void onUploadChoice(f_2 choiceDialog, View v, int i, CharSequence text) {
        pendingAction = i;
    }

    /**
     * Choice 0 disables paging and recording, shows state 996 with the processing text, and
     * uploads again. Any other value, including -1 for no choice, finishes the activity.
     */
    private void onUploadFailDismiss(ResultMarkBean bean, DialogInterface dialog) {
        if (pendingAction == 0) {
            // 重新提交
            setControlsEnabled(false);
            setRecordingState(996, ResourceUtils.getString(R.string.processing));
            String recordName = AnswerUploader.buildRecordName(groupId, currentLocalId, taskId);
            AnswerUploader.uploadAnswerAudio(bean, groupId, taskId, recordName, updateExt, new StatusCallback() {
                @Override
                public void onFailure(String objectName) {
                    showUploadRetryDialog(bean);
                }

                @Override
                public void onSuccess(String objectName) {
                    ExamBaseFragment fragmentRef = getPage(currentIndex);
                    // 删除上次上传失败的记录
                    CacheManager.getInstance().remove(resultUrl);
                    ExtInfoCache.removeByUrl(resultUrl);

                    if (updateExt) {
                        bean.setExtUrl(objectName);
                    }
                    // Only these four page types receive the resubmitted result.
                    if (fragmentRef instanceof OralRecordFragment || fragmentRef instanceof EasyProcessFragment
                            || fragmentRef instanceof ExamPlayFragment || fragmentRef instanceof ExamAudioFragment) {
                        fragmentRef.onResultMarked(bean, currentIndex == processList.size() - 1);
                    }
                }
            });
        } else {
            finish();
        }
        pendingAction = -1;
    }

    /**
     * Agreeing calls uploadResult again. Declining sets the failure flag under resultUrl, saves
     * progress, and stores the serialized result, reusing an existing entry or creating one for
     * the current user. startEvaluationAt then offers a resubmit on the next visit.
     */
    private void onUploadRetryConfirm(ResultMarkBean resultBean, boolean agreed) {
        if (agreed) {
            // 重新提交
            uploadResult(resultBean);
        } else {
            // 保存并退出
            // 标记可以再次提交
            CacheManager.getInstance().put(resultUrl, Boolean.TRUE);
            examPresenter.saveProgress(groupId, taskId, currentLocalId, currentIndex);
            // 保存
            ExtInfoData infoData = ExtInfoCache.findByUrl(resultUrl);

            if (infoData == null) {
                infoData = new ExtInfoData();
                infoData.setUserId(UserManager.getInstance().getUserId());
                infoData.setUrl(resultUrl);
            }
            Gson gson = new Gson();
            String content = gson.toJson(resultBean);
            infoData.setContent(content);
            ExtInfoCache.saveExtInfo(infoData);

            EventTracker.onEvent("exam_failed");
            finish();
        }
    }

    public void setTitleText(String title) {
        if (titleView2 != null) {
            titleView2.setText(title);
        }
    }

    /**
     * The PagerView callback dismisses the given dialog, if there is one, logs the event and
     * closes the activity.
     */
    @Override
    public void setPagerAdapter(DialogFragment dialogFragment) {
        if (null != dialogFragment) {
            dialogFragment.dismiss();
        }
        EventTracker.onEvent("save_progress_finished");
        finish();
    }

    /**
     * The first argument is applied as the bar's current progress, on the 0 to 360 scale.
     */
    public void updateProgress(int max, String text) {
        progressBar.setProgress(max);
        closeText.setText(text);
        openText.setText(text);
    }

    /**
     * Keeps the label that is currently shown and changes only the button state.
     */
    public void showRecordingState(int evaluating) {
        setRecordingState(evaluating, closeText.getText().toString());
    }

    /**
     * When state is true, both buttons are also switched with code 747.
     */
    public void updateProgressAndLabel(int max, String text, boolean state) {
        progressBar.setProgress(max);
        if (state) {
            setRecordingState(747, text);
        }
        closeText.setText(text);
        openText.setText(text);
    }

    /**
     * Codes 365 and 913 lead to the same idle calls, and an unknown code changes only the labels.
     * The labels are updated even when the views are missing.
     */
    public void setRecordingState(int recording_type, String text) {
        if (recordingView != null && playView != null) {
            switch (recording_type) {
                case 747:
                    recordingView.setPlaying();
                    playView.setPlaying();
                    break;
                case 365:
                    recordingView.setIdle();
                    playView.setIdle();
                    break;
                case 573:
                    recordingView.startRecording(false);
                    playView.startRecording(false);
                    break;
                case 996:
                    recordingView.startEvaluation();
                    playView.startEvaluation();
                    break;
                case 943:
                    recordingView.setPaused();
                    playView.setPaused();
                    break;
                case 913:
                    recordingView.setIdle();
                    playView.setIdle();
                    break;
                case 914:
                    recordingView.setEvaluationIdle();
                    playView.setEvaluationIdle();
                    break;
                default:
                    break;
            }
        }
        closeText.setText(text);
        openText.setText(text);
    }

    public void setRecordingFlag(boolean active) {
        sRecordingActive = active;
    }

    /**
     * The video player gets the key first. super is never called, so back never closes the
     * activity directly; the exit dialog does.
     */
    @Override
    public void onBackPressed() {
        boolean handleBackPress = NiceVideoPlayerManager.getInstance().handleBackPress();
        if (!handleBackPress) {
            showExitDialog();

        }

    }

    /**
     * Confirming saves through saveAndRefresh with this dialog, and the dialog is later passed to
     * setPagerAdapter, which dismisses it and finishes.
     */
    public final void showExitDialog() {
        ExitPracticeDialog confirmDialog = new ExitPracticeDialog();
        confirmDialog.setOnConfirmListener(() -> onExitConfirmed(confirmDialog));
        confirmDialog.show(getSupportFragmentManager(), ExitPracticeDialog.class.getSimpleName());
    }

    private void onExitConfirmed(ExitPracticeDialog confirmDialog) {
        examPresenter.saveAndRefresh(confirmDialog, groupId, taskId, currentLocalId, currentIndex, processList, false);
    }

    /**
     * Only request code 0x244 is handled, and only the first permission entry is checked. A grant
     * restarts startEngine; a refusal shows a toast and finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0x244) {
            cl_permission_tips.setVisibility(View.GONE);
            if (grantResults.length > 0 && Manifest.permission.RECORD_AUDIO.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startEngine(progressIndex);
            } else {
                ToastUtils.showMessageRes(R.string.request_full_permissions);
                finish();
            }
        }
    }

    /**
     * 开始人声评测
     *
     * @param progressIndex 开始播放的位置索引
     */
    public final void startEngine(int progressIndex) {
        // Without permission the request is made and the engine start waits for
        // onRequestPermissionsResult.
        if (!PermissionUtils.hasPermissions(ExaminationActivity.this)) {
            cl_permission_tips.setVisibility(View.VISIBLE);
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0x244);
        } else {
            OralEvaluateEngineManager.getInstance().setEngineType("singsound");
            // 设置引擎初始化监听
            OralEvaluateEngineManager.getInstance().addInitListener(engineInitListener);
            // 设置评测回调
            OralEvaluateEngineManager.getInstance().addRecordListener(recordListener);
            // 初始化评测引擎
            if (!OralEvaluateEngineManager.getInstance().isInitialized()) {
                // Marks the init as this activity's, so onEngineInitSuccess calls startEngine
                // again, which then takes the branch below.
                engineStarted = true;
                OralEvaluateEngineManager.getInstance().initEngine();
            } else {
                // Index 0 needs no scroll. Otherwise pageScrollable is cleared so onPageSelected
                // skips initQuestion, which startEvaluationAt runs after the delay.
                if (progressIndex != 0) {
                    if (progressIndex < processList.size()) {
                        pageScrollable = false;
                        viewPager.setCurrentItem(progressIndex, false);
                    }
                }
                // Delayed by 800 ms on mainHandler, so a page change made before then cancels it.
                mainHandler.postDelayed(() -> startEvaluationAt(progressIndex), 800);
            }
        }
    }

    /**
     * 跳转到指定试题组的第一项并开始
     *
     * @param questionId 试题组 ID
     */
    public void playQuestion(String questionId) {
        // questionId must be a group loaded in initData; an unknown id returns null from the map
        // and throws on intValue().
        int index = questionIndexMap.get(questionId).intValue();
        setRecordingState(913, ResourceUtils.getString(R.string.prepare_play));
        pageScrollable = false;
        viewPager.setCurrentItem(index, false);
        // Uses a new Handler rather than mainHandler, so this 500 ms start is not cancelled by the
        // removeCallbacksAndMessages calls.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ExamBaseFragment fragmentRef = getPage(index);
                if (fragmentRef != null) {
                    fragmentRef.initQuestion();
                    fragmentRef.onRecordStart();
                }
            }
        }, 500);
    }

    /**
     * The listener removes itself before starting the engine, so startEngine runs once, after the
     * first layout pass.
     */
    public final void scrollToPageOnLayout(final int progressIndex) {
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startEngine(progressIndex);
            }
        });
    }

    /**
     * Refused with a toast while an upload is running; otherwise the current page handles the
     * click.
     */
    public void toggleRecording() {
        if (!isUploading()) {
            ExamBaseFragment fragmentRef = getPage(currentIndex);
            if (fragmentRef != null) {
                fragmentRef.onStartClicked();
            }
        } else {
            ToastUtils.showMessage("正在上传音频，请稍候");
        }
    }

    public void goPrevious() {
        goPreviousPage();
    }

    public void goNext() {
        goNextPage();
    }

    /**
     * Wraps from 21 back to 15 and otherwise adds one, for example 16 becomes 17. The current page
     * then applies the new level.
     */
    public void cycleTextSize() {
        int rate = getTextSizeLevel();
        if (rate == 21) {
            speechRate = 15;
        } else {
            speechRate = (rate + 1);
        }
        ExamBaseFragment fragmentRef = getPage(currentIndex);
        if (fragmentRef != null) {
            fragmentRef.updateTextSize();
        }
    }

    /**
     * 切换播放速度
     */
    public void cyclePlaySpeed() {
        // The order is 0.75, 1, 1.25, 1.5, 1.75 and back to 0.75. The new speed is then passed to
        // the page through onTextScaleChanged.
        if (playSpeed == 0.75f) {
            playSpeed = 1f;
            speech.setBackgroundResource(R.drawable.icon_speech_10_back);
        } else if (playSpeed == 1f) {
            playSpeed = 1.25f;
            speech.setBackgroundResource(R.drawable.icon_speech_125_back);
        } else if (playSpeed == 1.25f) {
            playSpeed = 1.5f;
            speech.setBackgroundResource(R.drawable.icon_speech_15_back);
        } else if (playSpeed == 1.5f) {
            playSpeed = 1.75f;
            speech.setBackgroundResource(R.drawable.icon_speech_175_back);
        } else if (playSpeed == 1.75f) {
            playSpeed = 0.75f;
            speech.setBackgroundResource(R.drawable.icon_speech_075_back);
        }
        ExamBaseFragment fragmentRef = getPage(currentIndex);
        if (fragmentRef != null) {
            fragmentRef.onTextScaleChanged(playSpeed);
        }
    }

    /**
     * 向下一题跳转
     *
     * @param resumeNext 是否立即跳转
     */
    public void goNextQuestion(boolean resumeNext) {
        // Does nothing when there is no current page.
        ExamBaseFragment fragmentRef = getPage(currentIndex);
        if (fragmentRef == null) {
            return;
        }
        fragmentRef.onExamVisibilityChanged(true);
        // Process types in code group D return the result to the page itself. Show type "5"
        // assumes the page is an ExamPlayFragment, and the cast fails otherwise.
        if (ExamCodeUtils.isCodeGroupD(fragmentRef.getProcessTypeId())) {
            if (!TextUtils.isEmpty(fragmentRef.getShowType()) && "5".equals(fragmentRef.getShowType())) {
                ((ExamPlayFragment) fragmentRef).checkBlanks(currentIndex == processList.size() - 1, updateExt);
            } else {
                fragmentRef.onResultReceived(new ResultMarkBean(), updateExt);
            }
        } else {
            // 移除等待中的任务
            mainHandler.removeCallbacksAndMessages(null);
            // This type pair always marks an empty result instead of advancing.
            if ("78".equals(fragmentRef.getQuestionTypeId()) && "2".equals(fragmentRef.getProcessTypeId())) {
                ResultMarkBean resultMarkBean = new ResultMarkBean();
                fragmentRef.onResultMarked(resultMarkBean, currentIndex == processList.size() - 1);
            } else {
                // A type "2" step whose next step belongs to another question also marks an empty
                // result. On the last step getNextQuestionId returns "", which differs from any
                // non-empty id.
                String currentQuestionId = processList.get(currentIndex).getQuestionId();
                if (!getNextQuestionId().equals(currentQuestionId) && "2".equals(fragmentRef.getProcessTypeId())) {
                    ResultMarkBean resultMarkBean = new ResultMarkBean();
                    fragmentRef.onResultMarked(resultMarkBean, currentIndex == processList.size() - 1);
                } else {
                    // true advances at once. false hides the loading view and advances after 1000
                    // ms on mainHandler, where a page change can still cancel it.
                    if (resumeNext) {
                        advanceAfterPage(fragmentRef);
                    } else {
                        fragmentRef.hideLoading2();
                        // 延时 1000ms 后跳转到下一页
                        mainHandler.postDelayed(() -> advanceAfterDelay(fragmentRef), 1000);
                    }
                }
            }
        }
    }

    /**
     * 获取下一题的 questionId
     *
     * @return questionId
     */
    public String getNextQuestionId() {
        // Returns "" on the last step. currentIndex must be below the list size.
        if (currentIndex != processList.size() - 1) {
            ProcessInfoData processInfoData = processList.get(currentIndex + 1);
            return processInfoData.getQuestionId();
        }
        return "";
    }

    /**
     * 离开当前页后跳转到下一页
     *
     * @param fragmentRef 当前 Fragment
     */
    private void advanceAfterDelay(ExamBaseFragment fragmentRef) {
        // The page is told it is being left before the pager moves on.
        fragmentRef.onPageLeave();
        advanceAfterPage(fragmentRef);
    }

    /**
     * @param fragmentRef 当前 Fragment
     */
    public final void advanceAfterPage(ExamBaseFragment fragmentRef) {
        // Moves on only when this is not the last step. Because simple class names are compared,
        // only a page whose class is named exactly OralRecordFragment is kept in place; an
        // instanceof check would also match subclasses.
        if (processList.size() > currentIndex) {
            if (currentIndex != processList.size() - 1) {
                // 非最后一题
                if (!OralRecordFragment.class.getSimpleName().equals(fragmentRef.getClass().getSimpleName())) {
                    // 非录音评测页，则滚动到下一项
                    int nextIndex = currentIndex + 1;
                    viewPager.setCurrentItem(nextIndex, false);
                    fragmentRef = getPage(nextIndex);
                    if (fragmentRef != null) {
                        fragmentRef.onRecordStart();
                    }
                }
            }
        }
    }

    /**
     * 保存答题进度
     */
    public void submitPaper(String groupId, String taskId, String questionId, int progressIndex,
                                   List<ProcessInfoData> processInfoList, boolean redoFlag) {
        // Passes all arguments unchanged to the presenter's saveProgressAt.
        examPresenter.saveProgressAt(groupId, taskId, questionId, progressIndex, processInfoList, redoFlag);
    }

    /**
     * Uses the adapter's existing fragment and falls back to getItem when there is none. If the
     * lookup throws, the last step's fragment is returned. An index out of range, or no adapter,
     * gives null.
     */
    public final ExamBaseFragment getPage(int currentIndex) {
        if (pagerAdapter == null) {
            return null;
        }
        if (currentIndex >= 0 && currentIndex < pagerAdapter.getCount()) {
            try {
                ExamBaseFragment fragmentRef = pagerAdapter.getFragment(currentIndex);
                if (fragmentRef == null) {
                    fragmentRef = (ExamBaseFragment) pagerAdapter.getItem(currentIndex);
                }
                return fragmentRef;
            } catch (Exception exception) {
                return pagerAdapter.getFragment(processList.size() - 1);
            }
        }
        return null;
    }

    /**
     * Pending delayed tasks are cancelled first. Type "8" and "9" pages first step through their
     * own content and advance only when they report that they are done. RecordPracticeFragment
     * pages are never advanced from here.
     */
    public synchronized void goNextPage() {
        mainHandler.removeCallbacksAndMessages(null);
        ExamBaseFragment fragmentRef = getPage(currentIndex);
        if (fragmentRef == null) {
            return;
        }
        if ("8".equals(fragmentRef.getProcessTypeId())) {
            boolean nextPage = ((ExamAudioFragment) fragmentRef).playNextAudio();
            if (nextPage) {
                goNextQuestion(true);
            }
        } else if ("9".equals(fragmentRef.getProcessTypeId())) {
            boolean nextPage = ((ExamPlayFragment) fragmentRef).advanceStep();
            if (nextPage) {
                goNextQuestion(true);
            }
        } else {
            if (!(fragmentRef instanceof RecordPracticeFragment)) {
                goNextQuestion(true);
            }
        }
    }

    /**
     * Does nothing on the first step. Audio and play pages step back within their own content
     * before the pager moves back.
     */
    public synchronized void goPreviousPage() {
        mainHandler.removeCallbacksAndMessages(null);
        if (currentIndex == 0) {
            return;
        }
        ExamBaseFragment fragmentRef = getPage(currentIndex);
        if (fragmentRef instanceof ExamAudioFragment) {
            boolean lastPage = ((ExamAudioFragment) fragmentRef).rewindAudio();
            if (lastPage) {
                viewPager.setCurrentItem(currentIndex - 1, false);
            }
        } else if (fragmentRef instanceof ExamPlayFragment) {
            boolean lastPage = ((ExamPlayFragment) fragmentRef).stepBack();
            if (lastPage) {
                viewPager.setCurrentItem(currentIndex - 1, false);
            }
        } else {
            if (fragmentRef != null) {
                fragmentRef.onExamVisibilityChanged(false);
            }
            // Fills the bar before moving back.
            progressBar.setProgress(360);
            // 跳转上一流程
            fragmentRef = getPage(currentIndex - 1);
            // When the previous step is a recording page, it is skipped. For example, from step 5
            // with step 4 recording, the pager goes to step 3. A RecordPracticeFragment at step 4
            // is then restarted through onRecordStart.
            if (fragmentRef instanceof OralRecordFragment) {
                viewPager.setCurrentItem(currentIndex - 2, false);
                if (fragmentRef instanceof RecordPracticeFragment) {
                    fragmentRef.onExamVisibilityChanged(false);
                    fragmentRef.onRecordStart();
                }
            } else {
                viewPager.setCurrentItem(currentIndex - 1, false);
            }
        }

    }

    /**
     * After a stop that happened with the network available, playback resumes. If the current page
     * is a recording page, the pager moves back to the step before it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumeFromStop) {
            // 继续播放上一题
            ExamBaseFragment fragmentRef = getPage(currentIndex);
            if (fragmentRef instanceof OralRecordFragment) {
                // 当前为语音评测题
                fragmentRef = getPage(currentIndex - 1);
                if (fragmentRef != null) {
                    fragmentRef.onStart();
                    viewPager.setCurrentItem(currentIndex - 1);
                }
            } else {
                if (fragmentRef != null) {
                    fragmentRef.onStartClicked();
                }
            }
        }
        // The saved time is restored and the timer restarted only when cacheKey exists, which is
        // also the only case where timerHandler was created.
        if (!TextUtils.isEmpty(cacheKey)) {
            elapsedSeconds = CacheManager.getInstance().getInt(cacheKey);
            startElapsedTimer();
        }

    }

    /**
     * Adds one second per tick and reschedules itself. onStop ends it by clearing timerHandler.
     */
    public final void startElapsedTimer() {
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                elapsedSeconds++;
                timerHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }


    /**
     * The video player is released. resumeFromStop is set only when the network is available, and
     * the elapsed time is saved under cacheKey.
     */
    @Override
    public void onStop() {
        super.onStop();
        NiceVideoPlayerManager.getInstance().releasePlayer();

        if (NetworkUtils.isNetworkAvailable()) {
            resumeFromStop = true;
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            if (!TextUtils.isEmpty(cacheKey)) {
                // 保存已用的答题时间
                CacheManager.getInstance().put(cacheKey, elapsedSeconds);
            }
        }
    }

    /**
     * Listeners are removed before the engine is released, so callbacks from the release do not
     * reach this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OralEvaluateEngineManager.getInstance().removeRecordListener(recordListener);
        OralEvaluateEngineManager.getInstance().removeInitListener(engineInitListener);
        OralEvaluateEngineManager.getInstance().release();
        DialogUtils.dismissLoadingDialog(loadingDialog);
        mainHandler.removeCallbacksAndMessages(null);
        showClosedPanel();
        MediaPlayerUtils.setMediaPlayListener(null);
        MediaPlayerUtils.release();
        recordingView.stopGif();
        playView.stopGif();
    }

}
