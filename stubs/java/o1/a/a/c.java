package o1.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

import app.media.files.FileUtils;

/**
 * Replacement for pl.aprilapps.easyphotopicker.EasyImage, the camera image picker (not served by Maven
 * Central), under the R8 name the code calls; only the members its callers use, written from them.
 * {@code g}/{@code j} open the camera from an activity/fragment, writing the photo to a new file made as the
 * app's own camera screen makes its photos (PhotoSaveTask: FileUtils' cache folder, "media_" and the time,
 * shared through FileUtils.getUriForFile); the screen hands each result it doesn't ask for itself to
 * {@code c}, which gives the photo to the callbacks.
 */
public final class c {

  /** The camera intent's request code: the screens keep 1 to 4 and 101 to 105 for their own requests. */
  private static final int CAMERA_REQUEST_CODE = 5;

  private final Context context;
  private final a chooserType;
  private File cameraFile;
  private Uri cameraUri;

  c(Context context, a chooserType) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    this.chooserType = chooserType;
  }

  /** openCameraForImage from an activity */
  public void g(Activity activity) {
    activity.startActivityForResult(cameraIntent(), CAMERA_REQUEST_CODE);
  }

  /** openCameraForImage from a fragment */
  public void j(Fragment fragment) {
    fragment.startActivityForResult(cameraIntent(), CAMERA_REQUEST_CODE);
  }

  /** handleActivityResult: a photo taken for this picker goes to the callbacks */
  public void c(int requestCode, int resultCode, Intent data, Activity activity, o1.a.a.b callbacks) {
    // Only the camera request is handled, and a cancelled or failed result returns without calling
    // anything, while EasyImage also handles gallery and document results and reports a cancelled
    // pick through the onCanceled method of its Callbacks.
    if (requestCode != CAMERA_REQUEST_CODE || resultCode != Activity.RESULT_OK || cameraFile == null) {
      return;
    }
    File file = cameraFile;
    Uri uri = cameraUri;
    cameraFile = null;
    cameraUri = null;
    if (file.length() > 0) {
      callbacks.b(new f[] {new f(uri, file)}, g.CAMERA_IMAGE);
    }
  }

  private Intent cameraIntent() {
    try {
      cameraFile = File.createTempFile("media_" + System.currentTimeMillis(), ".jpg", FileUtils.INSTANCE.getCacheDirectory(context));
    } catch (IOException e) {
      throw new IllegalStateException("No file for the camera picture", e);
    }
    cameraUri = FileUtils.INSTANCE.getUriForFile(context, cameraFile);
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    return intent;
  }

  /** EasyImage.Builder: {@code b} sets the chooser type, {@code a} builds the picker */
  public static final class b {

    private final Context context;
    private a chooserType = a.CAMERA_AND_DOCUMENTS;

    public b(Context context) {
      this.context = context;
    }

    /** setChooserType */
    public b b(a type) {
      this.chooserType = type;
      return this;
    }

    /** build */
    public c a() {
      return new c(context, chooserType);
    }
  }
}
