/*
 * Shared callback that takes a Boolean and discards it; unboxing it means that a null argument
 * throws.
 */
package app.xmpp.presence;

import kotlin.Unit;
import t0.x.b.l;
import kotlin.jvm.internal.Lambda;

public final class NoOpBooleanHandler extends Lambda<Unit> implements l<Boolean, Unit> {
  public static final NoOpBooleanHandler INSTANCE = new NoOpBooleanHandler();

  public NoOpBooleanHandler() {
    super(1);
  }

  @Override
  public Unit g(Boolean obj) {
    ((Boolean) obj).booleanValue();
    return Unit.INSTANCE;
  }
}
