/*
 * Lists stored log entries of one type with a side index of hours, and lets the user search, copy
 * and open entries. newInstance puts the type in the arguments. initData reads the type and loads
 * every log of it through ErrorReporter.queryLogs. The search button reruns the query with the
 * entered text. updateLogs fills both lists and uses the adapters that initView creates, so
 * initView must run before initData. Tapping an hour scrolls the log list to the first entry of
 * that hour.
 */
package app.history;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.android.lib.base.model.LogData;
import com.galvafen.primary.student.R;
import com.galvafen.primary.student.adapter.LogAdapter;
import com.galvafen.primary.student.adapter.LogTimeAdapter;
import com.galvafen.xyframework.model.KeyValue;
import com.galvafen.xyframework.widget.ClearEditText;

import app.core.log.ErrorReporter;
import app.common.DateUtils;
import app.dialog.LogDetailDialog;
import app.main.framework.base.BaseFragment;
import framework.util.CollectionUtils;
import app.framework.util.KeyboardUtils;
import app.framework.widget.LineDecoration;
import core.app.framework.widget.helper.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LogHistoryFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the log type and initData reads it back.
     */
    public static String argKey = "param1";

    public int type;
    public ClearEditText searchEdit;
    public RecyclerView logRecycler;
    public RecyclerView timeRecycler;

    public LogAdapter logAdapter;
    public LogTimeAdapter timeAdapter;

    public LogDetailDialog detailDialog;

    public static LogHistoryFragment newInstance(int type) {
        LogHistoryFragment fragment = new LogHistoryFragment();
        Bundle args = new Bundle();
        args.putInt(argKey, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_opera_log;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing type defaults to 0.
            type = arguments.getInt(argKey, 0);
            List<LogData> logData = ErrorReporter.queryLogs(null, type);
            updateLogs(logData);
        }
    }

    @Override
    public void initView() {
        searchEdit = (ClearEditText) findView(R.id.edit_content);
        logRecycler = (RecyclerView) findView(R.id.log_recycler);
        logRecycler.setLayoutManager(new LinearLayoutManager(context));
        logRecycler.addItemDecoration(new LineDecoration(OrientationHelper.VERTICAL, ContextCompat.getColor(context, R.color.bg)));
        logAdapter = new LogAdapter(null);
        // A long press copies the entry's content to the clipboard, with the same text as both the
        // clip label and its body, and shows a toast.
        logAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            LogData logData = logAdapter.getData().get(position);
            String error = logData.getContent();
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(error, error);
            clipboard.setPrimaryClip(clip);
            ToastUtils.show("复制成功");
            return false;
        });
        logAdapter.setOnItemClickListener((adapter, view, position) -> {
            LogData logData = logAdapter.getData().get(position);
            showDetailDialog(logData);
        });
        logRecycler.setAdapter(logAdapter);

        timeRecycler = (RecyclerView) findView(R.id.time_recycler);
        timeRecycler.setLayoutManager(new LinearLayoutManager(context));
        timeAdapter = new LogTimeAdapter(null);
        // Each hour entry holds the index of that hour's first log as its value, so an hour "14"
        // with value 5 scrolls the log list to position 5.
        timeAdapter.setOnItemClickListener((adapter, view, position) -> {
            KeyValue keyValue = (KeyValue) adapter.getData().get(position);
            logRecycler.scrollToPosition(Integer.parseInt(keyValue.getValueStr()));
        });
        timeRecycler.setAdapter(timeAdapter);

        findView(R.id.tv_search).setOnClickListener(v -> {
            // The text is trimmed first, so input made only of spaces counts as empty. Empty input
            // queries with null, which is the same unfiltered query initData uses.
            String searchContent = searchEdit.getText().toString().trim();
            List<LogData> logs;
            if (!TextUtils.isEmpty(searchContent)) {
                logs = ErrorReporter.queryLogs(searchContent, type);
            } else {
                logs = ErrorReporter.queryLogs(null, type);
            }
            updateLogs(logs);
            // The keyboard is hidden after each search so that the results are not covered.
            KeyboardUtils.hideKeyboard(context, getView());
        });
    }

    /**
     * Replaces the log list. The hour list is rebuilt when the new list has entries;
     * otherwise the hour list is cleared.
     */
    public final void updateLogs(List<LogData> logData) {
        logAdapter.setNewInstance(logData);
        if (CollectionUtils.isNotEmpty(logData)) {
            Calendar calendar = Calendar.getInstance();
            // First list position of each hour, used as the time index
            Map<Integer, Integer> hourPosition = new HashMap<>();
            for (int i = 0; i < logData.size(); i++) {
                // Each entry's time must parse to a date, or requireNonNull throws a
                // NullPointerException and the update stops partway.
                Date date = DateUtils.parseDate(logData.get(i).getTime());
                Objects.requireNonNull(date);
                calendar.setTime(date);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // Only the first index for each hour is kept. Logs at 9:05, 9:40 and 10:12 give
                // {9=0, 10=2}.
                if (hourPosition.get(hour) == null) {
                    hourPosition.put(hour, i);
                }
            }
            if (!hourPosition.isEmpty()) {
                List<KeyValue> timeKeys = new ArrayList<>();
                // The hour entries come out in HashMap iteration order, and the code does not sort
                // them.
                for (Integer integer : hourPosition.keySet()) {
                    timeKeys.add(new KeyValue(integer.toString(), hourPosition.get(integer)));
                }
                timeAdapter.setNewInstance(timeKeys);
            }
        } else {
            // An empty or null result also clears the hour list, so no stale hour links point past
            // the end of the log list.
            timeAdapter.setNewInstance(null);
        }
    }

    /**
     * One dialog instance is reused for every entry. Its data is replaced on each call, and the
     * fragment's class name is used as the tag.
     */
    public final void showDetailDialog(LogData log) {
        if (detailDialog == null) {
            detailDialog = new LogDetailDialog();
        }
        detailDialog.setLogData(log);
        detailDialog.show(getChildFragmentManager(), LogHistoryFragment.class.getName());
    }
}
