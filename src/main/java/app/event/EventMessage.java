package app.event;

/**
 * An in-app event posted on the EventBus by {@link EventTracker}: an action name (e.g.
 * "finished_task", "paper_download_status") and optional data whose class depends on the action.
 */
public class EventMessage {
    private final String action;
    private final Object data;

    public EventMessage(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    /** Same as {@link #getAction()}. */
    public String getEventType() {
        return action;
    }

    /** Same as {@link #getAction()}. */
    public String getType() {
        return action;
    }

    public Object getData() {
        return data;
    }
}
