/*
 * Shows download progress for one task taken from the launch intent. initData reads the serialized
 * "task" extra and asks DownloadPresenter to download it. EventBus messages delivered on the main
 * thread are routed by type into download-status and unzip-status handlers, and the progress bar
 * moves only for events whose group id matches the task. A finished unzip or a showTask callback
 * opens the units page and closes this screen, while hideLoading reports failure and closes it. A
 * permission result with code 55 retries the download when both storage permissions are granted
 * and otherwise closes the screen.
 */
package com.galvafen.primary.student.hear.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvafen.primary.student.common.model.DownloadIntent;
import com.galvafen.primary.student.common.model.PaperTag;
import com.galvafen.primary.student.common.model.TaskBean;
import com.galvafen.primary.student.common.model.UnzipStatus;
import com.galvafen.primary.student.hear.R;
import com.galvafen.xyframework.base.BaseActivity;

import app.event.EventMessage;
import app.school.framework.util.ResourceUtils;
import core.app.framework.widget.helper.ToastUtils;
import app.answer.submit.TaskLinkHelper;
import app.hear.presenter.DownloadPresenter;
import app.answer.view.TaskDetailView;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class DownloadActivity extends BaseActivity implements TaskDetailView {

    public ProgressBar progressBar;
    public ConstraintLayout permissionTips;

    /**
     * Set only when the intent carries extras, so it stays null otherwise and every progress event
     * is then ignored.
     */
    public TaskBean.DataBean.Task task;

    public DownloadPresenter presenter;

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.3f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    public void initData() {
        // The presenter is created before the extras check, so onRequestPermissionsResult can
        // always reach it.
        presenter = new DownloadPresenter(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            task = (TaskBean.DataBean.Task) extras.getSerializable("task");
            presenter.downloadTask(task, true);
        }
    }

    @Override
    public void initView() {
        progressBar = findViewById(R.id.progressBar);
        permissionTips = findViewById(R.id.cl_permission_tips);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        String type = event.getType();
        // Message types other than the two paper status strings fall through without any action.
        switch (type) {
            case "paper_download_status":
                handleDownloadStatus((DownloadIntent) event.getData());
                break;
            case "paper_unzip_status":
                handleUnzipStatus((UnzipStatus) event.getData());
                break;
        }
    }

    public void handleDownloadStatus(DownloadIntent download) {
        String paperGroupId = download.getGroupId();
        // Status values outside 0 to 3 are ignored. Finished (3) pins the bar to 100 whatever
        // progress was last reported.
        switch (download.getStatus()) {
            case 0:
                onDownloadStarted(paperGroupId);
                break;
            case 1:
                onDownloadProgress(paperGroupId, download.getProgress());
                break;
            case 2:
                onWordAction(paperGroupId, download.getMsg());
                break;
            case 3:
                onDownloadFinished(paperGroupId);
                break;
        }
    }

    public void handleUnzipStatus(UnzipStatus status) {
        // Only state 2 leads anywhere here: the task's units page is opened. States 1, 11 and -1
        // reach hook methods that are empty in this class, and any other state is ignored.
        switch (status.getZipState()) {
            case 1:
                onUnzipping(status.getTag());
                break;
            case 2:
                openPaper(status.getTag());
                break;
            case 11:
                onUnzipPending(status.getTag());
                break;
            case -1:
                onUnzipFailed(status.getTag(), ResourceUtils.getString(R.string.paper_unzip_failed));
                break;
            default:
                break;
        }
    }

    public void onDownloadStarted(String paperGroupId) {}

    public void onDownloadFinished(String paperGroupId) {
        // Completion is reported as 100 so the bar is full even if the last progress event
        // reported less.
        updateProgressIfMatch(paperGroupId, 100);
    }

    public void onDownloadProgress(String paperGroupId, int progress) {
        updateProgressIfMatch(paperGroupId, progress);
    }

    @Override
    public void onWordAction(String paperGroupId, String msg) {

    }

    public void onUnzipping(PaperTag tag) {

    }

    public void onUnzipFailed(PaperTag tag, String msg) {

    }

    public void onUnzipPending(PaperTag tag) {

    }

    public void openPaper(PaperTag tag) {
        // The tag is not used; the page opens for the task read in initData. Finishing afterwards
        // keeps back navigation from returning to this screen.
        TaskLinkHelper.openUnitsPage(this, task);
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant check below requires write storage at index 0 and read storage at index 1. A
        // request that lists them in the other order is treated as a refusal.
        if (requestCode != 55) {
            return;
        }
        // 请求被中断时数组为空，按取消处理
        if (permissions.length >= 2 && grantResults.length >= 2
                && "android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[0])
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && "android.permission.READ_EXTERNAL_STORAGE".equals(permissions[1])
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // 已授权
            // 下载
            presenter.downloadTask(task, true);
        } else {
            // 权限被取消
            ToastUtils.show("请开启完整权限");
            // Closing here means a refused or interrupted request ends the screen instead of
            // leaving it waiting with no download running.
            finish();
        }
    }

    @Override
    public void showTask(TaskBean.DataBean.Task task) {
        // This uses the task passed in by the callback, not the field read from the intent.
        TaskLinkHelper.openUnitsPage(this, task);
        finish();
    }

    @Override
    public void hideLoading() {
        // hideLoading is treated as a failed download: the user sees a toast and the screen
        // closes.
        ToastUtils.show("下载失败");
        finish();
    }

    public final void updateProgressIfMatch(String paperGroupId, int progress) {
        // Events for other paper groups leave the bar unchanged, and nothing moves while task is
        // null.
        if (task != null && paperGroupId.equals(task.getPaperGroupId())) {
            progressBar.setProgress(progress);
        }
    }
}
