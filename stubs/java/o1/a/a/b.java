package o1.a.a;

/**
 * Replacement for pl.aprilapps.easyphotopicker.EasyImage.Callbacks (EasyImage is not served by Maven
 * Central), under the R8 name the code uses: {@code b} receives the files picked and their source.
 */
public interface b {

  /** onMediaFilesPicked */
  void b(f[] imageFiles, g source);
}
