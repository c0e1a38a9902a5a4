package o1.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for pl.tajchert.nammu.Nammu, the runtime-permission helper (not served by Maven Central),
 * under the R8 name the code calls; only the members its callers use, written from those callers.
 * {@code f} is called once with the application context; {@code d} tells whether a permission is held;
 * {@code b}/{@code c} ask for permissions from an activity/fragment and report to the callback; the
 * screens hand their onRequestPermissionsResult on to {@code g}, which calls the waiting callback.
 */
public final class a {

  /** The one instance; the decompiled callers read it before the static calls. */
  public static final a d = new a();

  private static Context context;
  private static final Map<Integer, b> pending = new HashMap<>();
  private static int nextRequestCode = 0;

  private a() {
  }

  /** init: keeps the application context for the permission checks */
  public static void f(Context ctx) {
    context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
  }

  /** checkPermission */
  public static boolean d(String permission) {
    if (context == null) {
      throw new IllegalStateException("Permissions were checked before init (f) was called");
    }
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /** askForPermission from an activity */
  public static void b(Activity activity, String[] permissions, b callback) {
    if (allGranted(activity, permissions)) {
      callback.b();
      return;
    }
    ActivityCompat.requestPermissions(activity, permissions, register(callback));
  }

  /** askForPermission from a fragment */
  public static void c(Fragment fragment, String[] permissions, b callback) {
    if (allGranted(fragment.requireContext(), permissions)) {
      callback.b();
      return;
    }
    fragment.requestPermissions(permissions, register(callback));
  }

  /** onRequestPermissionsResult: the callback waiting on requestCode learns whether all were granted */
  public static void g(int requestCode, String[] permissions, int[] grantResults) {
    b callback;
    synchronized (pending) {
      callback = pending.remove(requestCode);
    }
    if (callback == null) {
      return;
    }
    boolean granted = grantResults.length > 0;
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        granted = false;
        break;
      }
    }
    if (granted) {
      callback.b();
    } else {
      callback.a();
    }
  }

  /** shouldShowRequestPermissionRationale, for an activity */
  public static boolean h(Activity activity, String permission) {
    return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
  }

  /** shouldShowRequestPermissionRationale, for a fragment */
  public static boolean i(Fragment fragment, String permission) {
    return fragment.shouldShowRequestPermissionRationale(permission);
  }

  private static boolean allGranted(Context ctx, String[] permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private static int register(b callback) {
    synchronized (pending) {
      // request codes stay in the low 8 bits, which every FragmentActivity accepts
      int code = 100 + (nextRequestCode++ % 100);
      pending.put(code, callback);
      return code;
    }
  }
}
