/*
 * Drives EyeProtectionActivity and EyeProtectionService under Robolectric. The overlay permission
 * is set through ShadowSettings before the activity is built. Toggling the switch records a
 * service start, which the test then builds by hand from that intent, because Robolectric records
 * startService without running the service. The overlay's colour is read from the service's static
 * overlayView, so activity and service share that state.
 */
package com.galvafen.primary.student.screens;

import static com.galvafen.primary.student.screens.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galvafen.primary.student.R;
import com.galvafen.primary.student.activity.EyeProtectionActivity;
import com.galvafen.primary.student.service.EyeProtectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Eye protection (L1): the switch, strength and colour, and the tinted overlay of EyeProtectionService. */
@RunWith(RobolectricTestRunner.class)
public class EyeProtectionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the overlay background's ARGB value: its top byte carries the strength and the low 24
     * bits carry the chosen colour.
     */
    private static int overlayColor() {
        return ((ColorDrawable) EyeProtectionService.overlayView.get().getBackground()).getColor();
    }

    @Test
    public void switchTintsAndClears() {
        ShadowSettings.setCanDrawOverlays(true);
        EyeProtectionActivity activity = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        assertFalse(activity.eyeSwitch.isChecked());

        activity.eyeSwitch.setChecked(true);
        assertEquals(app.getString(R.string.eye_protect_opened), ShadowToast.getTextOfLatestToast());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(EyeProtectionService.class.getName(), start.getComponent().getClassName());
        // create runs the service's onCreate with the recorded intent; until then no overlay
        // exists.
        ServiceController<EyeProtectionService> service = Robolectric.buildService(EyeProtectionService.class, start).create();
        assertTrue(EyeProtectionService.isOverlayShowing());
        int warm = ContextCompat.getColor(app, R.color.eye_warm);
        // The default is the warm colour with its own alpha replaced by 20 in the top byte.
        assertEquals((20 << 24) | (warm & 0xFFFFFF), overlayColor());

        activity.findViewById(R.id.tv_color_green).performClick();
        activity.intensitySeekBar.setProgress(50);
        int green = ContextCompat.getColor(app, R.color.eye_green);
        // Choosing green and a strength of 50 gives green's RGB with alpha 50.
        assertEquals((50 << 24) | (green & 0xFFFFFF), overlayColor());
        activity.intensitySeekBar.setProgress(10);
        // A progress of 10 is not taken up as the level; it is still 50 from before.
        assertEquals(50, activity.protectionLevel);

        activity.eyeSwitch.setChecked(false);
        // Turning off removes the overlay and records a stop of the same service class.
        assertFalse(EyeProtectionService.isOverlayShowing());
        assertEquals(EyeProtectionService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.eye_protect_closed), ShadowToast.getTextOfLatestToast());
        // The hand-built service is destroyed so it does not outlive the test.
        service.destroy();
    }

    @Test
    public void missingOverlayPermissionAsksThenTurnsOff() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<EyeProtectionActivity> controller = Robolectric.buildActivity(EyeProtectionActivity.class).setup();
        EyeProtectionActivity activity = controller.get();

        activity.eyeSwitch.setChecked(true);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.txt_permission_alert), shadowOf(ask).getMessage());
        press(ask, AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The dialog's positive button sends the user to the system overlay-permission settings.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        // Back from the settings screen without the permission: the switch goes off, no overlay.
        controller.pause().resume();
        assertFalse(activity.eyeSwitch.isChecked());
        assertEquals(View.GONE, activity.settingsLayout.getVisibility());
        assertEquals(app.getString(R.string.notice_turn_off), ShadowToast.getTextOfLatestToast());
        // No service start was recorded in the whole test.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
