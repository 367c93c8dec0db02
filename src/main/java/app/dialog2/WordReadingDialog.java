/*
 * A bottom-sheet dialog for practising one word: it shows the word, its paraphrase and phonetic
 * mark, plays the reference audio and the student's last recording, records and scores the
 * student, and toggles the word's new-word flag. onCreate registers recordListener and prepares
 * the oral evaluation engine, fetching auth data first when none is cached or it has expired;
 * onViewCreated binds the views and then loads word details. A record tap runs startRecording,
 * recordListener starts a 50 ms progress timer, and a result is parsed into markResult and drawn
 * by showScoreResult. Playback callbacks from MediaPlayerUtils read isPlayingWord to pick which
 * wave animation to start or stop, and isEnglish selects between the En and Usa pronunciation
 * data.
 */
package app.dialog2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galvafen.android.lib.base.model.InitSDKParam;
import com.galvafen.android.lib.oralevaluate.OralEvaluateEngineManager;
import com.galvafen.primary.student.common.model.InitSdkParamBean;
import com.galvafen.primary.student.common.model.WordInfoBean;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.activity.WordInfoActivity;
import com.galvafen.primary.student.hear.adapter.WordPhoneticDetailsAdapter;
import com.galvafen.xyframework.model.BaseBean;
import com.galvafen.xyframework.model.ResultMarkBean;
import com.galvafen.xyframework.widget.ImageRound;

import app.dbcache.EngineConfigCache;
import app.error.report.ActivityLauncher;
import app.error.report.AudioDownloader;
import app.error.report.MediaPlayerUtils;
import app.error.report.ScoreStyles;
import app.error.report.UserManager;
import app.listener.DownloadCallback;
import app.network.ApiClient;

import app.core.oral.evaluate.api.OralEngineInitListener;
import app.core.oral.evaluate.api.OralEvaluateParams;
import app.core.oral.evaluate.api.OralEvaluateType;
import app.core.oral.evaluate.api.OralRecordListener;
import base.core.report.log.ExamLogger;
import framework.helper.ScoreConverter;
import framework.base.BaseDialog;
import framework.http.ApiRequest;
import app.network.callback.ApiCallback;
import app.core.framework.util.PermissionUtils;
import app.school.framework.util.ResourceUtils;
import app.main.framework.dialog.LoadingDialog;
import framework.widget.image.ImageLoader;
import app.core.framework.widget.helper.DialogUtils;
import core.app.framework.widget.helper.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.trello.rxlifecycle3.android.FragmentEvent;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WordReadingDialog extends BaseDialog implements MediaPlayerUtils.MediaPlayListener {

    /**
     * Engine init callbacks show and hide the loading dialog; on failure the user chooses between
     * retrying initEngine (this listener stays registered, so the retry reports back here) and
     * closing the dialog.
     */
    public final OralEngineInitListener engineListener = new OralEngineInitListener() {
        @Override
        public void onStart() {
            createLoadingDialog();
        }

        @Override
        public void onSuccess() {
            dismissLoading();
        }

        @Override
        public void onError(String code, String msg) {
            dismissLoading();
            DialogUtils.showConfirm(getHostActivity(), R.string.engine_initialize_failed, R.string.cancel, R.string.retry, choice -> {
                if (choice) {
                    OralEvaluateEngineManager.getInstance().initEngine();
                } else {
                    dismiss();
                }
            });
        }
    };

    public ImageView srcAudioWave;
    public GifImageView studentAudioWave;
    public ImageView recordingIcon;
    public GifImageView recordingGif;
    public ProgressBar timeProgress;
    public TextView recordingTipsView;
    public TextView pronunciationTypeView;
    public TextView pronunciationView;
    public TextView paraphraseView;
    public TextView addToBookView;
    public TextView scoreView;
    public TextView playedTimeView;
    public ImageRound studentAudioIcon;
    public GifImageView wordAudioWave;
    public View timeContainer;
    public View scoreContainer;
    public View buttonsContainer;
    public WordPhoneticDetailsAdapter phoneticAdapter;
    public LoadingDialog loadingDialog;
    public String wordId;
    public String avatarUrl;
    public View switchPronunciationView;
    public View pronunciationContainer;
    public View maskView;
    public boolean isEnglish = true;
    public WordInfoBean.WordInfoData wordInfo;
    public String engineKey;
    public String scoreType;
    public ResultMarkBean markResult;
    public String audioPath;

    /**
     * Handle of the running progress timer; it is written only inside synchronized blocks in
     * startProgressTimer and stopProgressTimer, and it is null whenever no timer is running.
     */
    public Disposable timerDisposable;

    public WordReadingDialog(String wordId, String avatarUrl) {
        this.wordId = wordId;
        this.avatarUrl = avatarUrl;
    }

    /**
     * Acts only when the view currently holds a GifDrawable. Unlike the student and word waves,
     * its visibility is left unchanged because refreshPronunciationUi controls it.
     */
    public final void stopSrcAudioWave() {
        Drawable drawable = srcAudioWave.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.stop();
        }
    }

    /**
     * The wave is made visible only when it holds a GifDrawable, so a view without a GIF stays
     * hidden.
     */
    public final void startStudentWave() {
        Drawable drawable = studentAudioWave.getDrawable();
        if (drawable instanceof GifDrawable) {
            studentAudioWave.setVisibility(View.VISIBLE);
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.start();
        }
    }

    public final void stopStudentWave() {
        Drawable drawable = studentAudioWave.getDrawable();
        if (drawable instanceof GifDrawable) {
            studentAudioWave.setVisibility(View.GONE);
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.stop();
        }
    }

    public final void startWordWave() {
        Drawable drawable = wordAudioWave.getDrawable();
        if (drawable instanceof GifDrawable) {
            wordAudioWave.setVisibility(View.VISIBLE);
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.start();
        }
    }

    public final void stopWordWave() {
        Drawable drawable = wordAudioWave.getDrawable();
        if (drawable instanceof GifDrawable) {
            wordAudioWave.setVisibility(View.GONE);
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.stop();
        }
    }

    public final void startSrcAudioWave() {
        Drawable drawable = srcAudioWave.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.start();
        }
    }

    /**
     * Any evaluation and timer in progress are stopped before playback; an empty path still
     * performs that reset but plays nothing.
     */
    public final void playAudioFile(String filePath) {
        resetRecording(false);
        if (!TextUtils.isEmpty(filePath)) MediaPlayerUtils.playFromUrl(filePath);
    }

    /**
     * Set before playback begins and read by startWaveEmitter, stopWaveEmitter and stopAllPlayback
     * to decide whether the reference-word waves or the student wave belong to the current
     * playback.
     */
    public boolean isPlayingWord = false;

    /**
     * audioPath is set only by recordListener.onResult, so before the first scored recording
     * nothing is played.
     */
    public final void playStudentAudio() {
        isPlayingWord = false;
        playAudioFile(audioPath);
    }

    public final void playWordAudio() {
        if (wordInfo == null) return;
        resetRecording(false);
        isPlayingWord = true;
        // The En audio and MD5 are used when isEnglish is set or when the Usa URL is empty.
        // Example: isEnglish false with an empty Usa URL still gives the En URL and the En MD5.
        String audioUrl = isEnglish || TextUtils.isEmpty(wordInfo.getUsaPronunciation()) ? wordInfo.getEnPronunciation() : wordInfo.getUsaPronunciation();
        String md5 = isEnglish || TextUtils.isEmpty(wordInfo.getUsaPronunciation()) ? wordInfo.getEnPronunciationMd5() : wordInfo.getUsaPronunciationMd5();
        // The wave starts before the download finishes; onFailure stops it, and on success
        // playback of the local file leads to onPrepared and onCompletion.
        startWordWave();
        stopStudentWave();
        AudioDownloader.downloadWordAudio(audioUrl, md5, wordInfo.getId(), wordId, new DownloadCallback() {
            @Override
            public void onSuccess(String result) {
                MediaPlayerUtils.playFromUrl(result);
            }

            @Override
            public void onFailure(String errorMsg) {
                stopWordWave();
                ToastUtils.showToastText(errorMsg);
            }
        });
    }

    /**
     * Runs r on the main thread after delay milliseconds; because of bindToLifecycle, the dialog
     * lifecycle can end the stream before r runs.
     */
    @SuppressLint("CheckResult")
    public final void runDelayed(Runnable r, long delay) {
        Observable.just(r).delay(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(at -> at.run());
    }

    /**
     * Registered with the engine in onCreate and removed in onDestroyView.
     */
    public final OralRecordListener recordListener = new OralRecordListener() {

        @Override
        public void onStart() {
            // The display is zeroed before the timer starts, because the timer's first tick
            // arrives asynchronously.
            updateProgress(0, 0);
            startProgressTimer();
        }

        @Override
        public void onRecordBegin() {

        }

        @Override
        public void onRecordProgress(String volume) {

        }

        @Override
        public void onRecordPause() {

        }

        @Override
        public void onRecordStop() {

        }

        @Override
        public void onRecordLengthOut() {

        }

        @Override
        public void onResult(String requestId, JSONObject jsonObject, String wavePath) {
            // The final argument is the outcome code sent to the logger: "1" here, "0" in onError
            // and "2" for a cancel in onDestroyView.
            ExamLogger.getInstance().logEvent("word-dialog", engineKey, requestId, scoreType, "1");
            dismissLoading();
            // The raw engine JSON is mapped onto ResultMarkBean with Gson, and wavePath is kept so
            // the student's recording can be replayed.
            markResult = new Gson().fromJson(jsonObject.toString(), ResultMarkBean.class);
            audioPath = wavePath;
            showScoreResult();
        }

        @Override
        public void onError(String requestId, String code, String msg) {
            ExamLogger.getInstance().logEvent("word-dialog", engineKey, requestId, scoreType, "0");
            stopProgressTimer();
            // Code 90000 shows the message, and its confirmation leads to a RECORD_AUDIO request
            // with request code 580. Every other code resets the UI with showTimeRuler true, which
            // hides the time container, and then shows an alert.
            if ("90000".equals(code)) {
                DialogUtils.showMessage(getHostActivity(), msg, ResourceUtils.getString(R.string.confirm_common), false, result -> requestRecordPermission(result));
            } else {
                resetRecording(true);
                DialogUtils.showAlert(getHostActivity(), msg);
            }
        }

        // The result argument is ignored; a permission request is made on every call.
        private void requestRecordPermission(boolean result) {
            PermissionUtils.requestPermission(WordReadingDialog.this, new String[]{Manifest.permission.RECORD_AUDIO}, 580);
        }

    };

    public final void createLoadingDialog() {
        loadingDialog = DialogUtils.showLoading(getContext(), ResourceUtils.getString(R.string.engine_initializing), false);
    }

    public final void dismissLoading() {
        DialogUtils.dismiss(loadingDialog);
    }

    /**
     * Order: stop the engine, then the timer, then switch the UI to idle, so no later timer tick
     * can call updateProgress on an idle screen. Passing showTimeRuler false leaves the time
     * container as it was.
     */
    public final void resetRecording(boolean showTimeRuler) {
        OralEvaluateEngineManager.getInstance().stopEvaluate();
        stopProgressTimer();
        showRecordingIdle(showTimeRuler);
    }

    /**
     * Any playback is stopped first so the player is not running while the microphone records.
     */
    public final void startRecording() {
        stopAllPlayback();
        showRecordingActive();
        OralEvaluateParams params = new OralEvaluateParams(OralEvaluateType.WORD, wordId);
        params.setThreshold(0.1);
        params.setMaxDuration(100);
        // scoreType depends on engineKey and is reused as a field in every logEvent call for this
        // recording.
        if ("singsound".equals(engineKey)) {
            scoreType = "en.word.score";
        } else {
            scoreType = OralEvaluateType.WORD.getScoreType();
        }
        OralEvaluateEngineManager.getInstance().startEvaluate(params);
    }

    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    public final void showScoreResult() {
        // A result with no details counts as no score: the time container is shown and the score
        // area stays hidden.
        if (markResult == null || markResult.getResult() == null || markResult.getResult().getDetails() == null || markResult.getResult().getDetails().size() <= 0) {
            scoreContainer.setVisibility(View.GONE);
            timeContainer.setVisibility(View.VISIBLE);
            return;
        }
        scoreContainer.setVisibility(View.VISIBLE);
        timeContainer.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        // Only the first detail entry is used; its phone list, or an empty list when that is null,
        // replaces the adapter data.
        ResultMarkBean.ResultBean.DetailsBean detailsBean = markResult.getResult().getDetails().get(0);
        phoneticAdapter.setNewData(detailsBean.getPhone() == null ? new ArrayList<>() : detailsBean.getPhone());
        // The overall score goes through ScoreConverter.round with 1; the same value picks the
        // colour from ScoreStyles and is shown followed by "分".
        double score = ScoreConverter.round(markResult.getResult().getOverall(), 1);
        scoreView.setTextColor(ContextCompat.getColor(getContext(), ScoreStyles.scoreColor(score)));
        scoreView.setText(score + "分");
    }

    /**
     * With no host activity the request is never sent and the callback is never called. Otherwise
     * it shows a cancelable loading view and is bound until the view is destroyed.
     */
    public final <T extends BaseBean> void requestWithLifecycle(final Observable<T> observable, final ApiCallback<T> subscriber) {
        if (getHostActivity() == null) {
            return;
        }
        ApiRequest
                .create(getHostActivity())
                .bindUntilEvent(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .showLoading(true)
                .cancelable(true)
                .callback(subscriber)
                .execute(observable);
    }

    @SuppressLint("CheckResult")
    public final void loadWordInfo() {
        // The type flag tells the API whether wordId is a numeric id ("1") or not ("0"); the same
        // wordId text is shown in tvWord.
        final String type = ResourceUtils.isNumericId(wordId) ? "1" : "0";
        requestWithLifecycle(ApiClient.getInstance().getApiService().getWordDetailByName(wordId, type), new ApiCallback<WordInfoBean>() {
            @Override
            public void onSuccess(int statusCode, WordInfoBean wordInfoBean) {
                // Only a non-null data object replaces wordInfo and refreshes the UI; otherwise
                // wordInfo stays null, and every wordInfo-dependent action returns early.
                if (wordInfoBean.getData() != null) {
                    wordInfo = wordInfoBean.getData();
                    warmUpScheduler();
                    showParaphrase();
                } else {
                    ToastUtils.showToastText("Error: 获取单词失败,单词数据错误.");
                }
            }

            @Override
            public void onError(int errorCode, Observable observable, Throwable e) {
                ToastUtils.showToast(R.string.get_word_fail);
            }
        });
    }


    public final void showParaphrase() {
        if (wordInfo == null) return;
        paraphraseView.setText(wordInfo.getParaphrase());
        // The add-to-book button is selected only when the flag equals "1"; any other value,
        // including null, leaves it unselected.
        addToBookView.setSelected("1".equals(wordInfo.getIsStrangeWord()));
        refreshPronunciationUi();
    }

    /**
     * The record listener and the engine type are set before the auth check, so that any
     * initialization started below uses the engine chosen for this dialog.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppBottomDialog);
        MediaPlayerUtils.setMediaPlayListener(this);
        MediaPlayerUtils.setTag("word-dialog");

        OralEvaluateEngineManager.getInstance().addRecordListener(recordListener);
        engineKey = EngineConfigCache.getEngineType(OralEvaluateType.WORD, "word-dialog");
        OralEvaluateEngineManager.getInstance().setEngineType(engineKey);
        InitSDKParam param = OralEvaluateEngineManager.getInstance().getInitSdkParam();
        // Auth data is fetched when none is stored or it has expired. A fetch error still
        // registers engineListener and calls its onError directly, so the retry-or-close prompt
        // appears. If the stored data is valid and the engine is already initialized, nothing is
        // started.
        if (param == null || param.getSingSoundAuthInfo().isExpired()) {
            final InitSDKParam sdkParam = new InitSDKParam();
            final String userId = UserManager.getInstance().getUserId();
            ApiRequest.create(getContext())
                    .showLoading(true)
                    .cancelable(false)
                    .callback(new ApiCallback<InitSdkParamBean>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(int statusCode, InitSdkParamBean data) {
                            sdkParam.setUserId(userId);
                            InitSDKParam.SingSoundAuthInfo authInfo = new InitSDKParam.SingSoundAuthInfo(data.getData().getWarrantId(), data.getData().getExpireAt());
                            sdkParam.setSingSoundAuthInfo(authInfo);
                            OralEvaluateEngineManager.getInstance().setInitSdkParam(sdkParam);
                            OralEvaluateEngineManager.getInstance().addInitListener(engineListener);
                            OralEvaluateEngineManager.getInstance().initEngine();
                        }

                        @Override
                        public void onError(int code, Observable<?> observable, Throwable error) {
                            OralEvaluateEngineManager.getInstance().addInitListener(engineListener);
                            engineListener.onError(String.valueOf(code), String.valueOf(error));
                        }

                    })
                    .execute(ApiClient.getInstance().getApiService().getSingsoundWarrantId(userId, 2));
        } else if (!OralEvaluateEngineManager.getInstance().isInitialized()) {
            OralEvaluateEngineManager.getInstance().addInitListener(engineListener);
            OralEvaluateEngineManager.getInstance().initEngine();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_word_reading_dialog, container, false);
    }

    /**
     * Teardown order: detach the record listener, then cancel any evaluation still running and log
     * it with outcome "2", then stop the timer and the player and clear the playback listener
     * before the superclass destroys the view.
     */
    @Override
    public void onDestroyView() {
        OralEvaluateEngineManager.getInstance().removeRecordListener(recordListener);
        // Removal of the init listener is scheduled on a new thread instead of running inline.
        Schedulers.newThread().scheduleDirect(() -> unregisterEngineListener());
        if (OralEvaluateEngineManager.getInstance().isEvaluating()) {
            ExamLogger.getInstance().logEvent("word-dialog", engineKey, OralEvaluateEngineManager.getInstance().getRequestId(), scoreType, "2");
            OralEvaluateEngineManager.getInstance().cancelEvaluate();
        }
        stopProgressTimer();
        MediaPlayerUtils.resetPlayer();
        MediaPlayerUtils.setMediaPlayListener(null);
        super.onDestroyView();
    }

    private void unregisterEngineListener() {
        OralEvaluateEngineManager.getInstance().removeInitListener(engineListener);
    }

    /**
     * The dialog window is anchored to the bottom of the screen, full width and only as tall as
     * its content, with its own enter and exit animation.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window;
        if ((window = getDialog().getWindow()) != null) {
            WindowManager.LayoutParams layoutParams;
            WindowManager.LayoutParams lp = layoutParams = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DialogAnimations);
        }
        setCancelable(true);
    }

    /**
     * Views are bound before loadWordInfo runs, because that request's callback writes into them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addToBookView = (TextView) view.findViewById(R.id.tvAddToNewBook);
        pronunciationContainer = view.findViewById(R.id.llPronunciationContainer);
        switchPronunciationView = view.findViewById(R.id.vSwitchPronunciation);
        pronunciationTypeView = (TextView) view.findViewById(R.id.tvPronunciationType);
        pronunciationView = (TextView) view.findViewById(R.id.tvPronunciation);
        paraphraseView = (TextView) view.findViewById(R.id.tvParaphrase);
        paraphraseView.setMovementMethod(ScrollingMovementMethod.getInstance());
        timeContainer = view.findViewById(R.id.llTimeContainer);
        playedTimeView = (TextView) view.findViewById(R.id.tvPlayedTime);
        timeProgress = (ProgressBar) view.findViewById(R.id.pbTime);
        scoreContainer = view.findViewById(R.id.llScoreContainer);
        scoreView = (TextView) view.findViewById(R.id.tvScore);
        // The adapter survives view recreation, but its data is cleared on each bind so no score
        // details from an earlier view remain.
        if (phoneticAdapter == null) {
            phoneticAdapter = new WordPhoneticDetailsAdapter(new ArrayList<>());
        }
        RecyclerView wordList = (RecyclerView) view.findViewById(R.id.rvList);
        wordList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        phoneticAdapter.setNewData(new ArrayList<>());
        wordList.setAdapter(phoneticAdapter);
        buttonsContainer = view.findViewById(R.id.llButtonsContainer);
        recordingIcon = (ImageView) view.findViewById(R.id.ivRecording);
        recordingGif = (GifImageView) view.findViewById(R.id.gifRecording);
        recordingTipsView = (TextView) view.findViewById(R.id.tvRecordingTips);
        studentAudioIcon = (ImageRound) view.findViewById(R.id.ivPlayStudentAudio);
        srcAudioWave = (ImageView) view.findViewById(R.id.gifPlayingSrcAudio);
        studentAudioWave = (GifImageView) view.findViewById(R.id.gifStudentAudioWave);
        maskView = view.findViewById(R.id.vMask);
        wordAudioWave = (GifImageView) view.findViewById(R.id.gifWordAudioWave);
        ImageLoader.load(getContext(), avatarUrl, studentAudioIcon, R.drawable.default_avatar);
        ((TextView) view.findViewById(R.id.tvWord)).setText(wordId);
        // Hides the student wave on start, because stopStudentWave sets GONE when the view holds a
        // GIF.
        stopStudentWave();

        // The empty click listener consumes taps on the container so they do not reach views
        // behind it; the mask does the same until showScoreResult hides it.
        view.findViewById(R.id.clDlgContainer).setOnClickListener(v -> {

        });
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        addToBookView.setOnClickListener(this::onAddToBookClick);
        view.findViewById(R.id.tvViewWordInfo).setOnClickListener(this::onViewWordInfoClick);
        pronunciationContainer.setOnClickListener(this::onPronunciationClick);
        view.findViewById(R.id.gifPlayingSrcAudio).setOnClickListener(this::onSrcAudioClick);
        view.findViewById(R.id.ivPlaySrcAudio).setOnClickListener(this::onPlaySrcAudioClick);
        maskView.setOnClickListener(v -> {
        });
        view.findViewById(R.id.ivPlayStudentAudio).setOnClickListener(this::onStudentAudioClick);
        recordingIcon.setOnClickListener(this::onRecordClick);
        recordingGif.setOnClickListener(this::onRecordingStopClick);
        loadWordInfo();
    }

    /**
     * The record button is disabled for 1100 ms after a stop, so a quick double tap cannot start a
     * new recording straight away.
     */
    private void onRecordingStopClick(View view) {
        recordingIcon.setClickable(false);
        resetRecording(false);
        // 1100ms 后恢复录音按钮可点击
        runDelayed(() -> recordingIcon.setClickable(true), 1100L);
    }

    /**
     * The stop control is disabled briefly after a start, for the same reason in reverse.
     */
    private void onRecordClick(View view) {
        recordingGif.setClickable(false);
        startRecording();
        // 1100ms 后恢复停止按钮可点击
        runDelayed(() -> recordingGif.setClickable(true), 1100L);
    }

    private void onStudentAudioClick(View view) {
        playStudentAudio();
    }

    /**
     * The whole wordInfo object is passed as a Serializable under the key "easy.word.id".
     */
    public final void openWordInfoActivity() {
        if (wordInfo == null) return;
        Bundle args = new Bundle();
        args.putSerializable("easy.word.id", wordInfo);
        ActivityLauncher.start(getContext(), WordInfoActivity.class, args);
    }

    private void onPlaySrcAudioClick(View view) {
        playWordAudio();
    }

    private void onSrcAudioClick(View view) {
        playWordAudio();
    }

    public final void warmUpScheduler() {
        Schedulers.io().scheduleDirect(() -> {
        });
    }

    /**
     * The toggle works only when both pronunciations exist; otherwise refreshPronunciationUi fixes
     * isEnglish.
     */
    private void onPronunciationClick(View view) {
        if (hasEnglishPronunciation() && hasUsaPronunciation()) {
            isEnglish = !isEnglish;
            refreshPronunciationUi();
        }
    }

    /**
     * True if either the sound mark or the audio URL is non-empty, so a word with only a mark
     * still counts as having that pronunciation.
     */
    public final boolean hasEnglishPronunciation() {
        return wordInfo != null && (!TextUtils.isEmpty(wordInfo.getEnSoundMark()) || !TextUtils.isEmpty(wordInfo.getEnPronunciation()));
    }

    public final boolean hasUsaPronunciation() {
        return wordInfo != null && (!TextUtils.isEmpty(wordInfo.getUsaSoundMark()) || !TextUtils.isEmpty(wordInfo.getUsaPronunciation()));
    }

    /**
     * When only one pronunciation exists, isEnglish is forced to match it. Example: Usa data only
     * gives isEnglish false. With neither, isEnglish also becomes false and the Usa label is shown
     * with an empty mark. The reference wave is shown only when the selected variant has an audio
     * URL.
     */
    public final void refreshPronunciationUi() {
        if (wordInfo != null) {
            if (hasEnglishPronunciation() && hasUsaPronunciation()) {
                switchPronunciationView.setVisibility(View.VISIBLE);
            } else {
                isEnglish = hasEnglishPronunciation();
                switchPronunciationView.setVisibility(View.GONE);
            }
            pronunciationTypeView.setText(isEnglish ? R.string.word_pronunciation_en : R.string.word_pronunciation_usa);
            pronunciationView.setText(isEnglish ? wordInfo.getEnSoundMark() : wordInfo.getUsaSoundMark());
            if (isEnglish) {
                srcAudioWave.setVisibility(TextUtils.isEmpty(wordInfo.getEnPronunciation()) ? View.GONE : View.VISIBLE);
            } else {
                srcAudioWave.setVisibility(TextUtils.isEmpty(wordInfo.getUsaPronunciation()) ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void onViewWordInfoClick(View view) {
        openWordInfoActivity();
    }

    /**
     * Requests the opposite of the button's current selected state.
     */
    private void onAddToBookClick(View view) {
        markStrangeWord(!addToBookView.isSelected());
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * The local flag and the button change only in onSuccess, so a failed request leaves both
     * unchanged. The third API argument differs between adding and removing.
     */
    public final void markStrangeWord(final boolean strange) {
        if (wordInfo == null) {
            return;
        }
        final String data = strange ? "" : "1";
        requestWithLifecycle(ApiClient.getInstance().getApiService().addStrangeWord(wordInfo.getId(), "", data), new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int statusCode, BaseBean bean) {
                wordInfo.setIsStrangeWord(strange ? "1" : "0");
                addToBookView.setSelected(strange);
            }
        });
    }

    /**
     * Playback errors are ignored here, so wave state is left as it was.
     */
    @Override
    public void onError(String msg) {

    }

    /**
     * The player is started first, then the wave switch runs on the main thread through
     * subscribeOn.
     */
    @Override
    public void onPrepared() {
        MediaPlayerUtils.start();
        Observable.create(this::startWaveEmitter).compose(bindToLifecycle()).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    @Override
    public void onCompletion() {
        Observable.create(this::stopWaveEmitter).subscribeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe();
    }

    /**
     * Emits a single value and never completes; the emission only serves to run the side effects.
     */
    private void startWaveEmitter(ObservableEmitter<Object> emitter) throws Exception {
        if (isPlayingWord) {
            startSrcAudioWave();
            stopStudentWave();
        } else {
            startStudentWave();
            stopWordWave();
        }
        emitter.onNext(Boolean.TRUE);
    }

    /**
     * For reference-word playback both the reference wave and the word wave are stopped, because
     * playWordAudio starts the word wave before download.
     */
    private void stopWaveEmitter(ObservableEmitter<Object> emitter) throws Exception {
        if (isPlayingWord) {
            stopSrcAudioWave();
            stopWordWave();
        } else {
            stopStudentWave();
        }
        emitter.onNext(Boolean.TRUE);
    }

    /**
     * Any earlier timer is disposed first so only one runs. It ticks immediately and then every 50
     * ms, counted on the io scheduler and delivered on the main thread, until it is stopped or the
     * view is destroyed.
     */
    public final void startProgressTimer() {
        synchronized (this) {
            stopProgressTimer();
            timerDisposable = Observable.interval(0, 50, TimeUnit.MILLISECONDS)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> onTimerTick(l));
        }
    }

    // 每 50ms 一次，10 秒走满进度条，走满后停止录音
    private void onTimerTick(Long tick) throws Exception {
        // Progress is scaled to the bar's max. Example with max 100: tick 100 gives
        // 100*50*100/10000 = 50 and 5 s; tick 200 gives 100, which is at the max and triggers
        // resetRecording, and that disposes this timer.
        long maxProgress = timeProgress.getMax();
        long progress = tick * 50L * maxProgress / 10000L;
        if (progress >= maxProgress) {
            progress = maxProgress;
        }
        updateProgress((int) (tick * 50L / 1000L), (int) progress);
        if (progress == maxProgress) {
            resetRecording(false);
        }
    }

    /**
     * Clearing the handle after dispose makes repeat calls do nothing.
     */
    public final void stopProgressTimer() {
        synchronized (this) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
                timerDisposable = null;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateProgress(int seconds, int progress) {
        playedTimeView.setText(seconds + "s");
        timeProgress.setProgress(progress);
    }

    /**
     * The time container is hidden only on request, so after a normal stop the last elapsed time
     * and progress stay visible.
     */
    public final void showRecordingIdle(boolean showTimeRuler) {
        buttonsContainer.setVisibility(View.VISIBLE);
        if (showTimeRuler) {
            timeContainer.setVisibility(View.GONE);
        }
        recordingGif.setVisibility(View.GONE);
        recordingTipsView.setVisibility(View.GONE);
    }

    /**
     * Any earlier score is hidden when a new recording starts.
     */
    public final void showRecordingActive() {
        buttonsContainer.setVisibility(View.GONE);
        timeContainer.setVisibility(View.VISIBLE);
        recordingGif.setVisibility(View.VISIBLE);
        recordingTipsView.setVisibility(View.VISIBLE);
        scoreContainer.setVisibility(View.GONE);
    }

    /**
     * Acts only while the player is playing. The player is reset instead of being allowed to
     * finish, so the matching wave animations are stopped here directly.
     */
    public final void stopAllPlayback() {
        if (MediaPlayerUtils.isPlaying()) {
            MediaPlayerUtils.resetPlayer();
            if (isPlayingWord) {
                stopSrcAudioWave();
                stopWordWave();
            } else {
                stopStudentWave();
            }
        }
    }

}
