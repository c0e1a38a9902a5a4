/*
 * Builds and parses the nearby query through Smack. On the way out, the IQ writes optional device,
 * location, members and member-count elements from its public fields, each only when that field is
 * non-null. On the way in, the provider walks the query's events. It adds each item child to items
 * through the muc user item parser, reads a members_count number, and returns at the closing query
 * tag. MembersInfo is a value holder whose equality and hash come from its two fields.
 */
package app.nearby;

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

import app.muc.iq.MucItem;

import chat.xmpp.provider.MucUserProvider;

public final class NearbyIq extends IQ {
  /**
   * Filled only by the provider; the outgoing XML never writes these items.
   */
  public List<MucItem> items = new ArrayList<>();
  public String device;
  public String locale;
  public Location2 location;
  public MembersInfo members;
  public Integer membersCount;

  public NearbyIq() {
    super("query", "insub:nearby");
  }

  @Override
  public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
    // Closes the query start tag at once, since this IQ adds no attributes to it; every child
    // below goes inside the query.
    xml.rightAngleBracket();
    if (device != null) {
      xml.halfOpenElement("device");
      xml.attribute("locale", locale);
      xml.rightAngleBracket();
      xml.escape(device);
      xml.closeElement("device");
    }
    Location2 location = this.location;
    if (location != null) {
      // Location and members are each built in their own builder and appended whole; optElement
      // leaves out a null coordinate, after or max, so a location with both values null becomes an
      // empty location element.
      XmlStringBuilder xmlStringBuilder = new XmlStringBuilder();
      xmlStringBuilder.halfOpenElement("location");
      xmlStringBuilder.rightAngleBracket();
      xmlStringBuilder.optElement("lat", location.latitude);
      xmlStringBuilder.optElement("lon", location.longitude);
      xmlStringBuilder.closeElement("location");
      xml.append((CharSequence) xmlStringBuilder);
    }
    MembersInfo members = this.members;
    if (members != null) {
      XmlStringBuilder xmlStringBuilder2 = new XmlStringBuilder();
      xmlStringBuilder2.halfOpenElement("members");
      xmlStringBuilder2.rightAngleBracket();
      xmlStringBuilder2.optElement("after", members.after);
      xmlStringBuilder2.optElement("max", members.max);
      xmlStringBuilder2.closeElement("members");
      xml.append((CharSequence) xmlStringBuilder2);
    }
    // Any non-null count, 0 included, adds an empty members_count element; the number itself is
    // not written.
    if (membersCount != null) {
      xml.emptyElement("members_count");
    }
    return xml;
  }

  public static final class MembersInfo {
    public String after;
    public Integer max;

    public MembersInfo() {
      this.after = null;
      this.max = null;
    }

    public MembersInfo(String after, Integer max) {
      this.after = after;
      this.max = max;
    }

    @Override
    public final boolean equals(Object other) {
      if (this != other) {
        if (other instanceof MembersInfo) {
          MembersInfo membersInfo = (MembersInfo) other;
          if (Objects.equals(this.after, membersInfo.after) && Objects.equals(this.max, membersInfo.max)) {
            return true;
          }
        }
        return false;
      }
      return true;
    }

    @Override
    public final int hashCode() {
      String str = this.after;
      int i = 0;
      // Combines as 31 times the hash of after plus the hash of max, with null counting as 0;
      // after "a" and max 5 give 97*31+5 = 3012.
      int hashCode = (str != null ? str.hashCode() : 0) * 31;
      Integer num = this.max;
      if (num != null) {
        i = num.hashCode();
      }
      return hashCode + i;
    }

    @Override
    public final String toString() {
      StringBuilder builder = new StringBuilder("MembersInfo(after=");
      builder.append(this.after);
      builder.append(", max=");
      builder.append(this.max);
      builder.append(")");
      return builder.toString();
    }
  }

  public static final class NearbyIqProvider extends IQProvider {
    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
      Integer num;
      NearbyIq nearbyIq = new NearbyIq();
      // Loops event by event with no depth check and returns at the first end tag named query.
      while (true) {
        if (parser != null) {
          parser.next();
        }
        String name = parser != null ? parser.getName() : null;
        int eventType = parser != null ? parser.getEventType() : 0;
        // Event type 2 is XmlPullParser.START_TAG and 3 is END_TAG; all other events are skipped.
        if (eventType != 2) {
          if (eventType == 3 && Objects.equals("query", name)) {
            return nearbyIq;
          }
        } else if (name != null) {
          int hashCode = name.hashCode();
          // The hash comparison only narrows the choice; the equals check decides whether the name
          // matches.
          if (hashCode != -1395423639) {
            if (hashCode == 3242771 && name.equals("item")) {
              List<MucItem> list = nearbyIq.items;
              // Each item start tag is handed to the muc user provider, and its result is appended
              // in document order.
              MucItem item = MucUserProvider.parseItem(parser);
              list.add(item);
            }
          } else if (name.equals("members_count")) {
            try {
              String nextText = parser.nextText();
              num = Integer.valueOf(Integer.parseInt(nextText));
            } catch (Exception e) {
              num = 0;
            }
            nearbyIq.membersCount = num;
          }
        }
      }
    }
  }
}
