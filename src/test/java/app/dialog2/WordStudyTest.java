/*
 * Drives the homework report web page, the word dialog it opens and the word detail screen against
 * a local stub server, under Robolectric. A report activity is opened with the report URLs and a
 * JS handler class. Each test then calls that handler's showWord as the page's script would, and
 * inspects the resulting fragment, toasts, alerts or started activities. Server replies arrive off
 * the main thread, so the await helper keeps draining the main looper until a condition holds.
 * setUp starts the server, resets the API client and stores a logged-in user before every test.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.android.lib.oralevaluate.OralEvaluateEngineManager;
import com.galvafen.primary.student.common.activity.WebViewActivity;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.activity.WordInfoActivity;
import com.galvafen.primary.student.hear.web.JSHandler4TextHomeworkReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import app.cache.CacheHolder;
import app.core.EngineParams;
import app.engine.singsound.SingSoundEngine;
import app.error.report.MediaPlayerUtils;
import app.error.report.UserManager;
import app.error.report.WordTextFormatter;
import app.network.ApiClient;
import app.stub.server.LocalServer;

/**
 * The report page (M2) opened as UnitsActivity opens it, its word dialog (G1) and the word detail
 * page (G2), on the local server's words.
 */
@RunWith(RobolectricTestRunner.class)
public class WordStudyTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the API client is cleared, so requests made afterwards go
        // to a server that is up.
        server = LocalServer.start();
        ApiClient.getInstance().clear();
        // What the Flutter side stores on login.
        CacheHolder.Companion.getInstance().put("UserData_Student_GalvaFen", "{\"id\":\"u-word\",\"type\":\"1\",\"head\":\"\"}");
        // Clears any user UserManager still holds, so the user stored just above is the one the
        // code under test reads.
        UserManager.getInstance().clearUser();
    }

    /**
     * Polls up to 300 times, about 3 s. Each round sleeps 10 ms and then runs whatever was posted
     * to the main looper, so callbacks posted from background work can run. It fails with "timed
     * out" if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private WebViewActivity openReport() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // The report URL that is loaded first.
        intent.putExtra("web.url", server.getUrl() + "h5/report.html");
        // The fallback URL, loaded once the page reports an empty answer template; see
        // emptyAnswerTemplateFallsBackToOldReportOnce.
        intent.putExtra("web.old_url", server.getUrl() + "h5/old-report.html");
        intent.putExtra("", "hear-of-homework");
        // Maps the JavaScript interface name appClient to the handler class that the report
        // activity installs on its WebView.
        intent.putExtra("jsHandlers", "{\"appClient\":\"com.galvafen.primary.student.hear.web.JSHandler4TextHomeworkReport\"}");
        // setup() takes the activity through create, start and resume, so the WebView exists and
        // has loaded the first URL.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView page(WebViewActivity activity) {
        // webViewRef holds a container whose first child is the WebView. The shadow gives access
        // to its loaded URLs, interfaces and chrome client.
        return shadowOf((android.webkit.WebView) ((ViewGroup) activity.webViewRef.get()).getChildAt(0));
    }

    private WordReadingDialog showWord(WebViewActivity activity, String word) throws InterruptedException {
        ((JSHandler4TextHomeworkReport) page(activity).getJavascriptInterface("appClient")).showWord(word);
        // Runs the posted work, so the dialog fragment is added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        WordReadingDialog dialog = (WordReadingDialog) activity.getSupportFragmentManager().findFragmentByTag("show-word");
        assertNotNull(dialog);
        // The word is fetched from the server asynchronously. The dialog counts as ready once
        // wordInfo is filled.
        await(() -> dialog.wordInfo != null);
        return dialog;
    }

    @Test
    public void reportShowsWordFromServerAndTellsPageWhenClosed() throws Exception {
        WebViewActivity activity = openReport();
        assertEquals(server.getUrl() + "h5/report.html", page(activity).getLastLoadedUrl());

        WordReadingDialog dialog = showWord(activity, "apple");
        assertEquals("apple", ((TextView) dialog.getView().findViewById(R.id.tvWord)).getText().toString());
        // Meaning and phonetic come from the stub server's entry for apple.
        assertEquals("n. 苹果", dialog.paraphraseView.getText().toString());
        assertEquals("ˈæpl", dialog.pronunciationView.getText().toString());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the dialog tells the page by evaluating the JavaScript callback
        // onWordDialogClosed.
        assertEquals("javascript:onWordDialogClosed()", page(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void wordTheServerLacksShowsFailure() throws Exception {
        WebViewActivity activity = openReport();
        ((JSHandler4TextHomeworkReport) page(activity).getJavascriptInterface("appClient")).showWord("zebra");
        String failed = activity.getString(R.string.get_word_fail);
        // The stub server has no entry for zebra, so the dialog's load fails and the activity
        // shows get_word_fail as a toast.
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedWarrantRequestOffersRetry() throws Exception {
        // With no start parameters held, the engine has to request them before it can evaluate.
        OralEvaluateEngineManager.getInstance().setInitSdkParam(null);
        WebViewActivity activity = openReport();
        // Stopping the server makes that request fail. The dialog then offers a retry in an alert
        // with the engine_initialize_failed message.
        LocalServer.stop();
        try {
            ((JSHandler4TextHomeworkReport) page(activity).getJavascriptInterface("appClient")).showWord("apple");
            String failed = activity.getString(R.string.engine_initialize_failed);
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && failed.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        } finally {
            // Restarted in finally, so the server is up even when the wait above times out.
            LocalServer.start();
        }
    }

    @Test
    public void emptyAnswerTemplateFallsBackToOldReportOnce() {
        WebViewActivity activity = openReport();
        android.webkit.WebChromeClient chrome = page(activity).getWebChromeClient();
        // The page reporting an empty answer template through the console is what triggers the
        // fallback.
        chrome.onConsoleMessage(new android.webkit.ConsoleMessage("答案模板为空", "report.js", 1, android.webkit.ConsoleMessage.MessageLevel.ERROR));
        // The first report loads the old report URL and keeps the activity open.
        assertEquals(server.getUrl() + "h5/old-report.html", page(activity).getLastLoadedUrl());
        assertTrue(!activity.isFinishing());
        chrome.onConsoleMessage(new android.webkit.ConsoleMessage("答案模板为空", "report.js", 1, android.webkit.ConsoleMessage.MessageLevel.ERROR));
        // A second report while already on the old page closes the activity, so the fallback
        // happens once.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void markingWordReachesServer() throws Exception {
        WordReadingDialog dialog = showWord(openReport(), "banana");
        // Each click on the add-to-book view toggles the word's mark on the server.
        dialog.addToBookView.performClick();
        await(() -> "1".equals(dialog.wordInfo.getIsStrangeWord()));
        // Reads word 102 straight from the server through the API service, so the check does not
        // rely on the dialog's own copy of the word.
        assertEquals("1", ApiClient.getInstance().getService().getWordById("102").blockingFirst().getData().getIsStrangeWord());
        // a second click takes it out again
        dialog.addToBookView.performClick();
        await(() -> "0".equals(dialog.wordInfo.getIsStrangeWord()));
        assertEquals("0", ApiClient.getInstance().getService().getWordById("102").blockingFirst().getData().getIsStrangeWord());
    }

    @Test
    public void wordAlreadyInTheBookShowsMarked() throws Exception {
        // Marks word 101 on the server before the dialog opens. The dialog then shows the mark
        // already selected, and the first tap removes it.
        ApiClient.getInstance().getService().addStrangeWord("101", "", "").blockingFirst();
        WordReadingDialog dialog = showWord(openReport(), "apple");
        assertTrue(dialog.addToBookView.isSelected());
        // the first tap takes it out
        dialog.addToBookView.performClick();
        await(() -> "0".equals(dialog.wordInfo.getIsStrangeWord()));
    }

    @Test
    public void detailPageShowsSections() throws Exception {
        WebViewActivity report = openReport();
        WordReadingDialog dialog = showWord(report, "apple");
        dialog.getView().findViewById(R.id.tvViewWordInfo).performClick();
        // Tapping the detail link starts WordInfoActivity from the report activity. The started
        // intent is then used to build that screen.
        Intent started = shadowOf(report).getNextStartedActivity();
        assertEquals(WordInfoActivity.class.getName(), started.getComponent().getClassName());

        // The detail screen is built from the captured intent, so it gets the same extras the
        // dialog passed.
        WordInfoActivity info = Robolectric.buildActivity(WordInfoActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("apple", info.tvWordName.getText().toString());
        // Four phrases collapse to three until expanded.
        assertEquals(3, info.rvWordGroup.getAdapter().getItemCount());
        // Tapping the phrase header expands the list to all four phrases.
        info.ivWordGroup.performClick();
        assertEquals(4, info.rvWordGroup.getAdapter().getItemCount());
        assertEquals(1, info.rvSynonyms.getAdapter().getItemCount());
        // The "词根： " entry is dropped from the roots.
        assertEquals(1, info.rvRoots.getAdapter().getItemCount());
        assertEquals(1, info.rvDiscriminate.getAdapter().getItemCount());
        assertEquals(1, info.rvConllins.getAdapter().getItemCount());
        // Every section with entries is shown.
        for (RecyclerView list : new RecyclerView[]{info.rvWordGroup, info.rvSynonyms, info.rvRoots, info.rvDiscriminate, info.rvConllins}) {
            assertEquals(View.VISIBLE, list.getVisibility());
        }

        // the British pronunciation is downloaded and played
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        info.findViewById(R.id.ll_en_phonetic).performClick();
        // The audio is downloaded before playing, so the test waits until the presenter's player
        // exists and is playing.
        await(() -> info.presenter.mediaPlayer != null && info.presenter.mediaPlayer.isPlaying());
    }

    @Test
    public void definitionStartsAParagraphAtEachPartOfSpeech() {
        // the compound label stays whole, and each of the three labels gets its own paragraph
        assertEquals(" n. 书\n\n vt. & vi. 预订\n\n adj. 好的",
                WordTextFormatter.buildDefinition(null, "n. 书 vt. & vi. 预订 adj. 好的").toString());
    }

    @Test
    public void wordAudioPlaysAndReadingIsScored() throws Exception {
        // The engine is added by hand, with a user id and key parameters, so the dialog can score
        // a reading.
        Application application = RuntimeEnvironment.getApplication();
        // the engine AppConfigLoader.configureEngines adds; every audio lasts a second; the
        // microphone hears a tone
        OralEvaluateEngineManager.getInstance().addEngine("singsound", new SingSoundEngine(application,
                new EngineParams().setEnabled(true).setUserId("u-word").putParam("appKey", "k").putParam("appSecret", "s")));
        // Recording needs the microphone permission, granted on the shadow application.
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Fills the buffer with 16-bit samples in pairs of bytes. i / 2 is the sample
                // index, so sample n has phase 2π·440·n/16000: a 440 Hz tone at 16 kHz with
                // amplitude 8000.
                for (int i = 0; i + 1 < sizeInBytes; i += 2) {
                    short s = (short) (8000 * Math.sin(i / 2 * 2 * Math.PI * 440 / 16000));
                    // Low byte first, then high byte: little-endian PCM.
                    audioData[offsetInBytes + i] = (byte) s;
                    audioData[offsetInBytes + i + 1] = (byte) (s >> 8);
                }
                // Every read reports the whole requested size as filled.
                return sizeInBytes;
            }
        });
        WordReadingDialog dialog = showWord(openReport(), "hello");
        // the reference audio is downloaded from the server, then played
        dialog.getView().findViewById(R.id.ivPlaySrcAudio).performClick();
        // The reference audio is downloaded from the server and then played. MediaPlayerUtils
        // reports when playback has started.
        await(MediaPlayerUtils::isPlaying);

        dialog.recordingIcon.performClick();
        // Lets the recorder read some of the tone before the recording is stopped.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.recordingGif.performClick();
        // The score arrives asynchronously. markResult is set once the engine returns a result.
        await(() -> dialog.markResult != null);
        assertEquals(View.VISIBLE, dialog.scoreContainer.getVisibility());
        // The score text ends with the points unit character.
        assertTrue(dialog.scoreView.getText().toString().endsWith("分"));

        // Resets the player, so the next isPlaying check reflects the student-audio playback
        // rather than the earlier one.
        MediaPlayerUtils.resetPlayer();
        dialog.getView().findViewById(R.id.ivPlayStudentAudio).performClick();
        await(MediaPlayerUtils::isPlaying);
    }
}
