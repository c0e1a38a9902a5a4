/*
 * Static shortcut that appends count comma-separated ? marks; count 3 gives ?,?,?.
 */
package d1.x.q;

import androidx.room.util.StringUtil;

/**
 * The R8 name of androidx.room.util.StringUtil; each member hands on to it.
 */
public final class c {

  private c() {
  }

  /** appendPlaceholders */
  public static void a(StringBuilder builder, int count) {
    StringUtil.appendPlaceholders(builder, count);
  }
}
