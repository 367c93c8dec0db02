/*
 * Preparation countdown page. It binds the question text without question ids, then counts
 * remainingTime down from totalTime in 200 ms steps while showing progress. At zero it moves on
 * through finishExam. The countdown starts in onRecordStart only after onPageShown has set
 * countingDown. The start button pauses or resumes it, depending on whether the activity reports
 * an active recording. Leaving the page and destroying it reset remainingTime to totalTime and
 * drop pending ticks, and so does reaching zero.
 */
package app.exam.oral;

import android.os.Handler;

import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.activity.ExaminationActivity;

import app.main.lib.base.ui.dialog.LimitTimeDialog;
import app.error.report.MediaPlayerUtils;
import app.school.framework.util.ResourceUtils;

/**
 * 准备倒计时页面
 */
public class PrepareCountdownFragment extends ExamBaseFragment {
    public boolean countingDown;
    public final Handler handler = new Handler();
    /**
     * Both are in milliseconds. A non-zero exam_wait_time, given in seconds, replaces them, so 30
     * gives 30000.
     */
    public int totalTime = 1000 * 60;
    public int remainingTime = 1000 * 60;

    public final void startCountdown() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Each tick removes 200 ms. With totalTime 60000 and remainingTime 59800 the
                // progress is 59800 * 360 / 60000 = 358.8, cast to 358.
                if (remainingTime > 0) {
                    remainingTime -= 200;
                    setTimerStatus(747, ResourceUtils.getString(R.string.prepare));
                    showProgressText((int) (remainingTime * 360F / totalTime),
                            ResourceUtils.getString(R.string.prepare) + " " + LimitTimeDialog.getTimeStr(remainingTime / 1000));
                    handler.postDelayed(this, 200L);
                } else {
                    // At zero the timer is reset before finishExam moves to the next question.
                    setTimerStatus(913, ResourceUtils.getString(R.string.prepare));
                    resetCountdown();
                    finishExam();
                }
            }
        }, 200L);
    }

    public final void resetCountdown() {
        remainingTime = totalTime;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Pausing drops the pending ticks but keeps remainingTime, so a resume continues from where it
     * stopped.
     */
    public void toggleCountdown() {
        if (isPauseRequested()) {
            handler.removeCallbacksAndMessages(null);
            setTimerStatus(943, ResourceUtils.getString(R.string.pause));
        } else {
            setTimerStatus(747, ResourceUtils.getString(R.string.prepare) + " " + LimitTimeDialog.getTimeStr(remainingTime / 1000));
            updateCountdownView();
        }
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();

        activity = (ExaminationActivity) hostActivity;
        if (args != null) {
            // Rebinds the view with the child fragment manager and empty ids, replacing the
            // binding made by super.onActivityCreated.
            examView.setFragmentManager(getChildFragmentManager());
            examView.bindData(showType, content, null, getProcessTypeId(), "", "", "", "", "", titleName, showTitleName, null);
            long waitTime = args.getLong("exam_wait_time");
            if (waitTime != 0L) {
                totalTime = (int) waitTime * 1000;
                remainingTime = totalTime;
            }
        }
    }

    public final void updateCountdownView() {
        // Shows the current value at once, because the first tick only fires 200 ms later.
        showProgressText((int) (remainingTime * 360F / totalTime),
                ResourceUtils.getString(R.string.prepare) + " " + LimitTimeDialog.getTimeStr(remainingTime / 1000));
        startCountdown();
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        setTimerStatus(913, ResourceUtils.getString(R.string.prepare));
        if (MediaPlayerUtils.isPlaying()) {
            MediaPlayerUtils.pause();
        }
        countingDown = true;
    }

    @Override
    public void onExamVisibilityChanged(boolean visible) {
        super.onExamVisibilityChanged(visible);
        countingDown = false;
        resetCountdown();
    }

    @Override
    public void onStartClicked() {
        toggleCountdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticks when the activity reports an active recording, keeping remainingTime for
        // a later resume.
        if (isPauseRequested()) {
            handler.removeCallbacksAndMessages(null);
            setTimerStatus(943, ResourceUtils.getString(R.string.pause));
        }
    }

    @Override
    public void onRecordStart() {
        // The status is first reset with zero time. The countdown starts only when the page has
        // been shown and not left since.
        setTimerStatus(913, ResourceUtils.getString(R.string.prepare) + " " + LimitTimeDialog.getTimeStr(0));
        if (countingDown) {
            setTimerStatus(747, ResourceUtils.getString(R.string.prepare));
            setPrepareOrPause(true);
            updateCountdownView();
        }
    }
}
