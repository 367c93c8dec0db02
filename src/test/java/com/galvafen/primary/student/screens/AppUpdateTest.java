/*
 * Runs AppUpdateActivity from the extras it reads and clicks its update button against the local
 * server. setUp starts the server, puts StoragePaths.sourceDir under this app's files folder,
 * resets the FileProvider, gives the app package the signature OURS and allows install requests.
 * archiveSignedWith registers the package info the package manager will report for a downloaded
 * file, which decides whether its signature matches. Each test then polls with Screens.until for a
 * finishing activity or a toast.
 */
package com.galvafen.primary.student.screens;

import static com.galvafen.primary.student.screens.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.primary.student.R;
import com.galvafen.primary.student.activity.AppUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.error.report.StoragePaths;
import app.stub.server.LocalServer;

/**
 * The update screen (K2), run from an intent with the extras it reads: the package comes from the
 * local server into StoragePaths.sourceDir, its signature is compared with the app's, and the
 * system installer gets it through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * The app's own signature, made from arbitrary bytes; an archive registered with an equal
     * signature counts as matching.
     */
    private static final Signature OURS = new Signature(new byte[]{1, 2, 3});
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;
    private ShadowPackageManager packages;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        StoragePaths.initDirs(app); // as SplashActivity does at start
        // baseDir is fixed when StoragePaths first loads, which in a shared Robolectric sandbox can
        // be an earlier test's app folder; the FileProvider only shares this app's folders.
        StoragePaths.sourceDir = app.getFilesDir().getPath() + "/primary_student/source/";
        new File(StoragePaths.sourceDir).mkdirs();
        Screens.freshFileProvider();
        packages = shadowOf(app.getPackageManager());
        // The installed package's info is changed in place, so the activity reads OURS as the
        // app's signature.
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{OURS};
        packages.setCanRequestPackageInstalls(true);
    }

    /** What the system reads from the downloaded archive (Robolectric cannot parse packages). */
    private void archiveSignedWith(String file, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.signatures = new Signature[]{signature};
        // Keyed by the full path in sourceDir, so the file name must be the one the download is
        // saved under, which is the last URL segment, as the first test checks.
        packages.setPackageArchiveInfo(StoragePaths.sourceDir + file, info);
    }

    /**
     * The two-line note becomes two rows in the dialog's list, and lastVersion becomes its message
     * text.
     */
    private AppUpdateActivity open(boolean force, String url) {
        Intent intent = new Intent(app, AppUpdateActivity.class)
                .putExtra("ForceUpdate", force)
                .putExtra("downloadUrl", url)
                .putExtra("note", "修复录音闪退\n新增护眼模式")
                .putExtra("lastVersion", "3.3.0");
        return Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
    }

    @Test
    public void downloadsChecksAndInstalls() throws Exception {
        archiveSignedWith("student-3.3.0.apk", OURS);
        AppUpdateActivity activity = open(false, server.getUrl() + "apk/student-3.3.0.apk");
        View dialog = activity.updateDialog.getView();
        assertEquals("3.3.0", ((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Cancel shows only for an update that is not forced; the forced test expects GONE.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());

        dialog.findViewById(R.id.update).performClick();
        // The activity finishes once it has handed the package to the installer, so the install
        // intent is read only after that.
        until("installer opened", activity::isFinishing);
        assertTrue(new File(StoragePaths.sourceDir, "student-3.3.0.apk").length() > 0);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The content URI's authority is the package name plus ".provider", the FileProvider that
        // serves sourceDir.
        assertEquals(app.getPackageName() + ".provider", install.getData().getAuthority());
    }

    @Test
    public void downloadFailureIsShown() throws Exception {
        // A path the server does not have, so the download fails.
        AppUpdateActivity activity = open(false, server.getUrl() + "apk/missing/student-3.3.1.zip");
        activity.updateDialog.getView().findViewById(R.id.update).performClick();
        String failed = app.getString(R.string.tips_download_failed);
        // The toast is the failure text, a colon, then a detail that is not checked.
        until("failure toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(failed + ":"));
        // After a failure the dialog is dropped and the activity stays open.
        assertTrue(activity.updateDialog == null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forcedUpdateWithForeignSignatureExits() throws Exception {
        // A signature from other bytes, so the check fails after download.
        archiveSignedWith("student-3.3.2.apk", new Signature(new byte[]{9, 9}));
        AppUpdateActivity activity = open(true, server.getUrl() + "apk/student-3.3.2.apk");
        assertEquals(View.GONE, activity.updateDialog.getView().findViewById(R.id.btn_cancel).getVisibility());
        activity.updateDialog.getView().findViewById(R.id.update).performClick();
        until("app exits", activity::isFinishing);
        assertEquals(app.getString(R.string.tips_download_failed), ShadowToast.getTextOfLatestToast());
        // A forced update with a foreign signature shows the plain failure text, finishes, and
        // never starts the installer.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
    }
}
