/*
 * Static forwards to Kotlin's collection, array and map functions. Two members do their own work:
 * O checks for an empty collection before it picks an index, and W always throws an
 * ArithmeticException.
 */
package t0.t;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;

/**
 * The R8 name of the merged kotlin.collections facades (CollectionsKt, ArraysKt, MapsKt) that the decompiled
 * files call; each member hands on to the stdlib function it stands for.
 */
public final class h {

  private h() {
  }

  /** CollectionsKt.addAll(Collection, Iterable) */
  public static <T> boolean b(Collection<? super T> collection, Iterable<? extends T> elements) {
    return CollectionsKt.addAll(collection, elements);
  }

  /** CollectionsKt.contains(Iterable, element) */
  public static <T> boolean f(Iterable<? extends T> iterable, T element) {
    return CollectionsKt.contains(iterable, element);
  }

  /** ArraysKt.asList (listOf(vararg)) */
  @SafeVarargs
  public static <T> List<T> F(T... elements) {
    // The list is backed by the array, so a write to one shows in the other, and its size is
    // fixed.
    return ArraysKt.asList(elements);
  }

  /** MapsKt.mapOf(vararg Pair): a LinkedHashMap in the pairs' order */
  @SafeVarargs
  public static <K, V> Map<K, V> G(Pair<? extends K, ? extends V>... pairs) {
    return MapsKt.mapOf(pairs);
  }

  /** CollectionsKt.first(List) */
  public static <T> T o(List<? extends T> list) {
    // Throws NoSuchElementException on an empty list, where q gives null.
    return CollectionsKt.first(list);
  }

  /** CollectionsKt.firstOrNull(Iterable) */
  public static <T> T p(Iterable<? extends T> iterable) {
    return CollectionsKt.firstOrNull(iterable);
  }

  /** CollectionsKt.firstOrNull(List) */
  public static <T> T q(List<? extends T> list) {
    return CollectionsKt.firstOrNull(list);
  }

  /** CollectionsKt.random(Collection, Random), with the decompiled kotlin.random.Random (t0.z.c) */
  public static <T> T O(Collection<? extends T> collection, t0.z.c random) {
    // Checked first, so an empty collection throws here and a size of 0 never reaches random.c.
    if (collection.isEmpty()) {
      throw new NoSuchElementException("Collection is empty.");
    }
    // The value that random.c returns for the size is used as the index; elementAt reads a List by
    // position and walks any other collection.
    return CollectionsKt.elementAt(collection, random.c(collection.size()));
  }

  /** CollectionsKt.take */
  public static <T> List<T> V(Iterable<? extends T> iterable, int n) {
    // An n of 0 gives an empty list, and a negative n throws IllegalArgumentException.
    return CollectionsKt.take(iterable, n);
  }

  /** CollectionsKt.throwIndexOverflow */
  public static void W() {
    throw new ArithmeticException("Index overflow has happened.");
  }

  /** CollectionsKt.toList */
  public static <T> List<T> Z(Iterable<? extends T> iterable) {
    // Returns a new list, so later changes to iterable do not show in it.
    return CollectionsKt.toList(iterable);
  }

  /** MapsKt.toMap(Iterable of Pair) */
  public static <K, V> Map<K, V> a0(Iterable<? extends Pair<? extends K, ? extends V>> pairs) {
    // When a key repeats, the later pair's value replaces the earlier one.
    return MapsKt.toMap(pairs);
  }

  /** CollectionsKt.withIndex */
  public static <T> Iterable<IndexedValue<T>> h0(Iterable<? extends T> iterable) {
    // Lazy: each IndexedValue pairs an element with its 0-based position as iteration reaches it.
    return CollectionsKt.withIndex(iterable);
  }

  /** CollectionsKt.joinToString with only the separator given (mask 62: the rest at their defaults) */
  public static <T> String x(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix,
      CharSequence postfix, int limit, CharSequence truncated, kotlin.jvm.functions.Function1<? super T, ? extends CharSequence> transform,
      int mask) {
    // Each mask bit picks the stdlib default for one argument. Mask 62 keeps separator and uses an
    // empty prefix and postfix, no limit, "..." and no transform, so [1, 2] with " | " gives "1 |
    // 2".
    return CollectionsKt.joinToString(iterable, (mask & 1) == 0 ? separator : ", ", (mask & 2) == 0 ? prefix : "",
        (mask & 4) == 0 ? postfix : "", (mask & 8) == 0 ? limit : -1, (mask & 16) == 0 ? truncated : "...",
        (mask & 32) == 0 ? transform : null);
  }
}
