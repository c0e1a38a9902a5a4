package app.xmpp;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.packet.UnparsedIQ;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import stubs.xmpp.XmppServer;

/** For the tests: a second user on a plain Smack connection, signed in through the app's steps, who sends raw XML. */
public final class OtherUser {

  static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";

  private OtherUser() {
  }

  /** Signs the phone in (code, then token) on a connection of its own. */
  public static XMPPTCPConnection signIn(XmppServer server, String phone) throws Exception {
    XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
        .setXmppDomain(XmppServer.DOMAIN).setHost("localhost").setPort(server.port())
        .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
    other.connect();
    // the app's token reader stores what it reads as the app's own sign-in
    ProviderManager.removeIQProvider("auth", SASL);
    ask(other, "auth", SASL, null, IQ.Type.get, "<phone>" + phone + "</phone>");
    String reply = ((UnparsedIQ) ask(other, "auth", SASL, null, IQ.Type.set,
        "<phone>" + phone + "</phone><code>" + server.sms().lastCodeFor(phone) + "</code>")).getContent().toString();
    other.login(phone, reply.replaceAll("(?s).*<token[^>]*>([^<]+)</token>.*", "$1"));
    return other;
  }

  /** Sends an IQ with the given child element and content and waits for its answer (an error throws). */
  public static IQ ask(XMPPTCPConnection connection, String element, String namespace, String to, IQ.Type type,
      String content) throws Exception {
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
      iq.setTo(org.jxmpp.jid.impl.JidCreate.from(to));
    }
    StanzaCollector collector = connection.createStanzaCollector(new StanzaIdFilter(iq.getStanzaId()));
    connection.sendStanza(iq);
    return collector.nextResultOrThrow();
  }

  /** Sends a stanza as written (for the app's own attributes that Smack's stanzas don't carry). */
  public static void send(XMPPTCPConnection connection, String xml) throws Exception {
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
