package app.core.log;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.android.lib.base.model.LogData;

import app.error.report.StoragePaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps entries from the given level up in the app's files: one file a day,
 * files/primary_student/log/yyyy-MM-dd.log, one entry (a LogData as JSON) a line. Only the last
 * {@link #KEEP_DAYS} days are kept, the days the log screen shows.
 */
public class FileLogPrinter implements LogPrinter {
    public static final int KEEP_DAYS = 3;

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String SUFFIX = ".log";

    private final LogLevel minLevel;
    private final Gson gson = new Gson();
    private File logDir;

    public FileLogPrinter(LogLevel minLevel) {
        this.minLevel = minLevel == null ? LogLevel.DEBUG : minLevel;
    }

    /**
     * Creates the log folder and deletes the day files older than KEEP_DAYS days.
     */
    public synchronized void init() {
        logDir = new File(StoragePaths.baseDir, "log");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        List<String> keep = new ArrayList<>();
        for (int i = 0; i < KEEP_DAYS; i++) {
            keep.add(dayName(i) + SUFFIX);
        }
        File[] files = logDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!keep.contains(file.getName())) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public synchronized void print(LogLevel level, String tag, String message) {
        if (logDir == null || level.ordinal() < minLevel.ordinal()) {
            return;
        }
        Date now = new Date();
        LogData logData = new LogData(format(now, TIME_PATTERN), level.getLevel(), tag, message);
        File file = new File(logDir, format(now, DAY_PATTERN) + SUFFIX);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            // Gson escapes line breaks, so every entry stays on one line.
            writer.write(gson.toJson(logData));
            writer.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The entries of the day daysAgo days back (0 = today), newest first; with a search text only
     * those whose tag or message contains it.
     */
    public synchronized List<LogData> query(String search, int daysAgo) {
        List<LogData> logs = new ArrayList<>();
        if (logDir != null) {
            readDay(new File(logDir, dayName(daysAgo) + SUFFIX), search, logs);
        }
        Collections.reverse(logs);
        return logs;
    }

    /**
     * Every kept entry, newest first.
     */
    public synchronized List<LogData> getAll() {
        List<LogData> logs = new ArrayList<>();
        if (logDir != null) {
            for (int i = KEEP_DAYS - 1; i >= 0; i--) {
                readDay(new File(logDir, dayName(i) + SUFFIX), null, logs);
            }
        }
        Collections.reverse(logs);
        return logs;
    }

    /**
     * Deletes every kept entry.
     */
    public synchronized void clear() {
        if (logDir == null) {
            return;
        }
        File[] files = logDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void readDay(File file, String search, List<LogData> out) {
        if (!file.isFile()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                LogData logData;
                try {
                    logData = gson.fromJson(line, LogData.class);
                } catch (RuntimeException e) {
                    // A line cut short (e.g. the app died while writing) is skipped.
                    continue;
                }
                if (logData != null && matches(logData, search)) {
                    out.add(logData);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean matches(LogData logData, String search) {
        // The search covers the whole entry text: time, level, tag and message.
        return TextUtils.isEmpty(search) || logData.toLogString().contains(search);
    }

    private static String dayName(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return format(calendar.getTime(), DAY_PATTERN);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
