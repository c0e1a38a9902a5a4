/*
 * Makes random six-digit sign-in codes per phone, keeping only the latest, which a matching verify
 * consumes and tests can read.
 */
package stubs.xmpp;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A plain stand-in for the SMS service that texts the sign-in code: it texts nobody, it keeps the last code
 * made for each phone where a test can read it.
 */
public final class SmsStandIn {

  private final SecureRandom random = new SecureRandom();
  private final Map<String, String> lastCode = new ConcurrentHashMap<>();
  /** Set by the server's own start command, so that a person can read the code and sign in. */
  volatile boolean printCodes;

  /** Makes a new six-digit code for the phone; the one before it no longer counts. */
  String send(String phone) {
    String code = String.format("%06d", random.nextInt(1_000_000));
    lastCode.put(phone, code);
    if (printCodes) {
      System.out.println("SMS to " + phone + ": " + code);
    }
    return code;
  }

  /** Whether the code is the one last texted to the phone; a right code is used up. */
  boolean verify(String phone, String code) {
    return code != null && lastCode.remove(phone, code);
  }

  /** The code that would have been texted to the phone last, or null. */
  public String lastCodeFor(String phone) {
    return lastCode.get(phone);
  }
}
