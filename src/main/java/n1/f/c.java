/*
 * Hands out loggers from SLF4J's LoggerFactory, each wrapped in a new n1.f.b, so every call makes
 * a fresh wrapper even when SLF4J returns the same logger.
 */
package n1.f;

/**
 * The R8 name of org.slf4j.LoggerFactory.
 */
public class c {

  /** getLogger(Class) */
  public static b d(Class<?> clazz) {
    return new b(org.slf4j.LoggerFactory.getLogger(clazz));
  }

  /** getLogger(String) */
  public static b e(String name) {
    return new b(org.slf4j.LoggerFactory.getLogger(name));
  }

  /** getILoggerFactory */
  public static org.slf4j.ILoggerFactory c() {
    // Returns the factory itself, without a wrapper.
    return org.slf4j.LoggerFactory.getILoggerFactory();
  }
}
