package o1.b.a;

/**
 * Replacement for pl.tajchert.nammu.PermissionCallback (Nammu is not served by Maven Central), under the R8
 * name the code uses; written from its callers. {@code b()} runs when every permission asked for is
 * granted, {@code a()} when one is refused.
 */
public interface b {

  /** permissionRefused */
  void a();

  /** permissionGranted */
  void b();
}
