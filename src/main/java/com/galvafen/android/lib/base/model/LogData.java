package com.galvafen.android.lib.base.model;

/**
 * One stored log entry: when it was written ("yyyy-MM-dd HH:mm:ss"), its level and tag, and the
 * message.
 */
public class LogData {
    private String time;
    private String level;
    private String tag;
    private String content;

    public LogData(String time, String level, String tag, String content) {
        this.time = time;
        this.level = level;
        this.tag = tag;
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    /**
     * The entry as text: a header line with time, level and tag, then the message.
     */
    public String toLogString() {
        return time + " " + level + "/" + tag + "\n" + content;
    }

    /**
     * Like toLogString(), with the message cut to at most maxLength characters.
     */
    public String toLogString(int maxLength) {
        String message = content;
        if (message != null && message.length() > maxLength) {
            message = message.substring(0, maxLength) + "...";
        }
        return time + " " + level + "/" + tag + "\n" + message;
    }
}
