/*
 * Collects feedback text, up to four attached images and an anonymous flag, and submits them
 * through FeedbackSubmitPresenter, which reports back through the FeedbackCallback methods.
 * imagePaths is the list handed to the image grid's adapter. It starts with an "add" entry and
 * grows as picked photos are copied into StoragePaths.imageTempDir, and the presenter rebuilds or
 * tops it up after additions and deletions. Submitting disables the button and onSubmitStart shows
 * a loading dialog. Then either onSubmitSuccess shows a tip whose confirmation finishes the
 * activity, or onFailed re-enables the button.
 */
package com.galvafen.primary.student.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.galvafen.primary.student.R;
import com.galvafen.primary.student.adapter.FeedbackImageAdapter;
import com.galvafen.xyframework.base.AppBaseActivity;

import app.event.EventTracker;
import framework.util.CollectionUtils;
import app.school.framework.util.ResourceUtils;
import app.main.framework.dialog.LoadingDialog;
import app.core.framework.widget.helper.DialogUtils;
import core.app.framework.widget.helper.ImageFileUtils;
import core.app.framework.widget.helper.ToastUtils;
import core.app.framework.widget.picker.PhotoPicker;
import app.feedback.view.FeedbackCallback;
import app.error.report.StoragePaths;
import app.feedback.presenter.FeedbackSubmitPresenter;
import g.p.a.e_2;
import g.p.a.t_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FeedbackActivity extends AppBaseActivity
        implements OnItemChildClickListener, FeedbackCallback, TextWatcher {

    public EditText contentEdit;
    public FeedbackImageAdapter imageAdapter;
    public TextView countText;
    public TextView imageCountText;
    /**
     * The field is final, so the instance passed to FeedbackImageAdapter in initView is never
     * replaced; each update mutates it and then notifies the adapter.
     */
    public final List<String> imagePaths = new ArrayList<>();
    public FeedbackSubmitPresenter feedbackPresenter;
    public LoadingDialog loadingDialog;
    public CheckBox anonymousCheckBox;
    public TextView submitButton;
    public ConstraintLayout uploadProgressLayout;

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    /**
     * Counts characters and treats null or empty text as 0, e.g. "hello" with max 200 gives
     * "5/200".
     */
    public final String formatCount(String text, int max) {
        int len = !TextUtils.isEmpty(text) ? text.length() : 0;
        return len + "/" + max;
    }

    public final String buildImageCountText() {
        // The presenter supplies the count, so it decides what counts as an image; e.g. a count of
        // 2 gives "2/4".
        int count = feedbackPresenter.countImages(imagePaths);
        return count + "/" + 4;
    }

    public final void pickImages() {
        if (t_2.d(this, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO", "android.permission.CAMERA")) {
            if (feedbackPresenter.isImageListFull(imagePaths)) {
                // The picker limit is 4 minus the presenter's count, e.g. one counted image allows
                // 3 more. Results return to onActivityResult with request code 363.
                PhotoPicker.builder().setMaxCount(4 - feedbackPresenter.countImages(imagePaths)).start(this, 363);
            } else {
                ToastUtils.showRes(R.string.toast_photo_number);
            }
        } else {
            // The layout stays visible until the b callback or onRequestPermissionsResult hides
            // it; the a callback only shows a toast.
            uploadProgressLayout.setVisibility(View.VISIBLE);
            t_2.h(this).f("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO", "android.permission.CAMERA").g(new e_2() {
                @Override
                public void a(List<String> permissions, boolean never) {
                    ToastUtils.showRes(R.string.fail_video);
                }

                @Override
                public void b(List<String> permissions, boolean all) {
                    uploadProgressLayout.setVisibility(View.GONE);
                    PhotoPicker.builder().setMaxCount(4 - feedbackPresenter.countImages(imagePaths)).start(FeedbackActivity.this, 363);
                }
            });
        }
    }

    @Override
    public void initData() {
        feedbackPresenter = new FeedbackSubmitPresenter(this);
    }

    @Override
    public void initView() {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        contentEdit = findViewById(R.id.et_content);
        contentEdit.addTextChangedListener(this);
        submitButton = findViewById(R.id.tv_feedback_submit);
        submitButton.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_image_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The "add" entry is in place before the adapter is built, so the adapter starts with one
        // item.
        imagePaths.add("add");
        imageAdapter = new FeedbackImageAdapter(imagePaths);
        imageAdapter.setOnItemChildClickListener(this);
        imageAdapter.addChildClickViewIds(R.id.iv_image, R.id.iv_image_delete);
        recyclerView.setAdapter(imageAdapter);

        countText = findViewById(R.id.tv_content_number);
        // Shows the counter for the initial text; afterTextChanged keeps it current from then on.
        countText.setText(formatCount(contentEdit.getText().toString(), 200));
        imageCountText = findViewById(R.id.tv_feedback_image);
        anonymousCheckBox = findViewById(R.id.cb_feedback_anonymous);
        uploadProgressLayout = findViewById(R.id.cl_upload);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker result is ignored before the request code is even checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 363 && data != null) {
            List<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photoPaths != null && photoPaths.size() != 0) {
                try {
                    for (String photoPath : photoPaths) {
                        if (feedbackPresenter.isImageListFull(imagePaths)) {
                            File newFile = ImageFileUtils.toFile(photoPath);
                            // Each picked photo is copied under a random UUID name, so picking the
                            // same file twice gives two separate entries.
                            String newPath = ImageFileUtils.copyToDir(newFile, "" + UUID.randomUUID(), StoragePaths.imageTempDir);
                            imagePaths.add(newPath);
                        } else {
                            ToastUtils.showRes(R.string.toast_photo_number);
                            // Stops at the first photo the presenter's check rejects, keeping the
                            // photos already added.
                            break;
                        }
                    }
                    // The presenter rebuilds the list, which is then refilled in place. If the
                    // loop throws, this step, the counter update and the notify are all skipped,
                    // but the copied paths stay in the list.
                    List<String> resultList = feedbackPresenter.buildImageList(imagePaths);
                    imagePaths.clear();
                    imagePaths.addAll(resultList);
                    imageCountText.setText(buildImageCountText());
                    imageAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_feedback_submit:
                // Stays disabled until onFailed re-enables it, so a second tap cannot send the
                // feedback again; on success the activity closes instead.
                submitButton.setEnabled(false);
                // The text is trimmed before sending, so whitespace-only input, which
                // afterTextChanged lets enable the button, arrives as an empty string.
                feedbackPresenter.sendFeedback(contentEdit.getText().toString().trim(), imagePaths, anonymousCheckBox.isChecked());
                break;
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int id = view.getId();
        // Any image cell opens the picker, not only the add entry.
        if (id == R.id.iv_image) {
            pickImages();
        } else if (id == R.id.iv_image_delete) {
            // After the removal, the presenter's ensureAddPlaceholder runs before the grid and the
            // counter refresh.
            imagePaths.remove(position);
            feedbackPresenter.ensureAddPlaceholder(imagePaths);
            imageAdapter.notifyDataSetChanged();
            imageCountText.setText(buildImageCountText());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        countText.setText(formatCount(editable.toString(), 200));
        boolean hasContent = !TextUtils.isEmpty(editable);
        submitButton.setEnabled(hasContent);
    }

    @Override
    public void onSubmitSuccess(List<Integer> invalidIndices) {
        EventTracker.onEvent("feed_back_succeed");
        // Builds a single toast from the reported indices, e.g. [1, 3] gives the invalid-image
        // text, then 1、3, then the try-again text.
        if (CollectionUtils.isNotEmpty(invalidIndices)) {
            StringBuilder invalidInfo = new StringBuilder();
            invalidInfo.append(ResourceUtils.getString(R.string.tip_image_invalid));
            for (int i = 0; i < invalidIndices.size(); i++) {
                invalidInfo.append(invalidIndices.get(i));
                if (i != invalidIndices.size() - 1) {
                    invalidInfo.append("、");
                }
            }
            invalidInfo.append(ResourceUtils.getString(R.string.tip_image_try_again));
            ToastUtils.showText(invalidInfo.toString());
        }
        // The loading dialog from onSubmitStart is dismissed before the tip appears; confirming
        // the tip finishes the activity whatever result it reports.
        DialogUtils.dismiss(loadingDialog);
        DialogUtils.showTip(this, getString(R.string.tip_feedback_success), getString(R.string.txt_confirm), 1, result -> closeAfterSubmit(result));
    }

    @Override
    public void onFailed(String message) {
        DialogUtils.dismiss(loadingDialog);
        ToastUtils.showText(message);
        submitButton.setEnabled(true);
    }

    @Override
    public void onSubmitStart() {
        // Kept in a field so onSubmitSuccess and onFailed can dismiss it.
        loadingDialog = DialogUtils.showLoading(this, ResourceUtils.getString(R.string.tip_feedback_submiting), true);
    }

    @Override
    public String getPageName() {
        return "submitFeedback";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hides the layout that pickImages showed, for every request code and whether or not the
        // permissions were granted.
        uploadProgressLayout.setVisibility(View.GONE);
    }

    private void closeAfterSubmit(boolean result) {
        finish();
    }
}
