/*
 * Turns a multi-user-chat user extension element into one MucUserExtension by reading parser
 * events until the end tag at the depth it was given. Each recognised child (invite, decline,
 * destroy, item, status, password) is handled where it starts and stored on that single extension
 * object. Invite, decline and item bodies are read by their own inner loops, so the outer loop
 * resumes after their end tags. parseItem is public and static, so callers can also parse a lone
 * item with it. MucAffiliation maps the item's affiliation attribute to a constant.
 */
package chat.xmpp.provider;

import java.io.IOException;
import java.util.Locale;

import org.jxmpp.jid.EntityJid;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smackx.muc.MUCRole;
import org.jivesoftware.smackx.muc.provider.MUCParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.chat.system.StringUtilsKt;

import app.muc.iq.MucItem;
import app.muc.iq.MucUserExtension;

public class MucUserProvider extends ExtensionElementProvider {

	public MucUserProvider() {
	}

	/**
	 * Runs after the extension's start tag. Because initialDepth is that element's depth, only its
	 * own end tag stops the loop, and every child found adds to the same extension object.
	 */
	@Override
	public Element parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
		final MucUserExtension mucUserExtension = new MucUserExtension();

		// The inner switch has no default, so an unknown child hits the break below it, which
		// leaves only the event switch. Children nested inside an unknown element are still
		// matched by name.
		outerloop:
			while (true) {
				int eventType = parser.next();

				switch (eventType) {

					case XmlPullParser.START_TAG:
						String name = parser.getName();
						switch (name) {
							case "invite":
								// The to attribute is read as a bare JID, but from is read as a
								// full entity JID.
								final org.jxmpp.jid.EntityBareJid to = org.jivesoftware.smack.util.ParserUtils.getBareJidAttribute(parser, "to");
								final EntityJid from = org.jivesoftware.smack.util.ParserUtils.getEntityJidAttribute(parser, "from");
								String reason = null;
								// nextText leaves the parser on the reason end tag, whose name is
								// not invite, so the loop continues to the invite end tag. If
								// there are several reason elements, the last one wins.
								while (true) {
									int next = parser.next();
									if (next == XmlPullParser.START_TAG) {
										if (parser.getName().equals("reason")) {
											reason = parser.nextText();
										}
									} else if (next == XmlPullParser.END_TAG) {
										if (parser.getName().equals("invite")) {
											break;
										}
									}
								}

								MucUserExtension.Invite invite = new MucUserExtension.Invite(reason, from, to);
								mucUserExtension.setInvite(invite);
								continue;
							case "decline":
								// The to attribute goes into decliningJid and from into fromJid,
								// both as bare JIDs. The Decline constructor then takes the
								// reason, then from, then to.
								final org.jxmpp.jid.EntityBareJid decliningJid = org.jivesoftware.smack.util.ParserUtils.getBareJidAttribute(parser, "to");
								final org.jxmpp.jid.EntityBareJid fromJid = org.jivesoftware.smack.util.ParserUtils.getBareJidAttribute(parser, "from");
								String declineReason = null;
								while (true) {
									int next = parser.next();
									if (next == XmlPullParser.START_TAG) {
										String text = parser.getName();
										if (text.equals("reason")) {
											declineReason = parser.nextText();
										}
									} else if (next == XmlPullParser.END_TAG) {
										String text = parser.getName();
										if (text.equals("decline")) {
											break;
										}
									}
								}

								MucUserExtension.Decline decline = new MucUserExtension.Decline(declineReason,
										fromJid, decliningJid);
								mucUserExtension.setDecline(decline);
								continue;
							case "destroy":
								org.jivesoftware.smackx.muc.packet.Destroy destroy = MUCParserUtils.parseDestroy(parser);
								mucUserExtension.setDestroy(destroy);
								continue;
							case "item":
								// parseItem returns with the parser on the item's end tag, so the
								// next outer event is whatever follows the item.
								MucItem item = parseItem(parser);
								mucUserExtension.setItem(item);
								continue;
							case "status":
								String statusInt = parser.getAttributeValue("", "code");
								// A missing or non-numeric code makes Integer.valueOf throw
								// NumberFormatException, which fails the whole parse. For example,
								// code='110' becomes fromCode(110). Status is the only child
								// collected with an add call; the others use setters.
								MucUserExtension.MucFeature status = MucUserExtension.MucFeature.fromCode(Integer.valueOf(statusInt));
								mucUserExtension.addStatus(status);
								continue;
							case "password":
								String password = parser.nextText();
								mucUserExtension.setPassword(password);
								continue;
						}
						break;
					case XmlPullParser.END_TAG:
						if (parser.getDepth() == initialDepth) {
							break outerloop;
						}
						break;
				}
			}

		return mucUserExtension;
	}

	/**
	 * Parses an item from the packet.
	 *
	 * @param parser the XML parser.
	 *
	 * @return an item.
	 *
	 * @throws Exception if an error occurs parsing the XML.
	 */
	public static MucItem parseItem(XmlPullParser parser) throws XmlPullParserException, IOException {
		// This is the depth of the item start tag. The loop below stops only at the end tag with
		// this depth, so end tags of actor, reason or deeper elements are passed over.
		final int initialDepth = parser.getDepth();

		// Gives null when the attribute is absent. An unknown value throws
		// IllegalArgumentException.
		final MucAffiliation affiliation = MucAffiliation.fromString(parser.getAttributeValue("", "affiliation"));
		final org.jxmpp.jid.parts.Resourcepart nick = org.jivesoftware.smack.util.ParserUtils.getResourcepartAttribute(parser, "nick");
		// Each attribute is used as the code below shows, whatever the local name: user_id is the
		// last constructor argument, anonymous becomes the position, anonymous_open the count,
		// is_geo the alternate JID, is_contact the approved flag, photo the jid, owner_id the
		// reason and inviter the actor.
		final String count = parser.getAttributeValue("", "user_id");
		final String position = parser.getAttributeValue("", "anonymous");
		final String anonymousOpen = parser.getAttributeValue("", "anonymous_open");
		final String reason = parser.getAttributeValue("", "owner_id");
		final String actor = parser.getAttributeValue("", "inviter");
		final String alternateJid = parser.getAttributeValue("", "is_geo");
		final String approved = parser.getAttributeValue("", "is_contact");
		final String captcha = parser.getAttributeValue("", "captcha");
		final String jid = parser.getAttributeValue("", "photo");
		final String avatarVersion = parser.getAttributeValue("", "vcard");
		final MUCRole role = MUCRole.fromString(parser.getAttributeValue("", "role"));
		// Reads the item's own jid attribute, which becomes the fifth constructor argument.
		final org.jxmpp.jid.Jid photoIdJid = org.jivesoftware.smack.util.ParserUtils.getJidAttribute(parser);

		final MucItem packetItem;

		org.jxmpp.jid.Jid actorJid = null;
		org.jxmpp.jid.parts.Resourcepart actorNick = null;
		String actorReason = null;

		while (true) {
			int eventType = parser.next();

			if (eventType == XmlPullParser.START_TAG) {
				String name = parser.getName();
				switch (name) {
					case "actor":
						// The actor's nick is converted only when present, and an invalid nick
						// makes Resourcepart.from throw.
						actorJid = org.jivesoftware.smack.util.ParserUtils.getJidAttribute(parser);
						String nickString = parser.getAttributeValue("", "nick");
						if (nickString != null) {
							actorNick = org.jxmpp.jid.parts.Resourcepart.from(nickString);
						}
						break;
					case "reason":
						actorReason = parser.nextText();
						break;
				}
			}
			else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getDepth() == initialDepth) {
					break;
				}
			}
		}
		// Built only after the children are read. The actor JID, actor nick and actor reason stay
		// null when no actor or reason child appeared.
		packetItem = new MucItem(affiliation, role, actorJid, actorReason, photoIdJid, nick, actorNick, count);
		// Absent numeric attributes skip their setter. A non-numeric value throws
		// NumberFormatException; for example, anonymous='3' leads to setPosition(3).
		if (position != null) {
			packetItem.setPosition(Integer.valueOf(position));
		}
		if (anonymousOpen != null) {
			packetItem.setCount(Integer.valueOf(anonymousOpen));
		}
		if (alternateJid != null) {
			packetItem.setAlternateJid(alternateJid);
		}
		// Unlike the guarded values, captcha, reason and actor are assigned even when null.
		packetItem.captcha = captcha;
		if (approved != null) {
			packetItem.setApproved(StringUtilsKt.parseBoolean(approved));
		}
		if (jid != null) {
			packetItem.setJid(jid);
		}
		packetItem.setReason(reason);
		packetItem.setActor(actor);

		return packetItem;
	}

	public enum MucAffiliation {
		owner,
		admin,
		member,
		outcast,
		visitor,
		none;

		/**
		 * Converts a String into the corresponding types. Returns null for null.
		 *
		 * @param affiliation the affiliation type.
		 * @throws IllegalArgumentException if the affiliation is not a value affiliation type.
		 */
		public static MucAffiliation fromString(String affiliation) {
			if (affiliation == null) {
				return null;
			}
			// Locale.US keeps case folding independent of the device locale. For example, "Owner"
			// becomes "owner" and maps to owner, while "founder" makes valueOf throw
			// IllegalArgumentException.
			affiliation = affiliation.toLowerCase(Locale.US);

			return MucAffiliation.valueOf(affiliation);
		}
	}

}
