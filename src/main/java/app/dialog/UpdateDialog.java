/*
 * Presents an update prompt: a message, a list of change lines, an update button and an optional
 * cancel button. Later it shows a progress bar with a percentage title while the caller downloads.
 * Content, message and cancel visibility are read only in onViewCreated, so their setters must run
 * before the dialog is shown. Pressing update swaps the button for the progress views and calls
 * onDownload. The caller then drives updateProgress, which writes to the views captured during
 * view creation.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.primary.student.R;
import com.galvafen.primary.student.adapter.UpdateContentAdapter;
import com.galvafen.xyframework.widget.MaxHeightLinearLayoutManage;

import java.util.Arrays;

import framework.base.BaseDialog;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Newline-separated change lines; each line becomes one list row, and an empty value leaves
     * the list without an adapter.
     */
    public String contentText;
    public String messageText;
    public TextView titleText;
    public TextView updateButton;
    public ProgressBar progressBar;
    public boolean cancelHidden;
    public OnUpdateListener listener;
    /**
     * Prefix for the progress title; if it is not empty, it is also shown as the title when the
     * view is created.
     */
    public String statusText = "正在下载资源";

    /**
     * May be called before the view exists, because both view references start null and are
     * checked. With the default prefix and a progress of 42, the title reads "正在下载资源 : 42%".
     */
    public void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (titleText != null) {
            String text = statusText + " : " + progress + "%";
            titleText.setText(text);
        }
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.update) {
            // With no listener registered, the update button does nothing and the progress views
            // stay hidden.
            if (listener != null) {
                updateButton.setVisibility(View.INVISIBLE);
                titleText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                listener.onDownload();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_update, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only the width changes, set to the full display width in pixels; the height stays as
            // the layout and style give it.
            lp.width = getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateButton = view.findViewById(R.id.update);
        updateButton.setOnClickListener(this);
        progressBar = view.findViewById(R.id.loading);
        titleText = view.findViewById(R.id.title);
        if (!TextUtils.isEmpty(statusText)) {
            titleText.setText(statusText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            String[] arr = contentText.split("\n");
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            // The list is capped at 80% of the screen height, for example 1600 px on a 2000 px
            // tall display.
            int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
            recyclerView.setLayoutManager(new MaxHeightLinearLayoutManage(getContext(), height));
            recyclerView.setAdapter(new UpdateContentAdapter(Arrays.asList(arr)));
        }
        TextView text = view.findViewById(R.id.message_text);
        text.setText(messageText);
        ImageButton cancel = view.findViewById(R.id.btn_cancel);
        // When hidden, the cancel button also gets no click listener.
        if (cancelHidden) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(this);
        }
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    /**
     * onDownload fires from the update button and onCancel from the cancel button. Neither path
     * calls dismiss here, so the listener has to close the dialog if needed.
     */
    public interface OnUpdateListener {
        void onDownload();
        void onCancel();
    }

    public void setClickListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    public void setCancelHidden(boolean hidden) {
        this.cancelHidden = hidden;
    }
}
