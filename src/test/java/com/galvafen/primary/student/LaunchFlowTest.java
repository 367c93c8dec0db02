/*
 * Drives the app's launch under Robolectric from the manifest's launcher intent. SplashActivity
 * shows the consent dialog; agreeing stores consent, caches a Flutter engine with its channels and
 * starts FlutterAppActivity, which sends the initial route to Dart. Declining finishes the splash
 * with nothing stored or started, while stored consent plus a manual initSdks call skips the
 * dialog. Each test clears the engine cache and starts the local server first, and screens reached
 * are dumped as indented view-tree text by a recursive walk.
 */
package com.galvafen.primary.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.galvafen.primary.student.activity.FlutterAppActivity;
import com.galvafen.primary.student.activity.SplashActivity;
import com.galvafen.primary.student.application.MyApplication;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.cache.CacheHolder;
import app.dialog.AgreementDialog;
import app.error.report.StoragePaths;
import app.stub.server.LocalServer;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import lib.sdk.param.SdkParamRegistry;

/**
 * The app's start as a user opens it: MyApplication, the launcher's SplashActivity, the consent
 * dialog, and FlutterAppActivity on the engine the SDK init cached. Each screen reached is
 * printed and its view tree written to target/screens/, so this test is also the start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * Cache key for the engine the SDK init stores; absent before consent, present after.
     */
    private static final String ENGINE_ID = "engine_study";
    /**
     * Channel whose calls to Dart carry the initial route.
     */
    private static final String ROUTE_CHANNEL = "galvafenStudent.Route";
    private static final String METHOD_CHANNEL = "galvafenStudent.Method";

    /**
     * Cast from RuntimeEnvironment in setUp, so the run must use MyApplication as its application.
     */
    private MyApplication application;

    /** As Android 14+ checks: an app that targets 34+ may not register a receiver without an export flag. */
    @BeforeClass
    public static void checkReceiverExportFlags() {
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
    }

    @AfterClass
    public static void endReceiverExportCheck() {
        // Cleared after the class so the check does not stay on for other test classes run in the
        // same JVM.
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    @Before
    public void setUp() throws IOException {
        application = (MyApplication) RuntimeEnvironment.getApplication();
        // The engine cache lives as long as the process; each test starts from a fresh one.
        FlutterEngineCache.getInstance().clear();
        LocalServer.start();
    }

    @Test
    public void agreeReachesFlutterHome() throws Exception {
        // setup() takes the activity through create, start and resume; idle() then runs what those
        // steps posted, such as showing the dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        idle();
        AgreementDialog dialog = findAgreementDialog(splash);
        assertNotNull("consent dialog shown", dialog);
        // With no engine cached yet, SDK init has not run before consent.
        assertNull(FlutterEngineCache.getInstance().get(ENGINE_ID));
        screen("01-splash", splash);
        screen("02-consent-dialog", dialog.getDialog());

        // The click runs the dialog's agree path; idle() lets the posted work finish before the
        // checks.
        dialog.requireView().findViewById(R.id.ok).performClick();
        idle();

        assertEquals(Boolean.TRUE, CacheHolder.getInstance().get("agree_privacy"));
        assertTrue(splash.isFinishing());
        // SDK init after consent: the bridge's channels on the cached engine, the oral SDK params.
        FlutterEngine engine = FlutterEngineCache.getInstance().get(ENGINE_ID);
        assertNotNull("engine cached by FlutterBridge.initChannels", engine);
        // The engine must already run Dart and handle the method channel before FlutterAppActivity
        // exists.
        assertTrue(engine.getDartExecutor().isExecutingDart());
        assertTrue(engine.getDartExecutor().hasHandler(METHOD_CHANNEL));
        assertNotNull(SdkParamRegistry.instance.getSource());
        assertTrue(new File(StoragePaths.sourceDir).isDirectory());

        // Robolectric records the started intent instead of launching it, so the test builds
        // FlutterAppActivity from it by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FlutterAppActivity.class.getName(), next.getComponent().getClassName());
        FlutterAppActivity flutter = Robolectric.buildActivity(FlutterAppActivity.class, next).setup().get();
        idle();
        assertTrue(flutter.routeInitialized);

        List<MethodCall> routeCalls = engine.getDartExecutor().getCallsToDart(ROUTE_CHANNEL);
        // Exactly one route call, setInitRoute with /page_home, once the activity is set up.
        assertEquals(1, routeCalls.size());
        assertEquals("setInitRoute", routeCalls.get(0).method);
        assertEquals("/page_home", routeCalls.get(0).arguments);

        screen("03-flutter-home", flutter);
    }

    @Test
    public void declineFinishesAndStoresNothing() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        idle();
        AgreementDialog dialog = findAgreementDialog(splash);
        assertNotNull(dialog);

        dialog.requireView().findViewById(R.id.disagree).performClick();
        idle();

        assertTrue(splash.isFinishing());
        assertNull(CacheHolder.getInstance().get("agree_privacy"));
        // No intent recorded and no engine cached: declining starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(FlutterEngineCache.getInstance().get(ENGINE_ID));
        screen("04-declined", splash);
    }

    @Test
    public void storedConsentSkipsTheDialog() throws Exception {
        CacheHolder.getInstance().put("agree_privacy", true);
        // A later start of the process: MyApplication finds the consent and runs the SDK init.
        application.initSdks();
        LocalServer.start();
        assertNotNull(FlutterEngineCache.getInstance().get(ENGINE_ID));

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        idle();
        SplashActivity splash = controller.get();
        assertNull(findAgreementDialog(splash));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FlutterAppActivity.class.getName(), next.getComponent().getClassName());

        FlutterAppActivity flutter = Robolectric.buildActivity(FlutterAppActivity.class, next).setup().get();
        idle();
        List<MethodCall> routeCalls = FlutterEngineCache.getInstance().get(ENGINE_ID).getDartExecutor().getCallsToDart(ROUTE_CHANNEL);
        // Only the last call is checked, so any earlier calls on the channel do not matter.
        assertEquals("setInitRoute", routeCalls.get(routeCalls.size() - 1).method);
        screen("05-flutter-home-consent-stored", flutter);
    }

    /**
     * Starting from the package manager's launch intent, not a hand-built one, ties each test to
     * the manifest entry.
     */
    private Intent launcherIntent() {
        Intent resolved = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The manifest names SplashActivity as the launcher.
        assertNotNull("launcher activity in the manifest", resolved);
        assertEquals(SplashActivity.class.getName(), resolved.getComponent().getClassName());
        return resolved;
    }

    /**
     * Looks the fragment up by the SplashActivity class-name tag; returns null when no fragment
     * has that tag, when it is another type, or when its dialog was not created, so a skipped
     * dialog reads as null.
     */
    private static AgreementDialog findAgreementDialog(SplashActivity splash) {
        Fragment fragment = splash.getSupportFragmentManager().findFragmentByTag(SplashActivity.class.getName());
        return fragment instanceof AgreementDialog && ((DialogFragment) fragment).getDialog() != null
                ? (AgreementDialog) fragment : null;
    }

    /**
     * Runs the tasks queued on the main looper, letting posted UI work finish before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The file's first line is the activity's class name; the dialog overload below writes
     * "dialog" instead.
     */
    private static void screen(String name, Activity activity) throws IOException {
        writeScreen(name, activity.getClass().getName(), activity.getWindow().getDecorView());
    }

    private static void screen(String name, Dialog dialog) throws IOException {
        writeScreen(name, "dialog", dialog.getWindow().getDecorView());
    }

    /**
     * Writes the title, then one line per listed view, to target/screens/<name>.txt relative to
     * the working directory, replacing any earlier file of that name, and prints the path.
     */
    private static void writeScreen(String name, String title, View root) throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add(title);
        dump(root, "", lines);
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".txt");
        Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        System.out.println("screen " + name + ": " + title + " -> " + file.getPath());
    }

    /**
     * Walks the tree depth first, two spaces deeper per level; a GONE view is skipped with its
     * whole subtree, an INVISIBLE one is listed with a marker. Example: a FrameLayout holding a
     * TextView with id title and text "Hi" plus a newline plus "there" gives a FrameLayout line
     * and an indented line TextView #title "Hi\nthere", the newline written as backslash-n so each
     * view stays on one line.
     */
    private static void dump(View view, String indent, List<String> lines) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry throw here and are printed as the raw number instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() == View.INVISIBLE) {
            line.append(" (invisible)");
        }
        // Empty text adds nothing to the line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        lines.add(line.toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", lines);
            }
        }
    }
}
