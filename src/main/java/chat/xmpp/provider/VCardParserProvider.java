/*
 * Reads a vCard element into Smack's VCard, replacing VCardProvider's parsing. N parts become name
 * fields, PHOTO's TYPE and BINVAL become the avatar, and NICKNAME and JABBERID go to their own
 * setters. EMAIL and TEL are stored as generic fields, and any other direct child with plain text
 * is stored by the TEXT branch under its element name. The loop ends at the end tag whose depth
 * equals initialDepth.
 */
package chat.xmpp.provider;

import java.io.IOException;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.jivesoftware.smackx.vcardtemp.provider.VCardProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VCardParserProvider extends VCardProvider {

	@Override
	public org.jivesoftware.smackx.vcardtemp.packet.VCard parse(final XmlPullParser parser, final int initialDepth)
			throws XmlPullParserException, IOException {

		String field = null;
		String name;
		final org.jivesoftware.smackx.vcardtemp.packet.VCard vcard = new VCard();
		boolean done = false;
		while (!done) {
			final int eventType = parser.next();

			if (eventType == XmlPullParser.START_TAG) {
				name = parser.getName();
				// remembered for text found directly below the vCard element
				field = name;
				if (name != null) {
					switch (name) {
						case "N":
							// This is the depth of the N element. The inner loop stops at N's end
							// tag and ignores unlisted parts.
							final int secondDepth = parser.getDepth();
							while (true) {
								final int eventType2 = parser.next();
								if (eventType2 == XmlPullParser.START_TAG) {
									final String fieldName2 = parser.getName();
									if (fieldName2 != null) {
										switch (fieldName2) {
											case "GIVEN":
												vcard.setFirstName(parser.nextText());
												break;
											case "MIDDLE":
												vcard.setMiddleName(parser.nextText());
												break;
											case "FAMILY":
												vcard.setLastName(parser.nextText());
												break;
											case "PREFIX":
												vcard.setPrefix(parser.nextText());
												break;
											case "SUFFIX":
												vcard.setSuffix(parser.nextText());
												break;
										}
									}
								}
								else {
									if (eventType2 == XmlPullParser.END_TAG) {
										if (parser.getDepth() == secondDepth) {
											break;
										}
									}
								}
							}
							break;
						case "NICKNAME":
							// nextText also consumes the end tag, so this text never reaches the
							// TEXT branch and is not stored a second time under the field name.
							vcard.setNickName(parser.nextText());
							break;
						case "PHOTO":
							final int secondDepth2 = parser.getDepth();
							String avatarMimeType = null;
							String avatarData = null;
							while (true) {
								final int eventType2 = parser.next();
								if (eventType2 == XmlPullParser.START_TAG) {
									final String fieldName2 = parser.getName();
									if (fieldName2 != null) {
										switch (fieldName2) {
											case "TYPE":
												avatarMimeType = parser.nextText();
												break;
											case "BINVAL":
												avatarData = parser.nextText();
												break;
										}
									}
								}
								else {
									if (eventType2 == XmlPullParser.END_TAG) {
										if (parser.getDepth() == secondDepth2) {
											break;
										}
									}
								}
							}
							// Either TYPE or BINVAL alone is dropped, since the avatar is set only
							// when both are present.
							if (avatarData != null && avatarMimeType != null) {
								vcard.setAvatar(avatarData, avatarMimeType);
							}
							break;
						case "JABBERID":
							vcard.setJabberId(parser.nextText());
							break;
						case "EMAIL":
							// EMAIL falls through into the TEL case, so both store their text with
							// setField under their own element names. nextText throws
							// XmlPullParserException if the element holds child elements instead
							// of plain text.
							field = "EMAIL";
						case "TEL":
							if (field == null)
								field = "TEL";
							vcard.setField(field, parser.nextText());
							break;
					}
				}
			}
			else if (eventType == XmlPullParser.TEXT) {
				final int depth = parser.getDepth();
				// Text inside a direct child sits one level below initialDepth. For example, a
				// child <ROLE>Editor</ROLE> yields a TEXT event at initialDepth + 1, which stores
				// setField("ROLE", "Editor"). Text in deeper grandchildren is skipped.
				if (initialDepth + 1 == depth) {
					vcard.setField(field, parser.getText());
				}
			}
			else
				if (eventType == XmlPullParser.END_TAG) {
					// End tags of children are deeper than initialDepth, so only the vCard
					// element's own end tag stops the loop.
					if (parser.getDepth() == initialDepth) {
						done = true;
					}
				}
		}
		return vcard;
	}
}
