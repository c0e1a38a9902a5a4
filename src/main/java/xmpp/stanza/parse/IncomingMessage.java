/*
 * Represents a chat message read from the stream, with the raw attributes of its message element
 * kept beside the values Smack parsed. The constructor copies type, body, subject and thread into
 * mutable fields, and the setters change only those fields. Writing always goes through a freshly
 * built Smack Message, so the output uses Smack's own message format. Entries in the attributes
 * map are never written back out.
 */
package xmpp.stanza.parse;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * A message as DelegatingTcpConnection reads it from the stream: what Smack parsed (addresses, id,
 * type, body, subject, thread, extensions, error) together with every attribute of the message
 * element, by name (the server adds its own, such as stamps). Smack's Message is final, so this is
 * a stanza of its own that keeps the same accessors.
 */
public class IncomingMessage extends Stanza {

    /**
     * Never null: a null argument is replaced by an empty insertion-ordered map. A map that is
     * passed in is stored as given, not copied, so the caller and this object share it.
     */
    public final Map<String, String> attributes;

    public Message.Type type;
    public String body;
    public String subject;
    public String thread;

    public IncomingMessage(Message message, Map<String, String> attributes) {
        // The common stanza data (id, addresses, language, extensions, error) come from the parsed
        // message through Stanza's copying constructor. The message-only fields are copied below.
        super(message);
        this.attributes = attributes != null ? attributes : new LinkedHashMap<String, String>();
        this.type = message.getType();
        this.body = message.getBody();
        this.subject = message.getSubject();
        this.thread = message.getThread();
    }

    public IncomingMessage(Message message) {
        this(message, null);
    }

    public Message.Type getType() {
        return type;
    }

    public void setType(Message.Type type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getThread() {
        return thread;
    }

    /** The same content as a Smack Message, e.g. to send it on. */
    public Message toMessage() {
        // Builds a new Message on every call, so changing the result never changes this object.
        // The attributes map is not carried into it.
        Message message = new Message();
        message.setStanzaId(getStanzaId());
        message.setTo(getTo());
        message.setFrom(getFrom());
        message.setLanguage(getLanguage());
        message.setType(type);
        message.setBody(body);
        message.setSubject(subject);
        message.setThread(thread);
        message.setError(getError());
        // Extensions are added as this stanza holds them at the moment of the call.
        message.addExtensions(getExtensions());
        return message;
    }

    @Override
    public XmlStringBuilder toXML(String enclosingNamespace) {
        // Extra attributes held only in the attributes map are left out of the XML, because
        // serialization goes through toMessage.
        return toMessage().toXML(enclosingNamespace);
    }

    @Override
    public String toString() {
        // Wraps the XML form, so the text shows exactly what would be sent.
        return "IncomingMessage(" + toXML(null) + ")";
    }
}
