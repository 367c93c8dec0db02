/*
 * Image view that shows one recording state at a time, keeping it as an int code in status and
 * changing the picture to match: an animated GIF while recording, a rotating icon while
 * evaluating, and static icons otherwise. Each setter writes status and the image together.
 * startRecording and startEvaluation return early when already in that state, so repeated calls
 * don't restart the animation.
 */
package com.galvafen.primary.student.hear.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galvafen.primary.student.hear.R;

import app.answer.submit.RotationAnimator;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class NewRecordingView extends AppCompatImageView {

    /**
     * 正在录音
     */
    private static final int RECORDING = 573;
    /**
     * 正在播放
     */
    private static final int PLAYING = 747;
    /**
     * 暂停
     */
    private static final int PAUSED = 943;

    /**
     * 空闲状态
     */

    private static final int IDLE = 913;
    /**
     * 正在评测
     */

    private static final int EVALUATION = 996;

    /**
     * 评测空闲状态
     */

    private static final int EVALUATION_IDLE = 914;

    /**
     * Starts idle; holds one of the private codes above, readable through getStatus.
     */
    public int status = IDLE;

    /**
     * Created lazily by startRecording and reused until stopGif recycles it.
     */
    public GifDrawable gifDrawable = null;

    public NewRecordingView(Context context) {
        this(context, null);
    }

    public NewRecordingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewRecordingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始录音
     */
    public void startRecording(boolean needStartAnimation) {
        if (status == RECORDING) {
            return;
        }
        clearAnimation();
        status = RECORDING;
        try {
            // After stopGif has recycled the GIF the field is null, so a fresh drawable is decoded
            // here.
            if (gifDrawable == null) {
                gifDrawable = new GifDrawable(getResources(), R.drawable.gif_recording_white);
            }
            gifDrawable.start();
            setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始评测
     */
    public void startEvaluation(){
        if (status == EVALUATION){
            return;
        }
        status = EVALUATION;
        // stopGif also clears animations, so the rotation must start after it or it would be
        // cancelled at once.
        stopGif();
        RotationAnimator.startInfiniteRotation(this);
        setImageResource(R.drawable.icon_evaluation);
    }

    public void stopGif(){
        if (null != gifDrawable){
            gifDrawable.recycle();
            gifDrawable = null;
        }
        clearAnimation();
    }

    /**
     * 进入空闲状态
     */
    public void setIdle() {
        stopGif();
        clearAnimation();
        status = IDLE;
        setImageResource(R.drawable.icon_pause_back);
    }

    /**
     * 设置评测空闲状态
     */
    public void setEvaluationIdle() {
        // Clearing the animation stops the evaluation spin.
        clearAnimation();
        status = EVALUATION_IDLE;
        setImageResource(R.drawable.icon_evaluation_idel);
        stopGif();
    }

    public void setPaused() {
        // Unlike setPauseIcon, this leaves any running animation alone and shows the play icon.
        status = PAUSED;
        setImageResource(R.drawable.icon_play_back);
    }
    /**
     * 进入播放状态
     */
    public void setPlaying() {
        clearAnimation();
        status = PLAYING;
        setImageResource(R.drawable.icon_play_back);
    }

    /**
     * 设置暂停状态图标
     */
    public void setPauseIcon() {
        clearAnimation();
        status = PAUSED;
        setImageResource(R.drawable.icon_pause_back);
    }

    /**
     * 获取当前状态
     *
     * @return 当前状态码
     */
    public int getStatus() {
        return status;
    }

    public boolean isPlaying() {
        // True only from setPlaying until another setter changes status.
        return status == PLAYING;
    }

}
