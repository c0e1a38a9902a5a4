/*
 * Wraps an SLF4J Logger and forwards each call to it. Several members reach the same SLF4J method:
 * s, d and debug all log at debug level, and w, m and warn all warn with a marker. Markers come in
 * as n1.f.e and are unwrapped to the SLF4J Marker they hold. A null marker is passed on as null
 * rather than dereferenced.
 */
package n1.f;

/**
 * The R8 name of org.slf4j.Logger; each obfuscated member the decompiled files call hands on to the real logger.
 */
public class b {

  public final org.slf4j.Logger real;

  public b(org.slf4j.Logger real) {
    this.real = real;
  }

  /** isDebugEnabled */
  public boolean c() {
    // Lets callers skip building a costly message when debug output is off.
    return real.isDebugEnabled();
  }

  /** debug(String) */
  public void s(String msg) {
    real.debug(msg);
  }

  /** debug(String) */
  public void d(String msg) {
    real.debug(msg);
  }

  /** info(String) */
  public void j(String msg) {
    real.info(msg);
  }

  /** warn(String, Throwable) */
  public void b(String msg, Throwable t) {
    real.warn(msg, t);
  }

  /** error(String, Throwable) */
  public void i(String msg, Throwable t) {
    real.error(msg, t);
  }

  /** warn(Marker, String) */
  public void w(e marker, String msg) {
    real.warn(marker == null ? null : marker.real, msg);
  }

  /** warn(Marker, String) */
  public void m(e marker, String msg) {
    real.warn(marker == null ? null : marker.real, msg);
  }

  /** info(Marker, String) */
  public void p(e marker, String msg) {
    real.info(marker == null ? null : marker.real, msg);
  }

  /** error(Marker, String) */
  public void q(e marker, String msg) {
    real.error(marker == null ? null : marker.real, msg);
  }

  /** error(Marker, String, Throwable) */
  public void o(e marker, String msg, Throwable t) {
    // The throwable goes last so that SLF4J logs its stack trace along with the message.
    real.error(marker == null ? null : marker.real, msg, t);
  }

  public void debug(String msg) {
    real.debug(msg);
  }

  public void info(String msg) {
    real.info(msg);
  }

  public void warn(e marker, String msg) {
    real.warn(marker == null ? null : marker.real, msg);
  }
}
