/*
 * Sends and reads the settings query, a list of per-jid items. On the way out, the IQ writes
 * version and compat on the query tag when a version is set, then one item per entry holding only
 * its notifications element. On the way in, the provider reads version and compat from the query
 * tag. For each item, it collects the known setting children into a SettingsItem through
 * parseSettingElement until the item closes, and it returns at the closing query tag.
 */
package app.settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SettingsIq extends IQ {
  /**
   * Defaults to "1" for outgoing requests; the provider overwrites it with the received attribute,
   * which is null when absent.
   */
  public String compat = "1";
  public List<SettingsItem> items = new ArrayList<>();
  public Integer version;

  public SettingsIq() {
    super("query", "insub:settings");
  }

  @Override
  public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
    // compat is written only together with version, so a request without a version carries neither
    // attribute.
    if (this.version != null) {
      xml.optAttribute("version", String.valueOf(this.version));
      xml.optAttribute("compat", this.compat);
    }
    xml.rightAngleBracket();
    for (SettingsItem settingsItem : this.items) {
      XmlStringBuilder builder = new XmlStringBuilder();
      builder.halfOpenElement("item");
      builder.optAttribute("jid", settingsItem.jid);
      builder.rightAngleBracket();
      // Only the notifications setting is sent back
      SettingElement settingElement = settingsItem.notifications;
      if (settingElement != null) {
        builder.append(settingElement.toXml());
      }
      builder.closeElement("item");
      xml.append((CharSequence) builder);
    }
    return xml;
  }

  public static final class SettingsIqProvider extends IQProvider {
    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
      SettingsIq settingsIq = new SettingsIq();
      String attributeValue = parser != null ? parser.getAttributeValue("", "version") : null;
      // A non-numeric version throws NumberFormatException out of parse; a missing one leaves
      // version null.
      settingsIq.version = attributeValue != null ? Integer.valueOf(Integer.parseInt(attributeValue)) : null;
      settingsIq.compat = parser != null ? parser.getAttributeValue("", "compat") : null;
      while (true) {
        if (parser != null) {
          parser.next();
        }
        String name = parser != null ? parser.getName() : null;
        int eventType = parser != null ? parser.getEventType() : 0;
        if (eventType != 2) {
          if (eventType == 3 && Objects.equals("query", name)) {
            return settingsIq;
          }
        } else if (name != null && name.hashCode() == 3242771 && name.equals("item")) {
          List<SettingsItem> list = settingsIq.items;
          // The item's own depth marks where it ends; end tags of its children sit one level
          // deeper, so they don't stop the inner loop.
          int depth = parser.getDepth();
          SettingsItem settingsItem = new SettingsItem();
          settingsItem.jid = parser.getAttributeValue("", "jid");
          boolean done = false;
          while (!done) {
            int next = parser.next();
            if (next != 2) {
              if (next == 3 && parser.getDepth() == depth) {
                done = true;
              }
              continue;
            }
            String name2 = parser.getName();
            if (name2 == null) {
              continue;
            }
            // Unknown child names are ignored; a repeated known child replaces the earlier one.
            switch (name2) {
              case "show_near":
                settingsItem.showNear = parseSettingElement(parser, "show_near");
                break;
              case "encryption":
                settingsItem.encryption = parseSettingElement(parser, "encryption");
                break;
              case "personal":
                settingsItem.personal = parseSettingElement(parser, "personal");
                break;
              case "hide_text":
                settingsItem.hideText = parseSettingElement(parser, "hide_text");
                break;
              case "notifications":
                settingsItem.notifications = parseSettingElement(parser, "notifications");
                break;
              default:
                break;
            }
          }
          list.add(settingsItem);
        }
      }
    }

    // Only the "enabled" attribute is read; a missing value counts as false
    private static SettingElement parseSettingElement(XmlPullParser parser, String name) {
      // Mask 30 has bit 2 set, so the element starts with every value null before enabled is
      // assigned. The tag name is kept so toXml writes the element back under the same name.
      SettingElement settingElement = new SettingElement(name, null, null, null, null, 30);
      String enabled = parser.getAttributeValue("", "enabled");
      settingElement.enabled = enabled != null && enabled.equals("true");
      return settingElement;
    }
  }
}
