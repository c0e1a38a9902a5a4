/*
 * Thread-local that gives each thread its own new java.util.Random on its first get().
 */
package t0.z;

import java.util.Random;

public final class b$a extends ThreadLocal {

  @Override
  public Object initialValue() {
    return new Random();
  }

}
