/*
 * Static shortcuts to ContextCompat: a returns PERMISSION_GRANTED or PERMISSION_DENIED for a
 * permission, b resolves a colour resource to an ARGB int for the context's theme.
 */
package d1.h.c;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The R8 name of androidx.core.content.ContextCompat that the decompiled files call; each member hands on to it.
 */
public class a {

  /** checkSelfPermission */
  public static int a(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission);
  }

  /** getColor */
  public static int b(Context context, int id) {
    return ContextCompat.getColor(context, id);
  }
}
