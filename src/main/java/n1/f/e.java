/*
 * Wraps an SLF4J Marker for the n1.f.b loggers, which unwrap real; toString gives the marker's
 * name.
 */
package n1.f;

/**
 * The R8 name of org.slf4j.Marker, as the loggers' tag type.
 */
public class e {

  public final org.slf4j.Marker real;

  public e(org.slf4j.Marker real) {
    this.real = real;
  }

  @Override
  public String toString() {
    return real.getName();
  }
}
