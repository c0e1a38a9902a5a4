/*
 * Generator whose e() returns the calling thread's own Random from the b$a thread-local, so
 * threads never share a Random instance.
 */
package t0.z;

import java.util.Random;

import app.util.array.j;

public final class b extends a {

  public final b$a c;

  public b() {
    c = new b$a();
  }

  @Override
  public Random e() {
    Object object = this.c.get();
    j.d(object, "implStorage.get()");
    return (Random) object;
  }
}
