/*
 * Adapts the java.util.Random that subclasses return from e() to generator c.
 */
package t0.z;

import java.util.Random;

public abstract class a extends c {

  public abstract Random e();

  @Override
  public int a(int bitCount) {
    // Keeps the top bitCount bits of one int; the mask -bitCount >> 31 is all ones for bitCount
    // 1..32 and zero for 0, since a shift by 32 wraps to a shift by 0. E.g. bitCount 3 yields
    // 0..7.
    return -bitCount >> 31 & e().nextInt() >>> 32 - bitCount;
  }

  @Override
  public int b() {
    return e().nextInt();
  }

  @Override
  public int c(int until) {
    return e().nextInt(until);
  }
}
