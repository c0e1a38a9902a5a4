/*
 * Sorts GroupInfo objects by createdDate; both arguments are cast to GroupInfo, so any other
 * element type throws ClassCastException.
 */
package app.chat;

import java.util.Comparator;

import app.roster.GroupInfo;
import t.s.a.CoroutineResults;

public final class MessageTimeComparator<T> implements Comparator<T> {
      // Orders by creation date, newest first.
      @Override
      public final int compare(T first, T second) {
            return CoroutineResults.compareValues(((GroupInfo) second).createdDate, ((GroupInfo) first).createdDate);

      }
}
