package o1.a.a;

/**
 * Replacement for pl.aprilapps.easyphotopicker.ChooserType (EasyImage is not served by Maven Central),
 * under the R8 name the code uses: which sources the picker's chooser offers.
 */
public enum a {
  /**
   * Only one chooser type is listed here, while EasyImage's ChooserType also offers
   * CAMERA_AND_GALLERY.
   */
  CAMERA_AND_DOCUMENTS
}
