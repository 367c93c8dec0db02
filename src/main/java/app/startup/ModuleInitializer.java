package app.startup;

import android.app.Application;

import com.galvafen.primary.student.service.EyeProtectionService;

import core.app.student.main.eye.EyeProtectionSettings;

/**
 * Last step of the start-up: brings back the feature modules' state from the last run. Eye
 * protection that was left on comes back silently, when the overlay is still allowed.
 */
public final class ModuleInitializer {

    private ModuleInitializer() {
    }

    public static void init(Application application) {
        if (EyeProtectionSettings.isEnabled() && EyeProtectionSettings.hasOverlayPermission(application)) {
            EyeProtectionService.startProtectionService(application, false);
        }
    }
}
