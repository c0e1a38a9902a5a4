/*
 * Click callback for image items that has no effect: it only unboxes the position and returns
 * Unit, and a single shared INSTANCE is offered for reuse.
 */
package app.group.profile;

import app.group.adapters.ImageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoOpItemClickListener extends Lambda<Unit> implements Function2<ImageAdapter.ImageItem, Integer, Unit> {
    public static final NoOpItemClickListener INSTANCE = new NoOpItemClickListener();

    public NoOpItemClickListener() {
        super(2);
    }

    @Override
    public Unit invoke(ImageAdapter.ImageItem imageItem, Integer num) {
        num.intValue();
        return Unit.INSTANCE;
    }
}
