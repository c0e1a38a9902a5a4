/*
 * Wraps an EventBus so that events go through one shared instance. b() always returns the same
 * wrapper around EventBus.getDefault(), and f, j and m post, register and unregister on that bus.
 */
package n1.c.a;

import org.greenrobot.eventbus.EventBus;

/**
 * The R8 name of org.greenrobot.eventbus.EventBus; each obfuscated member the decompiled files call hands on to it.
 */
public class c {

  /**
   * Created when the class loads, so every b() call returns this one object.
   */
  private static final c DEFAULT = new c(EventBus.getDefault());

  public final EventBus real;

  public c(EventBus real) {
    this.real = real;
  }

  /** getDefault */
  public static c b() {
    return DEFAULT;
  }

  /** post */
  public void f(Object event) {
    real.post(event);
  }

  /** register */
  public void j(Object subscriber) {
    real.register(subscriber);
  }

  /** unregister */
  public void m(Object subscriber) {
    real.unregister(subscriber);
  }
}
