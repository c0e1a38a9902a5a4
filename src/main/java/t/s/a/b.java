/*
 * Stateless static entry points that forward to Kotlin stdlib functions for closing, sizing,
 * comparing, copying and reading streams, trimming strings and rethrowing Result failures, plus
 * one call into Dagger's Android injection.
 */
package t.s.a;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

import kotlin.ResultKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

/**
 * R8's merged static holder that the decompiled files call: each member hands on to the kotlin stdlib
 * function it stands for (and one to dagger.android).
 */
public final class b {

  private b() {
  }

  /** kotlin.io.CloseableKt.closeFinally: closes, adding a close failure to the pending one */
  public static void B(Closeable closeable, Throwable cause) {
    // Call it in a finally block with the exception the body threw, or with null; a failure on
    // close is then added as suppressed instead of hiding the first.
    CloseableKt.closeFinally(closeable, cause);
  }

  /** CollectionsKt.collectionSizeOrDefault */
  public static int E(Iterable<?> iterable, int defaultSize) {
    return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
  }

  /** ComparisonsKt.compareValues */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public static int F(Comparable a, Comparable b) {
    return ComparisonsKt.compareValues(a, b);
  }

  /** ByteStreamsKt.copyTo$default (mask 2: the default buffer size) */
  public static long N(InputStream in, OutputStream out, int bufferSize, int mask) {
    // Bit 1 of mask means bufferSize was left at its default, so 8192 is used: mask 2 with
    // bufferSize 0 copies through an 8192-byte buffer. Returns the number of bytes copied.
    return ByteStreamsKt.copyTo(in, out, (mask & 2) == 0 ? bufferSize : 8192);
  }

  /** ByteStreamsKt.readBytes */
  public static byte[] w2(InputStream in) {
    // Reads to the end of the stream and leaves it open.
    return ByteStreamsKt.readBytes(in);
  }

  /** StringsKt.trim(String) */
  public static String h2(String s) {
    // The cast picks the CharSequence overload, and its result is turned back into a String.
    return StringsKt.trim((CharSequence) s).toString();
  }

  /** dagger.android.AndroidInjection.inject(Service) */
  public static void v1(android.app.Service service) {
    // Call it before the service uses its injected fields, usually first in onCreate.
    dagger.android.AndroidInjection.inject(service);
  }

  /** ResultKt.throwOnFailure */
  public static void e3(Object result) {
    ResultKt.throwOnFailure(result);
  }
}
