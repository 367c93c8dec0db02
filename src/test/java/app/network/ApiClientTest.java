package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.network.callback.ApiCallback;
import app.stub.server.LocalServer;

import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.common.model.TaskScoreBean;
import com.galvafen.primary.student.common.model.UnitDetailBean;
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
    public void savedAnswersAreListedAndScored() {
        TaskDataBean saved = ApiClient.getInstance().getApi().saveTaskAnswer("g1001", "s1", "11", "4", "10", "item-1",
                "{}", "c1", "u-hw", "a.wav", "", 12).blockingFirst();
        assertEquals("40", saved.getData().getScoreRate());
        ApiClient.getInstance().getApi().saveTaskAnswer("g1001", "s2", "12", "5", "5", "item-1",
                "{}", "c1", "u-hw", "b.wav", "", 8).blockingFirst();

        TaskScoreBean score = api.getTaskAnswerScore("u-hw", "item-1").blockingFirst();
        assertEquals(9.0, score.getData().getScore(), 0.001);
        assertEquals(2, score.getData().getAnswerList().size());
        assertEquals(2, api.listTaskAnswers("u-hw", "item-1").blockingFirst().getData().size());
    }

    @Test
    public void paperDetailIsRead() {
        UnitDetailBean detail = api.getPaperGroupDetail("g1001").blockingFirst();
        assertEquals("Unit 1 Hello", detail.getData().getName());
        assertEquals(2, detail.getData().getResult().size());
    }

    @Test
    public void callbackGetsSuccessAndServerFailureOnMainThread() throws Exception {
        final List<String> events = new ArrayList<>();
        ApiRequest.with(RuntimeEnvironment.getApplication()).callback(new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(int code, BaseBean data) {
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

        for (int i = 0; i < 100 && events.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.toString(), events.contains("success true"));
        assertTrue(events.toString(), events.contains("failure 404 反馈不存在"));
    }
}
