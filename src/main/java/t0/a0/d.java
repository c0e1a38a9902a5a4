/*
 * Builds int ranges and draws values from them through kotlin.ranges. b counts down and includes
 * to, d counts up and stops short of to, and c picks one value from an IntRange.
 */
package t0.a0;

import java.util.NoSuchElementException;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * The R8 name of kotlin.ranges.RangesKt that the decompiled files call; each member hands on to the stdlib
 * function it stands for.
 */
public final class d {

  private d() {
  }

  /** RangesKt.downTo(from, to): from, from - 1, ..., to. */
  public static IntProgression b(int from, int to) {
    // For example, b(3, 1) gives 3, 2, 1, and b(1, 3) is empty.
    return RangesKt.downTo(from, to);
  }

  /** RangesKt.random(range, random): one value of the range, drawn from random; an empty range throws. */
  public static int c(IntRange range, t0.z.c random) {
    // Checked first, so an empty range throws with the range in its message and random is never
    // reached.
    if (range.isEmpty()) {
      throw new NoSuchElementException("Cannot get random in empty range: " + range);
    }
    // The range 1..6, for instance, passes 1 and 7 to random.d.
    return random.d(range.getFirst(), range.getLast() + 1);
  }

  /** RangesKt.until(from, to): from up to to - 1. */
  public static IntRange d(int from, int to) {
    // For example, d(0, 3) gives 0, 1, 2, and d(3, 3) is empty.
    return RangesKt.until(from, to);
  }
}
