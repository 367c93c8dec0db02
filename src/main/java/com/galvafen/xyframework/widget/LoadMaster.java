package com.galvafen.xyframework.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Page state layer laid over an activity's content: loading, empty, failed (empty text + retry),
 * error (network error + retry), or hidden so the content shows (showContent / showSuccess).
 * Tapping the message in the failed or error state calls the retry listener.
 */
public class LoadMaster extends FrameLayout {
    private static final String DEFAULT_EMPTY_TEXT = "暂无数据";
    private static final String ERROR_TEXT = "网络似乎开了小差~ 点击重试";

    private final ProgressBar progressBar;
    private final TextView messageView;
    private String emptyText = DEFAULT_EMPTY_TEXT;
    private boolean retryEnabled;
    private OnRetryListener onRetryListener;

    public interface OnRetryListener {
        void onRetry(View view);
    }

    public LoadMaster(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        // Covers the content: touches don't reach it while a state is shown.
        setClickable(true);

        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.parseColor("#999999"));
        messageView.setTextSize(15);
        messageView.setOnClickListener(v -> {
            if (retryEnabled && onRetryListener != null) {
                onRetryListener.onRetry(v);
            }
        });
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        showContent();
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }

    /**
     * Text of the empty and failed states; applies at once if one of them is showing.
     */
    public void setEmptyText(String text) {
        emptyText = TextUtils.isEmpty(text) ? DEFAULT_EMPTY_TEXT : text;
        if (getVisibility() == VISIBLE && messageView.getVisibility() == VISIBLE && !ERROR_TEXT.contentEquals(messageView.getText())) {
            messageView.setText(emptyText);
        }
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        messageView.setVisibility(GONE);
        retryEnabled = false;
    }

    public void showEmpty() {
        showMessage(emptyText, false);
    }

    public void showFailed() {
        showMessage(emptyText, true);
    }

    public void showError() {
        showMessage(ERROR_TEXT, true);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showSuccess() {
        showContent();
    }

    private void showMessage(String text, boolean retry) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageView.setText(text);
        messageView.setVisibility(VISIBLE);
        retryEnabled = retry;
    }
}
