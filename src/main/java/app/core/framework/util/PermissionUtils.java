/*
 * Checks and requests runtime permissions. The request paths hand results to the caller's own
 * onRequestPermissionsResult. with(...).permission(...).request(...) instead splits the list into
 * granted and missing, then adds a headless RequestFragment. That fragment asks for the missing
 * ones on attach, sorts the answers into granted and denied, reports them to the callback and
 * removes itself.
 */
package app.core.framework.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.permission.core.PermissionCallback;

/**
 * Runtime permissions through the framework's own calls. The request* methods leave the answer
 * to the caller's onRequestPermissionsResult; {@link #with} asks and answers a
 * {@link PermissionCallback} instead.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** Whether the recording permission that oral evaluation needs is granted. */
    public static boolean hasPermissions(Context context) {
        return isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Every permission must be granted; the first refusal returns false, and an empty list gives
     * true.
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** The answer goes to the fragment's onRequestPermissionsResult. */
    @SuppressWarnings("deprecation")
    public static void requestPermission(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    public static Request with(FragmentActivity activity) {
        return new Request(activity);
    }

    public static final class Request {
        private final FragmentActivity activity;
        private final List<String> permissions = new ArrayList<>();

        Request(FragmentActivity activity) {
            this.activity = activity;
        }

        public Request permission(String... permissions) {
            // Calls accumulate, so a duplicate stays in the list and is checked and reported
            // again.
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        /**
         * Asks for the permissions not granted yet; the answer comes through a headless fragment
         * added for this request, so the activity needs no result handling of its own.
         */
        public void request(PermissionCallback callback) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(activity, permission)) {
                    missing.add(permission);
                }
            }
            // With nothing missing, including an empty list, the answer comes at once with
            // everything granted and no fragment added.
            if (missing.isEmpty()) {
                callback.onGranted(new ArrayList<>(permissions), true);
                return;
            }
            RequestFragment fragment = new RequestFragment();
            // The fields are set before the fragment is added because onAttach reads them;
            // commitNow attaches it synchronously, so the request starts before this method
            // returns.
            fragment.permissions = missing.toArray(new String[0]);
            fragment.granted = new ArrayList<>(permissions);
            // granted starts with the permissions already held; the fragment appends the newly
            // granted ones to it.
            fragment.granted.removeAll(missing);
            fragment.callback = callback;
            FragmentManager manager = activity.getSupportFragmentManager();
            manager.beginTransaction().add(fragment, RequestFragment.class.getName()).commitNow();
        }
    }

    public static final class RequestFragment extends Fragment {
        String[] permissions;
        List<String> granted = new ArrayList<>();
        PermissionCallback callback;

        @Override
        @SuppressWarnings("deprecation")
        public void onAttach(Context context) {
            super.onAttach(context);
            if (permissions != null) {
                // The result handler doesn't check the request code, since this fragment makes
                // only this one request.
                requestPermissions(permissions, 0x7e);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                // A missing grant result counts as denied.
                if (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perms[i]);
                } else {
                    denied.add(perms[i]);
                }
            }
            // An empty answer, as when the request was interrupted, treats every asked permission
            // as denied.
            if (perms.length == 0 && permissions != null) {
                denied.addAll(Arrays.asList(permissions));
            }
            if (callback != null) {
                if (denied.isEmpty()) {
                    callback.onGranted(granted, true);
                } else {
                    // A partial result first reports the granted part to onGranted with false as
                    // its second argument, then goes on to onDenied.
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, false);
                    }
                    // "never": the user chose not to be asked again for one of them.
                    boolean never = false;
                    for (String permission : denied) {
                        // One denied permission without a rationale to show is enough to set
                        // never; denials that still allow a rationale leave it false.
                        never |= !shouldShowRequestPermissionRationale(permission);
                    }
                    callback.onDenied(denied, never);
                }
            }
            // The fragment removes itself after answering; allowing state loss keeps the removal
            // from throwing if the activity has already saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
