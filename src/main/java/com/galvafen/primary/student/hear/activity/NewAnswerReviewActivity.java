/*
 * Shows the answers of an exercise group as swipeable pages and plays a single audio clip at a
 * time, with a floating progress card. initData reads the intent extras and asks an
 * AnswerReviewPresenter to load either a review detail or a full review. The AnswerView callbacks
 * showResults or showModules then fill the ViewPager and select the starting page. Audio goes
 * through the static MediaPlayerUtils. playAudio starts loading, onPrepared starts playback and a
 * 200 ms refresh loop on the shared handler, and onCompletion, onError, resetPlayback or
 * releasePlayer stop that loop.
 */
package com.galvafen.primary.student.hear.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.galvafen.primary.student.common.model.AnswerModuleBean;
import com.galvafen.primary.student.common.model.AnswerResultBean;
import com.galvafen.primary.student.common.model.AnswerReviewBean;
import com.galvafen.primary.student.common.widget.ExpandViewPager;
import com.galvafen.primary.student.hear.R;
import com.galvafen.xyframework.base.AppBaseActivity;

import com.gyf.immersionbar.ImmersionBar;
import app.common.DateUtils;
import app.error.report.MediaPlayerUtils;
import app.player.nice.NiceVideoPlayerManager;
import app.pager.ProcessPagerAdapter;
import app.pager.ScoreTipsPagerAdapter;
import app.exam.oral.AnswerModuleFragment;
import app.exam.oral.AnswerReviewFragment;
import app.exercise.fragment.AnswerFragmentFactory;
import app.hear.presenter.AnswerReviewPresenter;
import app.answer.view.AnswerView;
import framework.util.CollectionUtils;
import app.school.framework.util.ResourceUtils;
import app.main.framework.dialog.LoadingDialog;
import app.core.framework.widget.helper.DialogUtils;
import core.app.framework.widget.helper.ToastUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 答案页面
 */

public class NewAnswerReviewActivity extends AppBaseActivity implements AnswerView, ViewPager.OnPageChangeListener, MediaPlayerUtils.MediaPlayListener, SeekBar.OnSeekBarChangeListener
{


    public ExpandViewPager viewPager;
    public TextView pageIndicator;
    public CardView progressCard;
    public ImageView playButton;
    public TextView progressText;
    public SeekBar seekBar;

    public String groupId;
    public String taskId;
    public String examId;
    public String batchNum;
    public String examineeId;
    public String audioUrl;

    public AnswerReviewPresenter presenter;

    public ProcessPagerAdapter resultAdapter;
    public final List<AnswerReviewFragment> resultPages = new ArrayList<>();
    /**
     * True while the user drags the seek bar, so the refresh loop stops moving the thumb under the
     * finger.
     */
    public boolean isSeeking = false;
    public LoadingDialog loadingDialog;
    /**
     * Starting page from the "index" extra (default 0). Once data arrives, -1 becomes the first
     * page and values past the end are clamped to the last page.
     */
    public int currentIndex;
    /**
     * Request code of the last playAudio call. 456 and 614 get special handling in playAudio,
     * onPrepared, onCompletion and the loading dialog's cancel action.
     */
    public int requestCode;
    /**
     * Set in onPrepared for request code 456 and consumed by the next onCompletion, which then
     * leaves the card and refresh loop untouched.
     */
    public boolean skipNextCompletion;
    public double groupScore;
    public double totalScore;
    public String errorId;
    public String questionId;
    /**
     * One handler carries the progress refresh loop. Every removeCallbacksAndMessages(null) call
     * on it stops that loop along with anything else posted.
     */
    public final Handler handler = new Handler();
    public List<AnswerModuleBean> moduleBeans;
    /**
     * Starts as an empty list so the size check in updatePageIndicator works before showModules
     * has run.
     */
    public List<AnswerModuleFragment> modulePages = new ArrayList<>();


    /**
     * Full stop of audio: resets the player if it is playing, shows the idle icon on the current
     * result page, ends the refresh loop and removes the card from layout (GONE).
     */
    public final void resetPlayback() {
        if (MediaPlayerUtils.isPlaying()) MediaPlayerUtils.resetPlayer();
        AnswerReviewFragment currentPage = getCurrentResultPage();
        if (currentPage != null) {
            currentPage.updatePlayIcon(R.drawable.record_play_idle);
        }
        handler.removeCallbacksAndMessages(null);
        progressCard.setVisibility(View.GONE);
    }

    public final AnswerReviewFragment getCurrentResultPage() {
        // Uses the pager position as an index into resultPages. Returns null once results are
        // empty, for example when showModules has put the module adapter in place.
        return CollectionUtils.isNotEmpty(resultPages) ? resultPages.get(viewPager.getCurrentItem()) : null;
    }

    public final AnswerModuleFragment getCurrentModulePage() {
        return CollectionUtils.isNotEmpty(modulePages) ? modulePages.get(viewPager.getCurrentItem()) : null;
    }


    @Override
    public void showModules(List<AnswerModuleBean> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            moduleBeans = data;
            modulePages = AnswerFragmentFactory.createModuleFragments(data);
            ScoreTipsPagerAdapter tipsPagerAdapter = new ScoreTipsPagerAdapter(getSupportFragmentManager(), modulePages);
            viewPager.setAdapter(tipsPagerAdapter);
            viewPager.setScroll(true);
            if (currentIndex == -1) {
                currentIndex = 0;
            } else if (currentIndex > moduleBeans.size() - 1) {
                currentIndex = moduleBeans.size() - 1;
            }

            // Also moves the pager to currentIndex, because updatePageIndicator calls
            // setCurrentItem.
            updatePageIndicator(data.get(currentIndex).getTitleName(), currentIndex);
            loadMaster.showContent();
        } else {
            loadMaster.showFailed();
            loadMaster.setEmptyText("获取答案失败");
        }
    }



    /**
     * Only acts while audio is playing. Stopping the loop freezes the countdown text and the seek
     * bar, but the card stays visible so playback can be resumed.
     */
    public void pausePlayback() {
        if (MediaPlayerUtils.isPlaying()) {
            playButton.setImageResource(R.drawable.icon_pause_back);
            AnswerReviewFragment currentPage = getCurrentResultPage();
            if (currentPage != null) {
                currentPage.updatePlayIcon(R.drawable.record_play_idle);
            }
            MediaPlayerUtils.pause();
            handler.removeCallbacksAndMessages(null);
        }
    }



    /**
     * With request code 456 the call returns at once if anything is already playing. If the same
     * URL is playing, the card is only shown again. Otherwise the URL is stored and a loading
     * dialog appears. An empty URL only shows a toast, and any exception dismisses the dialog and
     * shows an error toast.
     */
    public void playAudio(String audioUrl, int requestCode) {
        try {
            this.requestCode = requestCode;
            if (requestCode == 456 && MediaPlayerUtils.isPlaying()) return;

            if (MediaPlayerUtils.isPlaying() && this.audioUrl.equals(audioUrl)) {
                progressCard.setVisibility(View.VISIBLE);
                return;
            }

            this.audioUrl = audioUrl;
            if (!TextUtils.isEmpty(audioUrl)) {
                loadingDialog = DialogUtils.showLoading(this, getString(R.string.please_wait),
                        getString(R.string.prepare_audio), getString(R.string.cancel), false, (dialog, which) -> {
                            loadingDialog.dismiss();
                            ToastUtils.showToast(R.string.cancel_play_audio);
                            MediaPlayerUtils.resetPlayer();
                            if (this.requestCode == 614) {
                                AnswerReviewFragment currentPage = getCurrentResultPage();
                                if (currentPage != null) {
                                    currentPage.updatePlayIcon(R.drawable.record_play_idle);
                                }
                            }
                        });
                // Clears the previous clip's refresh loop before loading a new one, so the old
                // loop no longer reads player state.
                handler.removeCallbacksAndMessages(null);
                // For 456 the URL is stored and the dialog shown, but playFromUrl is not called
                // from here.
                if (requestCode != 456) {
                    MediaPlayerUtils.playFromUrl(audioUrl);
                }
            } else {
                ToastUtils.showToast(R.string.audio_break_down);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.dismissLoading(loadingDialog);
            ToastUtils.showToast(R.string.audio_play_error);
        }
    }

    /**
     * 根据播放进度更新控制条及其文本控件
     */
    public final void startProgressUpdates() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shows the remaining time. Example: duration 95000 ms and position 20000 ms give
                // (95000 - 20000) / 1000 = 75 seconds passed to formatDuration.
                progressText.setText(DateUtils.formatDuration((MediaPlayerUtils.getDuration() - MediaPlayerUtils.getCurrentPosition()) / 1000));
                // The seek bar is in milliseconds because onPrepared sets its max to the duration.
                if (!isSeeking) seekBar.setProgress(MediaPlayerUtils.getCurrentPosition());
                // 每隔 200ms 循环刷新控制条和计时 textView
                handler.postDelayed(this, 200);
            }
        }, 200);
    }

    /**
     * Called from onDestroy. It detaches this activity as the media listener, releases the player,
     * and stops the refresh loop.
     */
    public void releasePlayer() {
        MediaPlayerUtils.setMediaPlayListener(null);
        MediaPlayerUtils.release();
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Switches both the bottom button and the page icon to the playing state first. If the player
     * still reports playing, it goes back through playAudio with the stored URL and code.
     * Otherwise it resumes the paused player and restarts the refresh loop.
     */
    public void resumePlayback() {
        playButton.setImageResource(R.drawable.icon_play_back);
        AnswerReviewFragment currentPage = getCurrentResultPage();
        if (currentPage != null) {
            currentPage.updatePlayIcon(R.drawable.record_playing);
        }
        if (MediaPlayerUtils.isPlaying()) {
            playAudio(audioUrl, requestCode);
        } else {
            MediaPlayerUtils.start();
            startProgressUpdates();
        }
    }



    /**
     * The module list is checked first whenever it is non-empty. The text is built from
     * getCurrentItem after the move, so it shows the page the pager actually selected. Example:
     * page 2 of 4 modules passes "3/" and 4 to formatProgress.
     */
    public final void updatePageIndicator(String title, int page) {
        if (modulePages.size() > 0 && modulePages.size() >= page) {
            viewPager.setCurrentItem(page, false);
            int current = viewPager.getCurrentItem();
            pageIndicator.setText(ResourceUtils.formatProgress(current + 1 + "/", modulePages.size()));
            titleView.setText(title);
        } else if (resultPages.size() >= page) {
            viewPager.setCurrentItem(page, false);
            int current = viewPager.getCurrentItem();
            pageIndicator.setText(ResourceUtils.formatProgress(current + 1 + "/", resultPages.size()));
            titleView.setText(title);
        }
    }



    @Override
    public void onCompletion() {
        DialogUtils.dismissLoading(loadingDialog);
        ToastUtils.showToast(R.string.audio_complete);
        AnswerReviewFragment currentPage = getCurrentResultPage();
        if (currentPage != null) currentPage.onCompletion(null);
        AnswerModuleFragment moduleFragment = getCurrentModulePage();
        if (moduleFragment != null) moduleFragment.onCompletion(null);
        if (requestCode == 456 && skipNextCompletion) {
            skipNextCompletion = false;
        } else {
            playButton.setImageResource(R.drawable.icon_play_back);
            progressCard.setVisibility(View.GONE);
            handler.removeCallbacksAndMessages(null);
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }


    @Override
    public boolean hasLoadMaster() {
        return true;
    }

    @Override
    public void showEmpty() {
        loadMaster.showEmpty();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getString("groupId");
            taskId = bundle.getString("taskId");
            examId = bundle.getString("examId");
            batchNum = bundle.getString("batch_num");
            examineeId = bundle.getString("test_examinee_id");
            currentIndex = bundle.getInt("index",0);
            int type = bundle.getInt("easy.answer.type.preview");
            errorId = bundle.getString("error_id");
            questionId = bundle.getString("easy.question.id");
            groupScore = bundle.getDouble("easy.group.score");
            totalScore = bundle.getDouble("easy.group.total.score");
            presenter = new AnswerReviewPresenter(this);
            if (666 == type){
                presenter.loadReviewDetail(groupId, "",0,new AnswerResultBean());
            }else{
                presenter.loadReview(groupId, taskId, examId, errorId, batchNum, examineeId, questionId, groupScore, totalScore);
            }
        }


    }




    @Override
    public void showResults(List<AnswerResultBean> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            this.resultPages.clear();
            this.resultPages.addAll(AnswerFragmentFactory.createResultFragments(data));
            resultAdapter.notifyDataSetChanged();
            if (currentIndex == -1) {
                currentIndex = 0;
            } else if (currentIndex > resultPages.size() - 1) {
                currentIndex = resultPages.size() - 1;
            }
            updatePageIndicator(data.get(currentIndex).getData().get(0).getTitle(), currentIndex);
            loadMaster.showContent();
        } else {
            loadMaster.showFailed();
            loadMaster.setEmptyText("获取答案失败");
        }

    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(false, 0.3f).statusBarColor(R.color.colorWhite).init();
    }

    @Override
    public void initView() {
        applyToolbarStyle(1);
        viewPager = findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        resultAdapter = new ProcessPagerAdapter(getSupportFragmentManager(), resultPages);
        viewPager.setAdapter(resultAdapter);
        viewPager.setScroll(true);
        pageIndicator = findViewById(R.id.tv_page);
        progressCard = findViewById(R.id.progress_dialog);
        ((ConstraintLayout) findViewById(R.id.constraint)).setOnClickListener(this);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        progressText = findViewById(R.id.tv_progress);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.tv_progress_close).setOnClickListener(this);
        MediaPlayerUtils.setMediaPlayListener(this);
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the video player manager does not handle the back press
        // itself.
        if (!NiceVideoPlayerManager.getInstance().handleBackPress()) finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_play) {
            if (MediaPlayerUtils.isPlaying()) {
                pausePlayback();
            } else {
                resumePlayback();
            }
        } else if (id == R.id.constraint) {
            progressCard.setVisibility(View.INVISIBLE);
        } else if (id == R.id.tv_progress_close) {
            resetPlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onFailed(String msg) {
        loadMaster.showError();
        DialogUtils.showConfirmDialog(this, msg, getString(R.string.confirm_common), false, (confirm) -> {
            finishAfterConfirm(confirm);
        });
    }

    private void finishAfterConfirm(boolean confirm) {
        finish();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (CollectionUtils.isNotEmpty(resultPages)) {
            updatePageIndicator(resultPages.get(position).getTitle2(), position);
        } else if (CollectionUtils.isNotEmpty(moduleBeans)){
            updatePageIndicator(moduleBeans.get(position).getTitleName(), position);
        }
        resetPlayback();
        NiceVideoPlayerManager.getInstance().releasePlayer();
    }

    @Override
    public void onPrepared() {
        handler.removeCallbacksAndMessages(null);
        DialogUtils.dismissLoading(loadingDialog);
        MediaPlayerUtils.start();
        // For requestCode 456 the progress card stays hidden and the next completion is marked to
        // be skipped, so onCompletion will not tear down the card or the refresh loop.
        if (requestCode != 456) {
            progressCard.setVisibility(View.VISIBLE);
            seekBar.setProgress(MediaPlayerUtils.getCurrentPosition());
            playButton.setImageResource(R.drawable.icon_play_back);
        } else {
            skipNextCompletion = true;
        }
        progressText.setText(MessageFormat.format("{0}", DateUtils.formatDuration(MediaPlayerUtils.getDuration() / 1000)));
        seekBar.setMax(MediaPlayerUtils.getDuration());
        startProgressUpdates();
        ToastUtils.showToast(R.string.audio_playing);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onRetry(View v) {
        presenter.loadReview(groupId, taskId, examId, errorId, batchNum, examineeId, questionId, groupScore, totalScore);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        NiceVideoPlayerManager.getInstance().releasePlayer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
        MediaPlayerUtils.seekTo(seekBar.getProgress());
    }



    @Override
    public void onError(String msg) {
        handler.removeCallbacksAndMessages(null);
        AnswerReviewFragment currentPage = getCurrentResultPage();
        if (currentPage != null) {
            currentPage.onPlayError(msg);
        }
        DialogUtils.dismissLoading(loadingDialog);
        ToastUtils.showToast(msg);
    }



    @Override
    public String getPageName() {
        return "viewHearDetail";

    }
}
