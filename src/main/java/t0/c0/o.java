/*
 * Forwards string helpers to kotlin.text.StringsKt and takes the arguments of Kotlin's
 * default-argument calls. Wherever a mask bit is set, the value passed is ignored and the stdlib
 * default used instead: false for ignoreCase, 0 or the last index for a start index, the receiver
 * itself for a missing delimiter, and 0 for the split limit.
 */
package t0.c0;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * The R8 name of kotlin.text.StringsKt that the decompiled files call; each member hands on to it.
 * The trailing {@code mask} of a {@code $default} call marks the arguments left at their defaults
 * (bit 0 is the first argument after the receiver).
 */
public final class o {

  private o() {
  }

  /** capitalize */
  public static String a(String s) {
    // Uppercases only the first character; an empty string comes back as it was.
    return StringsKt.capitalize(s);
  }

  /** contains(char) */
  public static boolean b(CharSequence s, char c, boolean ignoreCase, int mask) {
    // ignoreCase is bit 1 here because c takes bit 0, so mask 2 searches case-sensitively whatever
    // ignoreCase says.
    return StringsKt.contains(s, c, (mask & 2) == 0 && ignoreCase);
  }

  /** contains(CharSequence) */
  public static boolean c(CharSequence s, CharSequence other, boolean ignoreCase, int mask) {
    return StringsKt.contains(s, other, (mask & 2) == 0 && ignoreCase);
  }

  /** equals(String, ignoreCase) */
  public static boolean f(String s, String other, boolean ignoreCase, int mask) {
    return StringsKt.equals(s, other, (mask & 2) == 0 && ignoreCase);
  }

  /** first */
  public static char g(CharSequence s) {
    // Throws NoSuchElementException on an empty sequence.
    return StringsKt.first(s);
  }

  /** indexOf(String) */
  public static int m(CharSequence s, String string, int startIndex, boolean ignoreCase, int mask) {
    // startIndex is bit 1 and ignoreCase is bit 2, so mask 6 searches from index 0,
    // case-sensitively. Gives -1 when string is absent.
    return StringsKt.indexOf(s, string, (mask & 2) == 0 ? startIndex : 0, (mask & 4) == 0 && ignoreCase);
  }

  /** lastIndexOf(char) */
  public static int n(CharSequence s, char c, int startIndex, boolean ignoreCase, int mask) {
    // A default startIndex searches backward from the last index, so the whole string is covered;
    // an empty s gives -1.
    return StringsKt.lastIndexOf(s, c, (mask & 2) == 0 ? startIndex : StringsKt.getLastIndex(s), (mask & 4) == 0 && ignoreCase);
  }

  /** lastIndexOf(String) */
  public static int o(CharSequence s, String string, int startIndex, boolean ignoreCase, int mask) {
    return StringsKt.lastIndexOf(s, string, (mask & 2) == 0 ? startIndex : StringsKt.getLastIndex(s), (mask & 4) == 0 && ignoreCase);
  }

  /** removePrefix */
  public static String r(String s, CharSequence prefix) {
    return StringsKt.removePrefix(s, prefix);
  }

  /** replace(String, String) */
  public static String t(String s, String oldValue, String newValue, boolean ignoreCase, int mask) {
    // oldValue and newValue take bits 0 and 1, so ignoreCase is bit 2. Every match is replaced,
    // not just the first.
    return StringsKt.replace(s, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
  }

  /** split(vararg String) */
  public static List<String> u(CharSequence s, String[] delimiters, boolean ignoreCase, int limit, int mask) {
    // A limit of 0 means no limit; "a,b,c" split on "," with limit 2 gives [a, b,c].
    return StringsKt.split(s, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) == 0 ? limit : 0);
  }

  /** startsWith(String, ignoreCase) */
  public static boolean v(String s, String prefix, boolean ignoreCase) {
    // Takes no mask, so ignoreCase is always used as passed.
    return StringsKt.startsWith(s, prefix, ignoreCase);
  }

  /** startsWith(char) */
  public static boolean w(CharSequence s, char c, boolean ignoreCase, int mask) {
    return StringsKt.startsWith(s, c, (mask & 2) == 0 && ignoreCase);
  }

  /** startsWith(String) */
  public static boolean x(String s, String prefix, boolean ignoreCase, int mask) {
    return StringsKt.startsWith(s, prefix, (mask & 2) == 0 && ignoreCase);
  }

  /** substringAfter(String) */
  public static String A(String s, String delimiter, String missingDelimiterValue, int mask) {
    // With the default, a missing delimiter gives s unchanged: "a=b" after "=" gives "b", while
    // "ab" gives "ab".
    return StringsKt.substringAfter(s, delimiter, (mask & 2) == 0 ? missingDelimiterValue : s);
  }

  /** substringBefore(char) */
  public static String D(String s, char delimiter, String missingDelimiterValue, int mask) {
    // Cuts at the first occurrence; "user@host" before '@' gives "user".
    return StringsKt.substringBefore(s, delimiter, (mask & 2) == 0 ? missingDelimiterValue : s);
  }

  /** substringBefore(String) */
  public static String E(String s, String delimiter, String missingDelimiterValue, int mask) {
    return StringsKt.substringBefore(s, delimiter, (mask & 2) == 0 ? missingDelimiterValue : s);
  }

  /** toLongOrNull(radix) */
  public static Long G(String s, int radix) {
    // Gives null rather than throwing when the text is not a number in radix or overflows Long;
    // "ff" with radix 16 gives 255.
    return StringsKt.toLongOrNull(s, radix);
  }

  /** trim */
  public static CharSequence H(CharSequence s) {
    // Removes leading and trailing characters that Char.isWhitespace accepts.
    return StringsKt.trim(s);
  }
}
