/*
 * Static Kotlin stdlib steps for coroutine bodies and list building: rethrowing a failed Result,
 * sizing a new list from an Iterable, and comparing values that may be null. sizeOrDefault only
 * calls collectionSizeOrDefault, so the two always agree.
 */
package t.s.a;

import kotlin.ResultKt;

/**
 * R8's partly de-obfuscated holder of kotlin.ResultKt's members that the decompiled coroutine bodies call.
 */
public final class CoroutineResults {

  private CoroutineResults() {
  }

  /** Throws the exception that a failed Result holds; any other value passes. */
  public static void throwOnFailure(Object result) {
    ResultKt.throwOnFailure(result);
  }

  /** CollectionsKt.collectionSizeOrDefault: the size of a collection, else the default (for a list's capacity). */
  public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
    // Only a Collection knows its size without iterating: a List of 3 gives 3, while a plain
    // Iterable gives defaultSize, such as 10.
    return iterable instanceof java.util.Collection ? ((java.util.Collection<?>) iterable).size() : defaultSize;
  }

  /** The same as collectionSizeOrDefault. */
  public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
    return collectionSizeOrDefault(iterable, defaultSize);
  }

  /** ComparisonsKt.compareValues: nulls first, else compareTo. */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public static int compareValues(Comparable a, Comparable b) {
    // Two nulls compare equal; (null, 5) gives a negative result.
    return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
  }
}
