package o1.a.a;

import android.net.Uri;

import java.io.File;

/**
 * Replacement for pl.aprilapps.easyphotopicker.MediaFile (EasyImage is not served by Maven Central),
 * under the R8 name the code uses: one picked file, {@code f} its uri and {@code g} the file itself.
 */
public final class f {

  public final Uri f;
  public final File g;

  public f(Uri uri, File file) {
    this.f = uri;
    this.g = file;
  }
}
