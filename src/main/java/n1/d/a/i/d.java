/*
 * Turns strings into JIDs through JidCreate's unchecked variants, so a malformed address surfaces
 * as an unchecked exception that callers need not declare; a and f make the same call.
 */
package n1.d.a.i;

import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;

/**
 * The R8 name of org.jxmpp.jid.impl.JidCreate; each obfuscated member the decompiled files call hands on to it.
 */
public class d {

  /** from(CharSequence) */
  public static Jid a(CharSequence jid) {
    return JidCreate.fromOrThrowUnchecked(jid);
  }

  /** entityBareFrom(CharSequence) */
  public static EntityBareJid c(CharSequence jid) {
    // Yields an entity bare JID, the form that chat addresses take.
    return JidCreate.entityBareFromOrThrowUnchecked(jid);
  }

  /** from(CharSequence), as the quoted-message lookup calls it */
  public static Jid f(CharSequence jid) {
    return JidCreate.fromOrThrowUnchecked(jid);
  }
}
