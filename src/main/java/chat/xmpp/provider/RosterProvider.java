/*
 * Builds a roster query from a roster IQ's query element. The query's ver attribute becomes the
 * version, and each item child becomes a RosterItem with its jid, name, optional me JID, a map of
 * all its raw attributes, the pending-subscribe flag, subscription type, approved flag and
 * non-blank group names. Parsing ends at the query end tag whose depth equals initialDepth.
 */
package chat.xmpp.provider;

import java.io.IOException;
import java.util.HashMap;

import n1.d.a.i.d;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RosterProvider extends org.jivesoftware.smack.provider.IQProvider {

	/**
	 * parse keeps all its state in locals, so one shared instance can serve every call.
	 */
	public static final RosterProvider INSTANCE = new RosterProvider();

	/**
	 * Creates a new <tt>RosterProvider</tt> instance.
	 */
	public RosterProvider() {
		super();
	}

	/**
	 * Parses roster packet.
	 *
	 * @param parser
	 *            the XML parser, positioned at the start of the roster element.
	 * @param initialDepth
	 *            the depth for which that element parsing should stop.
	 *
	 * @return a roster packet instance.
	 */
	public Element parse(XmlPullParser parser, final int initialDepth) throws XmlPullParserException, IOException {
		app.roster2.RosterQuery rosterPacket = new app.roster2.RosterQuery();

		final String version = parser.getAttributeValue("", "ver");
		rosterPacket.setVersion(version);
		outerloop: while (true) {
			int eventType = parser.next();
			String tagName;

			switch (eventType) {

			case XmlPullParser.START_TAG:
				tagName = parser.getName();
				switch (tagName) {
				case "item":
					org.jivesoftware.smack.util.ParserUtils.assertAtStartTag(parser, "item");
					final org.jxmpp.jid.BareJid jid;
					final String name;
					// This is the depth of the item start tag. The group loop stops only at the
					// end tag with this depth.
					int depth = parser.getDepth();
					final String jidString = parser.getAttributeValue("", "jid");
					final String me = parser.getAttributeValue("", "me");
					name = parser.getAttributeValue("", "name");
					// The jid is required, and an invalid string throws an unchecked exception
					// that aborts the whole roster parse.
					jid = org.jxmpp.jid.impl.JidCreate.bareFromOrThrowUnchecked(jidString);
					// TextUtils.isEmpty treats an absent and an empty me attribute alike, both
					// giving a null meJID.
					final org.jxmpp.jid.BareJid meJID = !android.text.TextUtils.isEmpty(me) ? org.jxmpp.jid.impl.JidCreate.bareFromOrThrowUnchecked(me) : null;
					app.roster2.RosterQuery.RosterItem entry = new app.roster2.RosterQuery.RosterItem(jid, name, meJID);
					HashMap<String, String> map = new HashMap<String, String>();
					// The map holds every attribute of the item, including those also parsed into
					// dedicated fields.
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					entry.attributes = map;
					// Only ask="subscribe" marks the subscription as pending; an absent or
					// different value gives false.
					entry.setSubscriptionPending("subscribe".equals(parser.getAttributeValue("", "ask")));

					entry.setItemType(RosterPacket.ItemType.fromString(parser.getAttributeValue("", "subscription")));

					entry.setApproved(org.jivesoftware.smack.util.ParserUtils.getBooleanAttribute(parser, "approved", false));

					// Loop through the rest of the item's sub-elements
					while (true) {
						int eventType2 = parser.next();
						if (eventType2 == XmlPullParser.START_TAG) {
							String itemTag = parser.getName();
							switch (itemTag) {
								case "group":
									// Now increment the
									// pointer and get the
									// group name.
									String groupName = parser.nextText();
									// Whitespace-only group names are skipped, but a kept name is
									// stored untrimmed, so " Friends " stays as it is.
									if (groupName != null && groupName.trim().length() > 0) {
										entry.addGroupName(groupName);
									}
									break;
							}
						}
						else if (eventType2 == XmlPullParser.END_TAG) {
							if (parser.getDepth() == depth) {
								break;
							}
						}
					}
					// Confirms the parser is on the item end tag before the outer loop reads on.
					org.jivesoftware.smack.util.ParserUtils.assertAtEndTag(parser);

					synchronized (rosterPacket.getRosterItems()) {
						rosterPacket.getRosterItems().add(entry);
					}
					rosterPacket.addRosterItem(entry);
					break;
				}

				break;
			case XmlPullParser.END_TAG:
				tagName = parser.getName();
				switch (tagName) {
				case "query":
					// Other end tags, including a query end tag at a different depth, just let the
					// loop continue.
					if (parser.getDepth() == initialDepth) {
						break outerloop;
					}
					break;
				}
				break;
			}
		}
		return rosterPacket;
	}
}
