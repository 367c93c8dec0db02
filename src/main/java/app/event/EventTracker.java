/*
 * Every posting method here ends in post(action, data), which wraps the action and data in a new
 * EventMessage and posts it on the default EventBus. register and unregister check the current
 * registration first, so repeated calls change nothing.
 */
package app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts in-app events ({@link EventMessage}) on the default EventBus and registers the screens
 * that receive them (@Subscribe methods taking an EventMessage).
 */
public class EventTracker {

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber is registered twice, so a second call is skipped.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // A subscriber that is not registered is left alone, so teardown can call this even if
        // register never ran.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(String action) {
        // Subscribers get null from getData() for events posted without data.
        post(action, null);
    }

    public static void post(String action, Object data) {
        EventBus.getDefault().post(new EventMessage(action, data));
    }

    public static void postWithData(String action, Object data) {
        post(action, data);
    }

    public static void postWithValue(String action, Object value) {
        post(action, value);
    }

    public static void track(String action) {
        post(action, null);
    }

    public static void track(String action, Object data) {
        post(action, data);
    }

    public static void trackWithValue(String action, Object value) {
        post(action, value);
    }

    public static void onEvent(String action) {
        post(action, null);
    }

    public static void sendEvent(String action) {
        post(action, null);
    }

    public static void sendValue(String action, Object value) {
        post(action, value);
    }
}
