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
}
