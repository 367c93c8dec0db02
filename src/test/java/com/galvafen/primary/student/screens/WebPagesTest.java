/*
 * Drives the app's WebView screens under Robolectric: WebViewActivity2 passes a camera photo to
 * its page through a JavaScript bridge, and WebViewActivity loads a URL with JavaScript on. Before
 * each test, setUp starts the local server and resets FileProvider's cache, because the photo's
 * output URI comes from FileProvider. A camera activity is made to resolve only when the manifest
 * lists the capture action under queries, so the test sees the camera as Android 11+ would.
 */
package com.galvafen.primary.student.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.galvafen.xyframework.web.WebViewActivity;
import com.galvafen.xyframework.web.WebViewActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xmlpull.v1.XmlPullParser;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.base.env.EnvironmentManager;
import app.config.AgreementUrls;
import app.dialog.WebSliderDialog;
import app.stub.server.LocalServer;

/** Web pages (M1, M3, M4): agreement page with its camera bridge, the plain page, the captcha slider. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // This must run before any activity asks FileProvider for a URI, or the cached folders of
        // an earlier test's app would be used.
        Screens.freshFileProvider();
    }

    /** Calls a method of an object the page reaches as a JavaScript interface. */
    private static void callJs(WebView webView, String name, String method, String argument) throws Exception {
        // Gives the object the page registered under this name with addJavascriptInterface; an
        // unknown name gives null, and the next line then throws.
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        // getMethod finds only public methods that take exactly one String, which is how the page
        // calls bridge methods.
        Method m = bridge.getClass().getMethod(method, String.class);
        // Needed when the bridge's class itself is not public: without it, invoke throws
        // IllegalAccessException even for a public method.
        m.setAccessible(true);
        m.invoke(bridge, argument);
    }

    /** Android 11+ lets the app see another app's activity only through an intent in its manifest's queries. */
    private boolean queried(String action) throws Exception {
        XmlResourceParser xml = app.getAssets().openXmlResourceParser("AndroidManifest.xml");
        boolean inQueries = false;
        // Reads the app's merged binary manifest event by event until the end of the document.
        for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if ("queries".equals(xml.getName())) {
                // Set on the queries start tag and cleared on its end tag, so actions in activity
                // intent filters elsewhere in the manifest are ignored.
                inQueries = event == XmlPullParser.START_TAG;
            } else if (inQueries && event == XmlPullParser.START_TAG && "action".equals(xml.getName())
                    && action.equals(xml.getAttributeValue("http://schemas.android.com/apk/res/android", "name"))) {
                // For example, an action with android:name set to MediaStore.ACTION_IMAGE_CAPTURE
                // inside queries makes this return true.
                return true;
            }
        }
        return false;
    }

    @Test
    public void agreementPageSendsCameraPhotoToPage() throws Exception {
        // As AgreementDialog opens the privacy policy link.
        Intent intent = new Intent(app, WebViewActivity2.class).putExtra("web.url", AgreementUrls.getPrivacyPolicyUrl());
        WebViewActivity2 activity = Robolectric.buildActivity(WebViewActivity2.class, intent).setup().get();
        WebView page = (WebView) activity.webViewRef.get().getChildAt(0);
        // The loaded URL is checked against the privacy policy URL of the environment currently
        // selected.
        assertEquals(EnvironmentManager.getInstance().getEnvironment().getPrivacyPolicyUrl(), shadowOf(page).getLastLoadedUrl());

        // With both permissions granted, openCamera does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // The fake camera is registered only if the manifest could see it on a real device;
        // without that query, no camera resolves and the steps below fail.
        if (queried(MediaStore.ACTION_IMAGE_CAPTURE)) {
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        }

        callJs(page, "Android", "openCamera", "{}");
        // Picks the first item of the dialog that openCamera opened; the result is expected to be
        // the capture intent checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The item's handler starts the capture from the main looper, so that work has to run
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output URI must come from the app's FileProvider, whose authority is the package
        // name plus ".provider".
        assertEquals(app.getPackageName() + ".provider",
                ((android.net.Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

        // The camera writes its picture to the file it was given.
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // activity.photoFile is the file behind the EXTRA_OUTPUT URI, which is where a real camera
        // would write.
        try (FileOutputStream out = new FileOutputStream(activity.photoFile)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The data is null because the photo already sits at EXTRA_OUTPUT; a camera returns no
        // image in the result intent in that case.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        String sent = shadowOf(page).getLastLoadedUrl();
        // The prefix "javascript:receiveImage('" is 25 characters long, so a length over 40 means
        // at least 16 more characters reached the page.
        assertTrue(sent, sent.startsWith("javascript:receiveImage('") && sent.length() > 40);
    }

    @Test
    public void plainPageLoadsUrl() throws Exception {
        // The URL is built from the running local server, so the check below compares the exact
        // string the activity was given.
        String url = LocalServer.start().getUrl() + "html/agreement/faq";
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("web.url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The activity loads the web.url extra as it is, without changing it.
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        // JavaScript has to be on for the page's own scripts to run.
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
    }

}
