package app.xmpp.presence;

import t0.r;
import t0.x.b.l;
import app.util.array.k;

/**
 * Callback taking one Boolean and discarding it; INSTANCE is the shared copy.
 */
public final class NoOpBooleanHandler extends k implements l<Boolean, r> {
  public static final NoOpBooleanHandler INSTANCE = new NoOpBooleanHandler();

  public NoOpBooleanHandler() {
    super(1);
  }

  /**
   * The cast and unboxing throw on null or non-Boolean input; the value is otherwise unused.
   */
  @Override
  public Object g(Object obj) {
    ((Boolean) obj).booleanValue();
    return r.a;
  }
}
