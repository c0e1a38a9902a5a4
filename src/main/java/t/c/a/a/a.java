/*
 * Static helpers for short code runs that many callers share: arithmetic, Glide and LayoutInflater
 * lookups after Kotlin null checks, ActionBar setup, and StringBuilder and format steps. Each
 * member runs its steps in the order shown, so a null check throws before the call that would use
 * the value.
 */
package t.c.a.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * R8's outlines (com.android.tools.r8.GeneratedOutlineSupport) that the decompiled files call: each member
 * is the short run of code that R8 moved out of its callers.
 */
public final class a {

  private a() {
  }

  /** (f1 - f2) * f3 + f4 */
  public static float a(float f1, float f2, float f3, float f4) {
    // For example, (5 - 1) * 2 + 3 gives 11.
    return (f1 - f2) * f3 + f4;
  }

  /** Glide.with(view), after the null check of the view expression */
  public static RequestManager I(View view, String expression) {
    // Throws a NullPointerException naming expression when view is null, before Glide sees it.
    Intrinsics.checkNotNullExpressionValue(view, expression);
    return Glide.with(view);
  }

  /** LayoutInflater.from(parent.getContext()), after the null check of the parameter */
  public static LayoutInflater m(ViewGroup parent, String paramName) {
    // Throws when parent is null, naming paramName, so getContext is never called on null.
    Intrinsics.checkNotNullParameter(parent, paramName);
    return LayoutInflater.from(parent.getContext());
  }

  /** The three display options of an ActionBar: home as up, show home, show title */
  public static void Q(ActionBar actionBar, boolean homeAsUp, boolean showHome, boolean showTitle) {
    actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    actionBar.setDisplayShowHomeEnabled(showHome);
    actionBar.setDisplayShowTitleEnabled(showTitle);
  }

  /** builder.append(value).append(suffix).toString() */
  public static String r(StringBuilder builder, boolean value, String suffix) {
    // The boolean appends as true or false; a builder holding "x=" with false and "," gives
    // "x=false,".
    builder.append(value);
    builder.append(suffix);
    return builder.toString();
  }

  /** String.format(format, first count args), after the null check of the result */
  public static String w(Object[] args, int count, String format, String expression) {
    // Only the first count entries of args reach the format: args of length 4 with count 2 formats
    // with args[0] and args[1], and copyOf pads with nulls when count is larger than the length.
    String result = String.format(format, Arrays.copyOf(args, count));
    Intrinsics.checkNotNullExpressionValue(result, expression);
    return result;
  }

  /** new StringBuilder().append(c) */
  public static StringBuilder y(char c) {
    StringBuilder builder = new StringBuilder();
    builder.append(c);
    return builder;
  }

  /** new StringBuilder(s) */
  public static StringBuilder z(String s) {
    // The builder starts with the content of s, so a null s throws.
    return new StringBuilder(s);
  }

  /** c + s */
  public static String c0(char c, String s) {
    // For example, c0('#', "12") gives "#12".
    return c + s;
  }
}
