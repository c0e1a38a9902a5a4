/*
 * A stateless helper with a private constructor: each static method passes its arguments unchanged
 * to one static member of a and returns that member's result, so callers use these names and never
 * call a directly. requestPermissions takes a PermissionCallback, which is also a b.
 */
package app.permission;

import android.app.Activity;

import o1.b.a.a;

/**
 * Nammu, the runtime-permission helper (R8 name o1.b.a.a), by the member names PreviewActivity calls.
 * Each member hands on to Nammu, which DownloadActivity initialises in onCreate; the activity passes
 * its onRequestPermissionsResult on, so the waiting callback learns the answer.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean hasPermission(String permission) {
        return a.d(permission);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return a.h(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        a.b(activity, permissions, callback);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        a.g(requestCode, permissions, grantResults);
    }
}
