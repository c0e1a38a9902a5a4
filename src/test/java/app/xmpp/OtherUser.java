/*
 * Lets tests act as a second signed-in user over a Smack TCP connection. ask wraps caller-supplied
 * XML in an IQ and blocks for the reply with the same stanza id. send writes a string to the
 * stream exactly as given, with no stanza object behind it.
 */
package app.xmpp;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;


/** For the tests: what a second user (SignedIn.otherUser) sends as raw XML. */
public final class OtherUser {

  private OtherUser() {
  }

  /** Sends an IQ with the given child element and content and waits for its answer (an error throws). */
  public static IQ ask(XMPPTCPConnection connection, String element, String namespace, String to, IQ.Type type,
      String content) throws Exception {
    // The child element's start tag is closed, and then content is appended without escaping. The
    // caller must therefore pass well-formed XML.
    IQ iq = new IQ(element, namespace) {
      @Override
      protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        xml.append(content);
        return xml;
      }
    };
    iq.setType(type);
    if (to != null) {
      // A null to leaves the IQ without an address.
      iq.setTo(org.jxmpp.jid.impl.JidCreate.from(to));
    }
    // The collector is registered before sending, so a reply that arrives quickly is still caught.
    // It matches on this IQ's stanza id.
    StanzaCollector collector = connection.createStanzaCollector(new StanzaIdFilter(iq.getStanzaId()));
    connection.sendStanza(iq);
    // Waits up to the connection's reply timeout, and throws if an error IQ comes back or no reply
    // arrives.
    return collector.nextResultOrThrow();
  }

  /** Sends a stanza as written (for the app's own attributes that Smack's stanzas don't carry). */
  public static void send(XMPPTCPConnection connection, String xml) throws Exception {
    // Only toXML matters when the string is sent. The null namespace and element name are never
    // used to build the output.
    connection.sendNonza(new Nonza() {
      @Override
      public String getNamespace() {
        return null;
      }

      @Override
      public String getElementName() {
        return null;
      }

      @Override
      public CharSequence toXML(String enclosingNamespace) {
        return xml;
      }
    });
  }
}
