package o1.a.a;

/**
 * Replacement for pl.aprilapps.easyphotopicker.MediaSource (EasyImage is not served by Maven Central),
 * under the R8 name the code uses: where picked files came from.
 */
public enum g {
  /**
   * Only the camera source is listed here, while EasyImage's MediaSource also names other sources,
   * such as the gallery and documents.
   */
  CAMERA_IMAGE
}
