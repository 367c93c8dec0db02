package app.core.log;

import android.util.Log;

/**
 * Level of a log entry, lowest first. {@link #getLevel()} is the one-letter name that the entries
 * carry ("D", "I", "W", "E"), the same letters android.util.Log uses.
 */
public enum LogLevel {
    DEBUG("D", Log.DEBUG),
    INFO("I", Log.INFO),
    WARN("W", Log.WARN),
    ERROR("E", Log.ERROR);

    private final String level;
    private final int priority;

    LogLevel(String level, int priority) {
        this.level = level;
        this.priority = priority;
    }

    public String getLevel() {
        return level;
    }

    /** The android.util.Log priority of this level. */
    public int getPriority() {
        return priority;
    }

    /**
     * The level named by a letter ("I") or a name ("info"); unknown or empty text gives INFO.
     */
    public static LogLevel of(String level) {
        if (level != null) {
            for (LogLevel value : values()) {
                if (value.level.equalsIgnoreCase(level) || value.name().equalsIgnoreCase(level)) {
                    return value;
                }
            }
        }
        return INFO;
    }
}
