/*
 * Shows an update dialog built from intent extras, downloads the new APK when the user accepts,
 * and installs it only if the file's package name and signatures match the running app. Control
 * runs from initData to showUpdateDialog, and from the dialog's download button to startDownload.
 * The download callbacks feed progress back into the same dialog and hand the finished file to
 * installApk. On Android O and later, installApk may go through a runtime permission request and
 * then the unknown-sources settings screen, returning through onRequestPermissionsResult and
 * onActivityResult. At every exit point, forceUpdate decides whether the app exits or only this
 * activity finishes.
 */
package com.galvafen.primary.student.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvafen.primary.student.R;
import com.galvafen.xyframework.base.AppBaseActivity;

import app.base.util.ApkInstallManager;
import app.core.kit.download.DownloadManager;
import app.core.framework.util.PermissionUtils;
import app.school.framework.util.ResourceUtils;
import core.app.framework.widget.helper.ToastUtils;
import lib.common.device.ApkInstaller;
import app.core.framework.base.library.utils.FileNameUtils;
import app.error.report.StoragePaths;
import app.dialog.UpdateDialog;
import g.s.a.a;

import java.util.Arrays;

public class AppUpdateActivity extends AppBaseActivity {
    /**
     * Request code for the install-permission request, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_INSTALL = 690;
    /**
     * Request code for the unknown-sources settings screen, matched in onActivityResult to retry
     * the install.
     */
    private static final int REQUEST_CODE_INSTALL2 = 321;
    public UpdateDialog updateDialog;
    /**
     * Set by startDownload; cancelDownload pauses it and drops the reference only while isRunning
     * reports true.
     */
    public a downloadTask;
    /**
     * Stored when the download completes, so the permission and settings callbacks can retry the
     * install with the same file.
     */
    public String apkPath;
    /**
     * Becomes true after the first denied install permission, so the user is asked at most once;
     * after that, installApk exits or finishes instead.
     */
    public boolean permissionRequested;

    /**
     * When true, the cancel button is hidden, cancelling calls System.exit(0), and download
     * errors, rejected files, a refused permission and a started install all call exitApp instead
     * of finishing.
     */
    public boolean forceUpdate;
    public String downloadUrl;

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Bundle.getBoolean returns false for a missing key, so an absent flag means an
            // optional update.
            final boolean needUpdate = bundle.getBoolean("ForceUpdate");
            this.forceUpdate = needUpdate;

            final String url = bundle.getString("downloadUrl");
            this.downloadUrl = url;

            final String message = bundle.getString("note");
            final String versionName = bundle.getString("lastVersion");
            // Progress starts at 0. This first call is the only one that sets the message and
            // version texts, because later calls only update progress.
            this.showUpdateDialog(0, message, versionName);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_update;
    }

    public void cancelDownload() {
        try {
            if (this.downloadTask != null && this.downloadTask.isRunning()) {
                this.downloadTask.pause();
                this.downloadTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showDownloadProgress(final int progress) {
        this.showUpdateDialog(progress, "", "");
    }

    /**
     * Creates and shows the dialog on the first call only; while updateDialog is non-null, each
     * later call just forwards the progress, e.g. onProgress(45) ends in updateProgress(45).
     */
    public final void showUpdateDialog(final int progress, final String message, final String versionName) {
        if (null == this.updateDialog) {
            (this.updateDialog = new UpdateDialog()).setStatusText("正在下载新版本");
            this.updateDialog.setCancelHidden(this.forceUpdate);
            this.updateDialog.setMessageText(versionName);
            this.updateDialog.setClickListener(new UpdateDialog.OnUpdateListener() {
                @Override
                public void onDownload() {
                    AppUpdateActivity.this.startDownload(AppUpdateActivity.this.downloadUrl);
                }

                @Override
                public void onCancel() {
                    if (AppUpdateActivity.this.forceUpdate) {
                        // Declining a forced update ends the whole process, not just this
                        // activity.
                        System.exit(0);
                    } else {
                        AppUpdateActivity.this.finish();
                    }
                }
            });
            this.updateDialog.setCancelable(false);
            this.updateDialog.updateProgress(progress);
            this.updateDialog.setContentText(message);
            this.updateDialog.show(this.getSupportFragmentManager(), AppUpdateActivity.class.getSimpleName());
        } else {
            this.updateDialog.updateProgress(progress);
        }

    }

    /**
     * Dismisses and clears the reference only while the dialog is visible. A dialog that is not
     * visible keeps its reference, so later showUpdateDialog calls keep updating it instead of
     * creating a new one.
     */
    public final void dismissUpdateDialog() {
        if (null != this.updateDialog && this.updateDialog.isVisible()) {
            this.updateDialog.dismissAllowingStateLoss();
            this.updateDialog = null;
        }

    }

    public void startDownload(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        final String fileName = FileNameUtils.getFileName(url);
        this.downloadTask = DownloadManager.download(url, StoragePaths.sourceDir, fileName, new DownloadManager.DownloadCallback() {
            @Override
            public void onComplete() {
                AppUpdateActivity.this.dismissUpdateDialog();
                // The path is built by plain concatenation, so sourceDir must end with a path
                // separator for it to name the downloaded file.
                AppUpdateActivity.this.apkPath = StoragePaths.sourceDir + fileName;
                AppUpdateActivity.this.installApk(AppUpdateActivity.this.apkPath);
            }

            @Override
            public void onProgress(final int progress) {
                AppUpdateActivity.this.showDownloadProgress(progress);
            }

            @Override
            public void onError(final String msg) {
                AppUpdateActivity.this.dismissUpdateDialog();
                ToastUtils.showText(ResourceUtils.getString(R.string.tips_download_failed) + ":" + msg);
                if (AppUpdateActivity.this.forceUpdate) {
                    ApkInstallManager.getInstance().exitApp();
                }
            }
        });
    }

    /**
     * Returns true only when the archive parses, has at least one signature, declares this app's
     * package name, and has a signature array equal, element by element and in order, to the
     * installed app's. Any exception yields false.
     */
    private boolean hasMatchingSignature(final String apkPath) {
        try {
            final PackageManager pm = this.getPackageManager();
            final PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !this.getPackageName().equals(archive.packageName)) {
                return false;
            }
            final PackageInfo own = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(archive.signatures, own.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void installPackage(final String apkPath) {
        if (TextUtils.isEmpty(apkPath) || !this.hasMatchingSignature(apkPath)) {
            ToastUtils.showRes(R.string.tips_download_failed);
            if (this.forceUpdate) {
                ApkInstallManager.getInstance().exitApp();
            } else {
                AppUpdateActivity.this.finish();
            }
            return;
        }
        ApkInstaller.install(apkPath);
        if (this.forceUpdate) {
            // A forced update calls exitApp 500 ms after starting the install rather than at once;
            // an optional update just finishes this activity.
            new Handler().postDelayed(() -> ApkInstallManager.getInstance().exitApp(), 500L);
        } else {
            AppUpdateActivity.this.finish();
        }
    }

    public final void installApk(final String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                this.installPackage(filePath);
                return;
            }
            if (this.getPackageManager().canRequestPackageInstalls()) {
                this.installPackage(filePath);
            } else {
                // First refusal: shows a toast and asks for the permission. permissionRequested is
                // set later, in onRequestPermissionsResult, not here.
                if (!this.permissionRequested) {
                    ToastUtils.showRes(R.string.txt_install);
                    PermissionUtils.requestPermissions(this, new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"}, REQUEST_CODE_INSTALL);
                } else if (this.forceUpdate) {
                    ApkInstallManager.getInstance().exitApp();
                } else {
                    AppUpdateActivity.this.finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the unknown-sources screen re-runs installApk. Because
        // permissionRequested is now true, a still-missing permission leads to exit or finish
        // instead of another prompt.
        if (requestCode == REQUEST_CODE_INSTALL2) {
            this.installApk(this.apkPath);
        }
    }

    @Override
    public void onDestroy() {
        this.cancelDownload();
        this.dismissUpdateDialog();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_INSTALL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.installPackage(this.apkPath);
            } else {
                // On the first denial on O or later, opens the unknown-sources settings screen,
                // whose result comes back with REQUEST_CODE_INSTALL2.
                if (!this.permissionRequested && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES"), REQUEST_CODE_INSTALL2);
                }

                // Set after the branch, so the settings screen is offered at most once.
                this.permissionRequested = true;
            }

        }
    }
}
