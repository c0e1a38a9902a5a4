/*
 * Value holder pairing an Integer id, which may be null, with a Pair of two Integers. The Kotlin
 * null check in the constructor rejects a null position.
 */
package app.chat.ui;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MessagePosition {
    public final Integer id;
    public final Pair<Integer, Integer> position;

    public MessagePosition(Integer id, Pair<Integer, Integer> position) {
        Intrinsics.checkNotNullParameter(position, "position");
        this.id = id;
        this.position = position;
    }
}
