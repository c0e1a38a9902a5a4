/*
 * Builds and reads IQ queries in the insub:anonymous namespace. When sent, the create element and
 * its attributes come from chat, group and nearby, and a non-null items list adds an empty list
 * element that asks for the chat list. When received, AnonymousQueryProvider walks parser events
 * until the end of the query. It fills createInfo, items or singleItem through
 * MediaMessage.ItemParser. An item is added to items only if a list element came before it in the
 * stream.
 */
package app.muc.forms;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import chat.message.ext.MediaMessage;

/**
 * {@link IQ} in the insub:anonymous namespace that creates anonymous chats
 * or requests their list.
 */
public final class AnonymousQueryIq extends IQ {
    /**
     * Null until a list element is parsed or the caller sets it; when sending, only its being
     * non-null matters, since its contents are never written.
     */
    public List<MediaMessage> items;
    /**
     * Holds the last item parsed while no list had been seen; each later such item replaces it.
     */
    public MediaMessage singleItem;
    public MediaMessage createInfo;
    /**
     * Set chat, group or nearby to send a create request; each one that is null is left out as an
     * attribute.
     */
    public Integer chat;
    public Integer group;
    public String nearby;

    public AnonymousQueryIq() {
        super("query", "insub:anonymous");
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();

        // The create element is written only when at least one of its three attributes is set, so
        // a query with just items becomes a pure list request.
        if (chat != null || nearby != null || group != null) {
            xml.halfOpenElement("create");
            if (chat != null) {
                xml.optAttribute("chat", String.valueOf(chat));
            }

            if (group != null) {
                xml.optAttribute("group", String.valueOf(group));
            }

            if (nearby != null) {
                xml.optAttribute("nearby", nearby);
            }

            xml.closeEmptyElement();
        }

        // Even an empty list is enough to emit list; for example, items = new ArrayList<>() with
        // the other fields null yields a query holding only an empty list element.
        if (items != null) {
            xml.emptyElement("list");
        }

        return xml;
    }

    public static final class AnonymousQueryProvider extends IQProvider {
        @Override
        public Element parse(XmlPullParser parser, int depth) throws XmlPullParserException, IOException {
            AnonymousQueryIq anonymousQuery = new AnonymousQueryIq();

            while (true) {
                if (parser == null) {
                    continue;
                }

                parser.next();
                // The name is read right after next() so that the end-tag check below can tell the
                // closing query tag apart from other end tags.
                final String queryTag = parser.getName();
                final int tagType = parser.getEventType();

                if (tagType == XmlPullParser.START_TAG) {
                    final String name = parser.getName();
                    if (name == null) {
                        continue;
                    }

                    // Each case value is paired with the equals test under it, so only the exact
                    // names create, item and list are handled, and every other start tag is
                    // skipped.
                    switch (name.hashCode()) {
                        case -1352294148:
                            if (name.equals("create")) {
                                // Moves the parser off the create start tag before the item parser
                                // reads from it.
                                parser.next();
                                anonymousQuery.createInfo = new MediaMessage.ItemParser().parse(parser);
                            }
                            break;

                        case 3242771:
                            if (name.equals("item")) {
                                List<MediaMessage> localItems = anonymousQuery.items;
                                if (localItems != null) {
                                    localItems.add(new MediaMessage.ItemParser().parse(parser));
                                } else {
                                    anonymousQuery.singleItem = new MediaMessage.ItemParser().parse(parser);
                                }
                            }
                            break;

                        case 3322014:
                            if (name.equals("list")) {
                                // Replaces items with a new empty list, so any items gathered
                                // under an earlier list are dropped.
                                anonymousQuery.items = new ArrayList<>();
                            }
                            break;
                    }

                } else if ((tagType == XmlPullParser.END_TAG)
                        && "query".equals(queryTag)) {
                    break;
                }
            }

            return anonymousQuery;
        }
    }
}
