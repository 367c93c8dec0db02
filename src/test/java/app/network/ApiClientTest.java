/*
 * Starts the local server, resets ApiClient and takes its StudentApiService, then sends two
 * requests through ApiRequest. One is a feedback submit whose callback should see success. The
 * other removes an unknown id, and its callback should see a 404. Both callbacks append text to
 * one shared list. The test then polls, sleeping and draining the main looper, until two entries
 * exist or the rounds run out, and checks both texts.
 */
package app.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.network.callback.ApiCallback;
import app.stub.server.LocalServer;

import com.galvafen.xyframework.model.BaseBean;

import framework.http.ApiRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;


/**
 * Requests through ApiClient's StudentApiService to the local server, which the app reaches
 * through the environment the server selects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiClientTest {
    private StudentApiService api;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        ApiClient.getInstance().clear();
        api = ApiClient.getInstance().getService();
    }

    @Test
    public void callbackGetsSuccessAndServerFailureOnMainThread() throws Exception {
        final List<String> events = new ArrayList<>();
        ApiRequest.with(RuntimeEnvironment.getApplication()).callback(new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean data) {
                // Appends "success true" only when the callback runs on the main looper, which the
                // first assertion requires.
                events.add("success " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        }).execute(api.submitFeedback("ok", null, null, "u-cb", "1.0"));
        ApiRequest.with(RuntimeEnvironment.getApplication()).callback(new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean data) {
                events.add("unexpected");
            }

            @Override
            public void onFailure(int code, String message, BaseBean data) {
                events.add("failure " + code + " " + message);
            }
        }).execute(api.removeFeedback("no-such-id", "u-cb"));

        // At most 100 rounds of 20 ms, about two seconds; the loop stops early once both callbacks
        // have written.
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            Thread.sleep(20);
            // Callbacks posted to the main looper run only when it is idled here, so without this
            // step the list would stay empty.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Passing the list as the message shows every recorded event when an assertion fails.
        assertTrue(events.toString(), events.contains("success true"));
        assertTrue(events.toString(), events.contains("failure 404 反馈不存在"));
    }
}
