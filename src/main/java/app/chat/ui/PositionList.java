/*
 * Holds a list of MessagePosition values. The constructor throws on a null list and stores the
 * given reference as is.
 */
package app.chat.ui;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PositionList {
    public final List<MessagePosition> positions;

    public PositionList(List<MessagePosition> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        this.positions = positions;
    }
}
