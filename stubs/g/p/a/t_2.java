// Stand-in for the obfuscated runtime-permission library (XXPermissions-style), which is not
// served: checks permissions with ContextCompat and asks for them with the framework's
// requestPermissions through a headless fragment that receives the answer.
package g.p.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class t_2 {

    private static final int REQUEST_CODE = 0x7A11;

    private final Activity activity;
    private final Set<String> permissions = new LinkedHashSet<>();

    private t_2(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when every given permission is granted.
     */
    public static boolean d(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static t_2 h(Activity activity) {
        return new t_2(activity);
    }

    /**
     * Adds permissions to request.
     */
    public t_2 f(String... names) {
        for (String name : names) {
            permissions.add(name);
        }
        return this;
    }

    /**
     * Asks for the added permissions. When all are granted already the callback hears b(all,
     * true) at once; otherwise the system dialog is shown and the callback hears b for the granted
     * and a for the refused ones. The activity must be a FragmentActivity.
     */
    public void g(e_2 callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.b(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions.toArray(new String[0]);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * Headless fragment that asks for the permissions once it is attached and removes itself
     * when the answer has arrived.
     */
    public static class RequestFragment extends Fragment {
        e_2 callback;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // recreated by the system without a request: nothing to ask
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            super.onRequestPermissionsResult(requestCode, names, results);
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < names.length; i++) {
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), names[i])) {
                        never = true;
                    }
                }
            }
            e_2 result = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                result.b(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                result.a(denied, never);
            }
        }
    }
}
