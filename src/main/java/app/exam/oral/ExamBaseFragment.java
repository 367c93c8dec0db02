/*
 * Base for the exam page fragments hosted by ExaminationActivity. onCreate copies question and
 * process fields out of the fragment arguments, onInitViews finds the ExamView, and
 * onActivityCreated binds those fields into it, so these three must run in that order. Most
 * helpers forward to the host activity and do nothing while activity is null. activity stays null
 * until onCreate finds non-null arguments. Subclasses implement onStartClicked and override the
 * empty record and result hooks. The timer helpers pass their integer modes to the activity
 * unchanged.
 */
package app.exam.oral;

import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.common.model.UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.activity.ExaminationActivity;
import com.galvafen.primary.student.hear.model.ProcessInfoData;
import com.galvafen.primary.student.hear.widget.ExamView;
import com.galvafen.xyframework.model.ResultMarkBean;

import app.main.framework.base.BaseFragment;
import app.event.EventTracker;

import java.util.List;

/**
 * 考试基类
 */
public abstract class ExamBaseFragment extends BaseFragment {
    /**
     * Set in onInitViews and null before it, which is why onExamVisibilityChanged and
     * updateTextSize check it.
     */
    public ExamView examView;
    /**
     * Set only in onCreate when arguments exist, by casting hostActivity, so a host of any other
     * type raises ClassCastException there.
     */
    public ExaminationActivity activity;

    public String processId;
    public String groupId;
    public String groupName;
    public String questionId;
    public String questionName;
    public String questionTypeId;
    public String smallId;
    public String examTitle;
    /**
     * Read with getLong, so it is 0 when the key is absent.
     */
    public long afterTitleWaitTime;
    public String showType;
    public ProcessInfoData.SaveContent saveContent;
    public String content;
    public List<TextModel> textModels;
    public String processTypeId;

    public String titleName;

    /**
     * Defaults to "0" when the argument is missing.
     */
    public String showTitleName;

    public String optionTitleName;
    public String moduleName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exam_parent;
    }

    @Override
    public void onActivityCreated() {
        // Binds the field values copied in onCreate; when the arguments were null, every bound
        // value stays null or 0.
        examView.setFragmentManager(getFragmentManager());
        examView.bindData(showType, content, saveContent, processTypeId, optionTitleName, groupId, questionId, smallId, questionTypeId,
                titleName, showTitleName, textModels);
    }

    @Override
    public void onInitViews() {
        examView = (ExamView) findView(R.id.view_exam);
    }

    public void refreshActivity() {
        if (activity != null) {
            activity.showClosedPanel();
        }
    }

    public void logExamFinished() {
        // The finish event is tracked only when the activity has no errorId, and groupId is sent
        // as its value.
        if (activity != null && TextUtils.isEmpty(activity.errorId)) {
            String event = getFinishEventName(activity.taskId);
            EventTracker.trackWithValue(event, groupId);
        }
    }

    /**
     * Picks the event name by precedence: an exam id wins over a task id, and with neither the
     * paper name is used. For example, an empty examId with taskId "t1" gives exam_finished_task.
     * activity is read without a null check, so callers need it set, as logExamFinished ensures.
     */
    public final String getFinishEventName(String taskId) {
        if (!TextUtils.isEmpty(activity.examId)) {
            return "exam_finished_exam";
        }
        if (!TextUtils.isEmpty(taskId)) {
            return "exam_finished_task";
        }
        return "exam_finished_paper";
    }

    public String getProcessTypeId() {
        return processTypeId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionTypeId() {
        return questionTypeId;
    }

    /**
     * Returns the show type held by the view, not the showType argument field, so onInitViews must
     * have run.
     */
    public String getShowType() {
        return examView.getSHOW_TYPE();
    }

    /**
     * Falls back to a scale of 1 without a host; otherwise the activity's play speed is used as
     * the scale.
     */
    public float getTextScale() {
        if (activity == null) {
            return 1.0F;
        }
        return activity.getPlaySpeed();
    }

    public void logProgress() {
        if (activity != null) {
            Logger.w("activity progress question id : " + questionId);
        }
    }

    public void onPageShown() {
        if (null != activity) {
            updateTextSize();
        }
    }

    /**
     * A pause counts as requested while the activity reports an active recording, and never
     * without a host.
     */
    public boolean isPauseRequested() {
        if (activity != null) {
            return activity.isRecordingActive();
        }
        return false;
    }

    public void onExamVisibilityChanged(boolean visible) {
        if (examView != null) {
            examView.dismissDialog();
        }
    }

    public void onExamComplete() {
        logExamFinished();
    }

    public void finishExam() {
        finishExamWithFlag(false);
    }

    /**
     * The restored flag is handed to goNextQuestion unchanged; finishExam always passes false.
     */
    public void finishExamWithFlag(boolean restored) {
        if (activity != null) {
            activity.goNextQuestion(restored);
        }
    }

    /**
     * Sends a null task; submitExamWithTask sends the task it is given.
     */
    public void submitExam(boolean visible) {
        if (activity != null) {
            activity.onPageFinished(visible, null);
        }
    }

    public void submitExamWithTask(boolean visible, TaskDataBean.DataBean task) {
        if (activity != null) {
            activity.onPageFinished(visible, task);
        }
    }

    /**
     * Hiding the loading state calls setLoadingState(false), which disables the activity's
     * controls; showLoading2 enables them.
     */
    public void hideLoading2() {
        setLoadingState(false);
    }

    public void showLoading2() {
        setLoadingState(true);
    }

    public abstract void onStartClicked();

    public void showProgressText(int progress, String text) {
        if (activity != null) {
            activity.updateProgress(progress, text);
        }
    }

    public void showProgressTextWithFlag(int progress, String text, boolean playVideo) {
        if (activity != null) {
            activity.updateProgressAndLabel(progress, text, playVideo);
        }
    }

    public void setLoadingState(boolean enabled) {
        if (activity != null) {
            activity.setControlsEnabled(enabled);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them every field keeps its default and activity stays
        // null, which turns most helpers into no-ops.
        Bundle args = getArguments();
        if (args != null) {
            smallId = args.getString("easy.small.id");
            groupId = args.getString("groupId");
            processId = args.getString("easy.process.id");
            examTitle = args.getString("exam_title");
            showType = this.args.getString("exam_show_type");
            content = this.args.getString("exam_content");
            saveContent = (ProcessInfoData.SaveContent) this.args.getSerializable("exam_content_save");
            questionId = this.args.getString("easy.question.id");
            questionTypeId = this.args.getString("easy.question.type.id");
            // The empty-string defaults keep processTypeId, optionTitleName and titleName non-null
            // when their keys are missing.
            processTypeId = this.args.getString("easy.process.type.id", "");
            optionTitleName = this.args.getString("easy.process.optionTitleName", "");
            titleName = this.args.getString("easy.process.title_name", "");
            showTitleName = this.args.getString("easy.process.show_title_name", "0");
            // An unchecked cast of the serialized list; the value is null when the key is absent.
            textModels = (List<TextModel>) this.args.getSerializable("easy.text.model");
            moduleName = this.args.getString("module_name");
            afterTitleWaitTime = this.args.getLong("easy.process.afterTitleWaitTime");
            groupName = args.getString("easy.group.name");
            questionName = args.getString("easy.question.name");
            activity = (ExaminationActivity) hostActivity;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        logProgress();
    }

    public void updateTextSize() {
        if (examView != null) {
            // Only examView is checked, so activity must already be set; onPageShown checks it
            // before calling.
            examView.setTextSize(activity.getTextSizeLevel());
        }
    }

    public void setTimerMode(int mode) {
        if (activity != null) {
            activity.showRecordingState(mode);
        }
    }

    public void setTimerStatus(int mode, String text) {
        if (activity != null) {
            activity.setRecordingState(mode, text);
        }
    }

    /**
     * Maps the flag to one of two modes for setTimerMode: 747 when preparing, 943 otherwise.
     */
    public void setPrepareOrPause(boolean isPrepare) {
        if (isPrepare) {
            setTimerMode(747);
        } else {
            setTimerMode(943);
        }
    }

    /**
     * These hooks are empty here. OralRecordFragment overrides onRecordStart, onRecordStopped and
     * onResultMarked, and PrepareCountdownFragment overrides onRecordStart.
     */
    public void onTextScaleChanged(float scale) {
    }

    public void onRecordStart() {
    }

    public void onRecordStopped(boolean success) {
    }

    public void onResultReceived(ResultMarkBean result, boolean success) {
    }

    public void onResultMarked(ResultMarkBean result, boolean success) {
    }
}
