/*
 * Two default methods adapt this interface to b, with a() forwarding to onDenied and b() to
 * onGranted, so an implementation writes only those two.
 */
package app.permission;

/**
 * The storage-permission callback of the media viewer, by the names PreviewActivity gives it. It is
 * Nammu's PermissionCallback (R8 name o1.b.a.b): a() (refused) hands on to onDenied, b() (granted)
 * to onGranted, so PermissionHelper can pass it straight to Nammu.
 */
public interface PermissionCallback extends o1.b.a.b {

    void onDenied();

    void onGranted();

    @Override
    default void a() {
        onDenied();
    }

    @Override
    default void b() {
        onGranted();
    }
}
