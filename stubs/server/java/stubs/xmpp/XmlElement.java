/*
 * Mutable XML tree whose builders return an element for chaining: attr skips null values,
 * add(name, ns) returns the new child while add(child) returns the parent, copy clones deeply, and
 * toXml escapes text and attributes, writes xmlns only where a non-empty namespace differs from
 * the parent's, and collapses empty elements.
 */
package stubs.xmpp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One XML element of the replacement XMPP server: name, namespace, attributes, children and text. */
public final class XmlElement {

  public final String name;
  public final String namespace;
  public final Map<String, String> attributes = new LinkedHashMap<>();
  public final List<XmlElement> children = new ArrayList<>();
  public String text = "";

  public XmlElement(String name, String namespace) {
    this.name = name;
    this.namespace = namespace == null ? "" : namespace;
  }

  public XmlElement attr(String key, String value) {
    if (value != null) {
      attributes.put(key, value);
    }
    return this;
  }

  public String attr(String key) {
    return attributes.get(key);
  }

  /** Adds a child in the given namespace and returns it. */
  public XmlElement add(String childName, String childNamespace) {
    XmlElement child = new XmlElement(childName, childNamespace == null ? namespace : childNamespace);
    children.add(child);
    return child;
  }

  public XmlElement add(XmlElement child) {
    children.add(child);
    return this;
  }

  public XmlElement text(String value) {
    text = value == null ? "" : value;
    return this;
  }

  public XmlElement child(String childName, String childNamespace) {
    for (XmlElement c : children) {
      if (c.name.equals(childName) && (childNamespace == null || c.namespace.equals(childNamespace))) {
        return c;
      }
    }
    return null;
  }

  public String childText(String childName) {
    XmlElement c = child(childName, null);
    return c == null ? null : c.text;
  }

  /** The first child element, the payload of an IQ. */
  public XmlElement first() {
    return children.isEmpty() ? null : children.get(0);
  }

  public XmlElement copy() {
    XmlElement c = new XmlElement(name, namespace);
    c.attributes.putAll(attributes);
    c.text = text;
    for (XmlElement child : children) {
      c.children.add(child.copy());
    }
    return c;
  }

  public String toXml(String parentNamespace) {
    StringBuilder sb = new StringBuilder();
    write(sb, parentNamespace);
    return sb.toString();
  }

  private void write(StringBuilder sb, String parentNamespace) {
    sb.append('<').append(name);
    if (!namespace.equals(parentNamespace) && !namespace.isEmpty()) {
      sb.append(" xmlns='").append(escape(namespace)).append('\'');
    }
    for (Map.Entry<String, String> e : attributes.entrySet()) {
      sb.append(' ').append(e.getKey()).append("='").append(escape(e.getValue())).append('\'');
    }
    if (children.isEmpty() && text.isEmpty()) {
      sb.append("/>");
      return;
    }
    sb.append('>').append(escape(text));
    for (XmlElement c : children) {
      c.write(sb, namespace);
    }
    sb.append("</").append(name).append('>');
  }

  public static String escape(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (char ch : s.toCharArray()) {
      switch (ch) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '\'': sb.append("&apos;"); break;
        case '"': sb.append("&quot;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }
}
