package app.permission;

/**
 * Result of the permission screen (PermissionsActivity): whether the permission was granted.
 */
public interface PermissionCallback {
    void onResult(boolean granted);
}
