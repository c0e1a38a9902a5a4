/*
 * Integer property ids that data bindings compare against in onFieldChange. _all, at 0, stands for
 * every property at once. The other numbers must stay equal to the ids the bindings test, or a
 * change notification no longer matches its field.
 */
package com.prirorio.messenger;

/**
 * The data binding property ids of the app (the class the data binding compiler writes; that
 * compiler does not run in this build). Each value is the id the bindings of this tree test in
 * onFieldChange (ActivityLinkOptionBinding: allDay 1, endDate 14, endTime 15, startDate 60,
 * startTime 61).
 */
public class BR {
  public static final int _all = 0;

  public static final int allDay = 1;

  public static final int endDate = 14;

  public static final int endTime = 15;

  public static final int startDate = 60;

  public static final int startTime = 61;
}
