/*
 * Abstract int generator: subclasses supply a (top bits), b (any int) and c (bounded), and d
 * builds a uniform draw in [from, until) from them. The nested class a forwards every call to the
 * instance held in the static field a, which the static block creates as a thread-local-backed b.
 */
package t0.z;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.array.j;

public abstract class c {

  public abstract int a(int bitCount);

  public abstract int b();

  public abstract int c(int until);

  public int d(int from, int until) {
    int n;
    if(until > from) {
      int range = until - from;
      if (range > 0 || range == Integer.MIN_VALUE) {
        int rnd, m;
        // A power-of-two range needs exactly log2(range) bits and no retry; e.g. range 8 calls
        // a(3) and adds 0..7 to from.
        if ((range & -range) == range) {
          rnd = a(31 - Integer.numberOfLeadingZeros(range));
        } else {
          do {
            // Draws a non-negative 31-bit value and rejects it when bits - rnd starts the last,
            // incomplete block of size range, detected by range - 1 + m overflowing; this removes
            // modulo bias.
            int bits = b() >>> 1;
            rnd = bits % range;
            m = bits - rnd;
          } while (range - 1 + m < 0);
        }
        return from + rnd;
      } else {
        // until - from overflowed int, e.g. from -2000000000 and until 2000000000, so whole ints
        // are drawn until one lands in the range.
        do {
          n = b();
        } while (from > n || until <= n);
        return n;
      }
    } else {
      // An empty or reversed range, e.g. d(5, 5), throws IllegalArgumentException naming both
      // bounds.
      Integer fromValue = from;
      Integer untilValue = until;
      j.e(fromValue, "from");
      j.e(untilValue, "until");
      String s = "Random range is empty: [" + fromValue + ", " + untilValue + ").";
      throw new IllegalArgumentException(s.toString());
    }
  }


  public static final a b_4;
  /**
   * Shared generator created once in the static block; the nested a's calls and field b_4 all end
   * up here.
   */
  public static final c a;

  static {
    b_4 = new a(null);
    Objects.requireNonNull(kotlin.internal.PlatformImplementationsKt.IMPLEMENTATIONS);
    a = new b();
  }

  /**
   * Companion object for the built-in pseudo-random number generator.
   */
  public static final class a extends c {

    public a(DefaultConstructorMarker marker) {

    }

    @Override
    public int a(int bitCount) {
      return c.a.a(bitCount);
    }

    @Override
    public int b() {
      return c.a.b();
    }

    @Override
    public int c(int until) {
      return c.a.c(until);
    }

    @Override
    public int d(int from, int until) {
      return c.a.d(from, until);
    }
  }
}
