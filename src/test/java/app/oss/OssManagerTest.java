/*
 * Points OssManager's builder at a context and a config supplier with local STS and endpoint
 * values, takes the instance, and runs uploads and reads whose callbacks all append to one event
 * list. Each step waits by draining the main looper until the list reaches the next length, then
 * checks the entry at that index, so the order of steps matters. The first test uploads text and a
 * file, reads both back and reads a missing key. The second checks that a long multi-byte text
 * survives the round trip.
 */
package app.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvinia.flutter_xyalioss_plugin.model.OssConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads through OssManager, set up as SdkInitializer does it, and reads the objects back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OssManagerTest {
    /**
     * JUnit builds a new instance per test, so each test starts with an empty list and indexes its
     * events from zero.
     */
    private final List<String> events = new ArrayList<>();

    private OssManager.UploadCallback upload() {
        return new OssManager.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                events.add("uploaded " + url);
            }

            @Override
            public void onUploadFailure(String message) {
                events.add("failed " + message);
            }

            @Override
            public void onNotReady() {
                events.add("not ready");
            }
        };
    }

    private OssManager.AnswerCallback answer() {
        return new OssManager.AnswerCallback() {
            @Override
            public void onAnswer(String content) {
                events.add("answer " + content);
            }

            @Override
            public void onAnswerError(String errorMsg) {
                events.add("error " + errorMsg);
            }

            @Override
            public void onNoAnswer() {
                events.add("no answer");
            }
        };
    }

    /**
     * Polls up to 200 rounds of 10 ms, about two seconds, running main-looper tasks each round. It
     * returns early once the list holds count entries, and returns without failing when time runs
     * out, leaving the next assertion to report it.
     */
    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void uploadThenReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The builder is set before getInstance, so the instance it yields uses this context and
        // config.
        OssManager.builder.setContext(app).setConfigSupplier(() -> {
            OssConfig config = new OssConfig();
            config.setOssRefreshUrl("sts-local");
            config.setEndPoint("oss-local");
            return config;
        });
        OssManager oss = OssManager.getInstance();

        oss.uploadContentAsync("{\"answer\":\"B\"}", "answers/q1", "answer-info", "oss-local", "json", upload());
        awaitEvents(1);
        assertEquals("uploaded https://answer-info.oss-local/answers/q1.json", events.get(0));

        // The read names the key with the suffix the upload added.
        oss.getAnswerAsync("answers/q1.json", "answer-info", answer());
        awaitEvents(2);
        assertEquals("answer {\"answer\":\"B\"}", events.get(1));

        File record = new File(app.getCacheDir(), "record.wav");
        Files.write(record.toPath(), "RIFF-record".getBytes(StandardCharsets.UTF_8));
        oss.uploadFileAsync(record.getPath(), "media/r1", "answer-media", "oss-local", "wav", upload());
        awaitEvents(3);
        assertEquals("uploaded https://answer-media.oss-local/media/r1.wav", events.get(2));
        oss.getAnswerAsync("media/r1.wav", "answer-media", answer());
        awaitEvents(4);
        assertEquals("answer RIFF-record", events.get(3));

        // Nothing was uploaded under this key, so the read must report an error, not an answer.
        oss.getAnswerAsync("answers/missing.json", "answer-info", answer());
        awaitEvents(5);
        assertTrue(events.get(4), events.get(4).startsWith("error 作答数据失效"));
    }

    @Test
    public void longChineseAnswerReadsBackWhole() throws Exception {
        OssManager.builder.setContext(RuntimeEnvironment.getApplication()).setConfigSupplier(() -> {
            OssConfig config = new OssConfig();
            config.setOssRefreshUrl("sts-local");
            config.setEndPoint("oss-local");
            return config;
        });
        OssManager oss = OssManager.getInstance();
        // 3000 bytes in UTF-8: the 2048-byte read ends inside a character
        String text = "答".repeat(1000);

        oss.uploadContentAsync(text, "answers/long", "answer-info", "oss-local", "json", upload());
        awaitEvents(1);
        oss.getAnswerAsync("answers/long.json", "answer-info", answer());
        awaitEvents(2);
        // Equality with the whole text means bytes split across reads must be joined before
        // decoding.
        assertEquals("answer " + text, events.get(1));
    }
}
