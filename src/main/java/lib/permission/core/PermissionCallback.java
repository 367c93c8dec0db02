package lib.permission.core;

import java.util.List;

/**
 * Answer to a permission request made with PermissionUtils.with(..).request(..).
 */
public interface PermissionCallback {
    /** all: every permission asked for was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: the user chose not to be asked again for one of them. */
    void onDenied(List<String> permissions, boolean never);
}
