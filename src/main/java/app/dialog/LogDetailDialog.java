/*
 * Displays one LogData record as text in a bottom-sheet dialog, with buttons to copy it, close, or
 * send it through the log reporter. setLogData must be called before the view is created for the
 * text to appear, because onViewCreated reads the field only once. The copy and report handlers
 * read the field again at click time. With no record, the text stays as the layout defines it and
 * both actions return without doing anything.
 */
package app.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvafen.android.lib.base.model.LogData;
import com.galvafen.primary.student.R;

import app.error.report.FeishuLogger;
import framework.base.BaseDialog;
import core.app.framework.widget.helper.ToastUtils;

public class LogDetailDialog extends BaseDialog {

    public LogData logData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_log_detail, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fills the screen and plays a rising animation; the null check skips this when no window
        // is attached.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView logText = view.findViewById(R.id.log_text);
        if (logData != null) {
            logText.setText(logData.toLogString());
        }
        view.findViewById(R.id.copy).setOnClickListener(this::copyLogToClipboard);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.report_issue).setOnClickListener(this::reportLog);
    }

    public void setLogData(LogData logData) {
        this.logData = logData;
    }

    private void copyLogToClipboard(View view) {
        if (logData == null) {
            return;
        }
        String logInfo = logData.toLogString();
        // The log text serves as both the clip label and the clip content.
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cmb.setPrimaryClip(ClipData.newPlainText(logInfo, logInfo));
        ToastUtils.show("复制成功");
    }

    private void reportLog(View view) {
        if (logData == null) {
            return;
        }
        String logInfo = logData.toLogString();
        // Sends the same formatted string that is shown on screen; unlike copying, no toast
        // confirms the action.
        FeishuLogger.sendLog(logInfo);
    }
}
