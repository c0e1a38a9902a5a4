/*
 * Compares two elements by passing the id fields of both, cast to ChatMessage, to F. Any element
 * that is not a ChatMessage throws ClassCastException.
 */
package app.chat;

import java.util.Comparator;

import app.roster.ChatMessage;

public final class JidComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        return t.s.a.b.F(((ChatMessage) o1).id, ((ChatMessage) o2).id);
    }
}
