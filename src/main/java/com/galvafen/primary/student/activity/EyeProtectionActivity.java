/*
 * Turns a color filter on or off with a switch, sets its intensity with a seek bar and its tint
 * with five color labels, passing each change to EyeProtectionSettings.applyFilter. Switching on
 * runs checkOverlayPermission: with the overlay permission, EyeProtectionService starts; otherwise
 * a confirm dialog appears, and any refusal or still-missing permission turns the switch back off.
 * pendingOverlayCheck makes onResume re-check after the dialog's open choice, and suppressCallback
 * marks switch changes made by the code itself.
 */
package com.galvafen.primary.student.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvafen.primary.student.R;
import com.galvafen.primary.student.service.EyeProtectionService;
import com.galvafen.xyframework.base.AppBaseActivity;

import app.core.framework.widget.helper.DialogUtils;
import core.app.framework.widget.helper.ToastUtils;
import core.app.lib.common.base.util.ColorUtils;
import app.cache.CacheHolder;
import app.error.report.ActivityLauncher;
import core.app.student.main.eye.EyeProtectionSettings;

import i.a.a.b;
import androidx.core.content.ContextCompat;

public class EyeProtectionActivity extends AppBaseActivity implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    public ConstraintLayout settingsLayout;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    public Switch eyeSwitch;
    public SeekBar intensitySeekBar;
    /**
     * colorHex holds the chosen tint, and levelLabel holds the current level passed through
     * ColorUtils.toHexString; applyFilter always receives the two together.
     */
    public String colorHex, levelLabel;
    public int protectionLevel;
    /**
     * Raised just before b.c is called, so onResume runs one permission re-check when the activity
     * returns to the front.
     */
    public boolean pendingOverlayCheck;
    public boolean suppressCallback;

    public static void start(Context context) {
        ActivityLauncher.start(context, EyeProtectionActivity.class);
    }

    @Override
    public void initData() {
        boolean isShowEyeProtection = CacheHolder.getInstance().getBoolean("show_eye_protection");
        protectionLevel = EyeProtectionSettings.getLevel();
        levelLabel = ColorUtils.toHexString(protectionLevel);
        colorHex = EyeProtectionSettings.getColorHex(this);

        // Needs initView to have run first, since it uses eyeSwitch and intensitySeekBar.
        // setChecked(true) reaches onCheckedChanged only if the switch was off, and setProgress
        // likewise reaches onProgressChanged.
        if (isShowEyeProtection) {
            eyeSwitch.setChecked(true);
            intensitySeekBar.setProgress(protectionLevel);
        }
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_eye_protection;
    }

    @Override
    public void initView() {
        titleView.setText("护眼模式");

        eyeSwitch = findViewById(R.id.cb_eye);
        eyeSwitch.setOnCheckedChangeListener(this);

        intensitySeekBar = findViewById(R.id.sb_intensity);
        // The range is 0 to 80; onProgressChanged ignores values under 20, so stored levels stay
        // within 20 to 80.
        intensitySeekBar.setMax(80);
        intensitySeekBar.setOnSeekBarChangeListener(this);

        settingsLayout = findViewById(R.id.settingsLayout);
        TextView tvColorWarm = findViewById(R.id.tv_color_warm);
        TextView tvColorLav = findViewById(R.id.tv_color_lav);
        TextView tvColorGreen = findViewById(R.id.tv_color_green);
        TextView tvColorYellow = findViewById(R.id.tv_color_yellow);
        TextView tvColorBlue = findViewById(R.id.tv_color_blue);

        tvColorWarm.setOnClickListener(this);
        tvColorLav.setOnClickListener(this);
        tvColorGreen.setOnClickListener(this);
        tvColorYellow.setOnClickListener(this);
        tvColorBlue.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 660 re-checks with false, so a still-missing permission
        // unchecks the switch instead of prompting again.
        if (requestCode == 660) {
            checkOverlayPermission(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            EyeProtectionSettings.setEnabled(true);
            settingsLayout.setVisibility(View.VISIBLE);
            checkOverlayPermission(true);
        } else {
            settingsLayout.setVisibility(View.GONE);
            EyeProtectionSettings.setEnabled(false);
            // suppressCallback is true only when uncheckSwitchQuietly caused this change, so a
            // user's uncheck passes true as the last argument and a code-driven uncheck passes
            // false.
            EyeProtectionService.stopProtection(this, true, !suppressCallback);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // -1 marks a click from a view other than the five color labels, which leaves the filter
        // unchanged.
        int colorRes = -1;
        switch (view.getId()) {
            case R.id.tv_color_warm:
                colorRes = R.color.eye_warm;
                break;
            case R.id.tv_color_lav:
                colorRes = R.color.eye_lav;
                break;
            case R.id.tv_color_green:
                colorRes = R.color.eye_green;
                break;
            case R.id.tv_color_yellow:
                colorRes = R.color.eye_yellow;
                break;
            case R.id.tv_color_blue:
                colorRes = R.color.eye_blue;
                break;
        }
        if (colorRes != -1) {
            // Converts the resolved ARGB int to lowercase hex, e.g. 0xFFFFAA00 gives ffffaa00.
            // Color clicks pass true to applyFilter, while seek bar changes pass false.
            colorHex = Integer.toHexString(ContextCompat.getColor(this, colorRes));
            EyeProtectionSettings.applyFilter(levelLabel, colorHex, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EyeProtectionSettings.saveLevel(protectionLevel);
    }

    // SeekBar
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // E.g. progress 15 returns early and keeps the previous level and filter; progress 50 sets
        // the level to 50 and, once a color is known, re-applies the filter.
        if (progress < 20) {
            return;
        }
        protectionLevel = progress;
        levelLabel = ColorUtils.toHexString(progress);
        if (colorHex != null) {
            EyeProtectionSettings.applyFilter(levelLabel, colorHex, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Relies on setChecked calling the listener synchronously, so the flag is still true inside
     * onCheckedChanged. If the switch is already unchecked, no callback fires and the flag simply
     * resets.
     */
    public final void uncheckSwitchQuietly() {
        suppressCallback = true;
        ToastUtils.showRes(R.string.notice_turn_off);
        eyeSwitch.setChecked(false);
        suppressCallback = false;
    }

    /**
     * The argument matters only when the permission is missing: true shows the confirm dialog,
     * false unchecks the switch.
     */
    public final void checkOverlayPermission(boolean isOpenProtection) {
        if (!EyeProtectionSettings.hasOverlayPermission(this)) {
            handlePermissionChoice(isOpenProtection);
        } else {
            settingsLayout.setVisibility(View.VISIBLE);
            EyeProtectionService.startProtection(this);
        }
    }

    public final void handlePermissionChoice(boolean hasPermission) {
        if (hasPermission) {
            requestOverlayPermission();
        } else {
            uncheckSwitchQuietly();
        }
    }

    public final void requestOverlayPermission() {
        DialogUtils.showConfirm(this, R.string.txt_permission_alert, R.string.txt_cancel, R.string.txt_open, result -> handleOverlayToggle(result));
    }

    private void handleOverlayToggle(boolean grant) {
        if (!grant) {
            uncheckSwitchQuietly();
        } else {
            try {
                // The flag is raised before the call so onResume re-checks afterwards; if the call
                // throws, the flag is cleared and no re-check happens.
                pendingOverlayCheck = true;
                b.c(this);
            } catch (Exception e) {
                ToastUtils.showText("获取悬浮窗权限失败，请到权限管理手动赋予权限");
                pendingOverlayCheck = false;
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getPageName() {
        return "eyeProtection";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks with false, so a still-missing permission unchecks the switch rather than
        // opening the dialog again.
        if (pendingOverlayCheck) {
            checkOverlayPermission(false);
            pendingOverlayCheck = false;
        }
    }
}
