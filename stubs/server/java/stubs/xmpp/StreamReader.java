/*
 * Pulls StAX events from the socket, namespace-aware with DTDs off: readHeader skips to the stream
 * start tag and returns its attributes, then each next call builds one top-level child as an
 * XmlElement tree, or null at the stream's end.
 */
package stubs.xmpp;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/** Reads an XMPP stream: its header, then one top-level element (stanza or nonza) at a time. */
final class StreamReader {

  private final XMLStreamReader reader;

  StreamReader(InputStream in) throws XMLStreamException {
    XMLInputFactory factory = XMLInputFactory.newInstance();
    factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, true);
    factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
    reader = factory.createXMLStreamReader(in, "UTF-8");
  }

  /** Waits for the stream:stream start tag and returns its attributes. */
  Map<String, String> readHeader() throws XMLStreamException {
    while (reader.hasNext()) {
      if (reader.next() == XMLStreamConstants.START_ELEMENT && "stream".equals(reader.getLocalName())) {
        Map<String, String> attrs = new HashMap<>();
        for (int i = 0; i < reader.getAttributeCount(); i++) {
          attrs.put(reader.getAttributeLocalName(i), reader.getAttributeValue(i));
        }
        return attrs;
      }
    }
    return null;
  }

  /** The next complete child of the stream element, or null when the stream ends. */
  XmlElement next() throws XMLStreamException {
    Deque<XmlElement> open = new ArrayDeque<>();
    while (reader.hasNext()) {
      int event = reader.next();
      switch (event) {
        case XMLStreamConstants.START_ELEMENT: {
          XmlElement e = new XmlElement(reader.getLocalName(), reader.getNamespaceURI());
          for (int i = 0; i < reader.getAttributeCount(); i++) {
            String prefix = reader.getAttributePrefix(i);
            String key = prefix == null || prefix.isEmpty() ? reader.getAttributeLocalName(i) : prefix + ":" + reader.getAttributeLocalName(i);
            e.attributes.put(key, reader.getAttributeValue(i));
          }
          if (!open.isEmpty()) {
            open.peek().children.add(e);
          }
          open.push(e);
          break;
        }
        case XMLStreamConstants.CHARACTERS:
        case XMLStreamConstants.CDATA:
          if (!open.isEmpty()) {
            open.peek().text += reader.getText();
          }
          break;
        case XMLStreamConstants.END_ELEMENT:
          if (open.isEmpty()) {
            return null; // </stream:stream>
          }
          XmlElement done = open.pop();
          if (open.isEmpty()) {
            return done;
          }
          break;
        default:
          break;
      }
    }
    return null;
  }
}
