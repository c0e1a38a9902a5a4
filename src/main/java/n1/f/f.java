/*
 * Builds marker wrappers by name from SLF4J's MarkerFactory, one new n1.f.e per call.
 */
package n1.f;

/**
 * The R8 name of org.slf4j.MarkerFactory.
 */
public class f {

  /** getMarker */
  public static e a(String name) {
    return new e(org.slf4j.MarkerFactory.getMarker(name));
  }
}
