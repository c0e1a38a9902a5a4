/*
 * Writes and reads an IQ query in the insub:messages:statistics namespace whose body is a list of
 * item elements, one per chat. Writing turns each MessageStatisticsItem into an item with an
 * attribute for every non-null field. Parsing reverses this, reading each attribute back and
 * leaving absent ones null. The provider catches every failure, including number and date parse
 * errors, and rethrows it unchanged through sneakyThrow.
 */
package app.statistics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public final class MessageStatisticsQuery extends IQ {

    /**
     * Mutable list used in both directions: the provider appends to it and the builder reads it in
     * order.
     */
    public List<MessageStatisticsItem> statistics = new ArrayList<>();

    public MessageStatisticsQuery() {
        super("query", "insub:messages:statistics");
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(
            IQChildElementXmlStringBuilder xmlBuilder) {
        xmlBuilder.rightAngleBracket();

        for (MessageStatisticsItem childElement: statistics) {
            XmlStringBuilder itemBuilder;

            // Each item is built in its own builder and then appended, so its attributes stay
            // within one element.
            itemBuilder = new XmlStringBuilder();

            itemBuilder.halfOpenElement("item");

            // optAttribute skips a null value, so a missing jid simply leaves the attribute out.
            itemBuilder.optAttribute("jid", childElement.jid);

            Integer unreadCount = childElement.unreadCount;

            if (unreadCount != null) {
                itemBuilder.optAttribute("unread", String.valueOf(unreadCount));
            }

            Long lastId = childElement.lastId;

            if (lastId != null) {
                itemBuilder.optAttribute("last_id", String.valueOf(lastId));
            }

            Date lastTime = childElement.lastTime;

            if (lastTime != null) {
                // The time goes through the builder's Date overload, while the numeric fields are
                // turned into strings first.
                itemBuilder.optAttribute("last_time", lastTime);
            }

            Long firstUnreadId = childElement.firstUnreadId;

            if (firstUnreadId != null) {
                itemBuilder.optAttribute("first_unread_id", String.valueOf(firstUnreadId));
            }

            Integer messagesCount = childElement.messagesCount;

            if (messagesCount != null) {
                itemBuilder.optAttribute("messages_count", String.valueOf(messagesCount));
            }

            // Items have no body, yet are closed with a separate end tag, e.g. <item jid="a"
            // unread="2"></item>.
            itemBuilder.rightAngleBracket();

            itemBuilder.closeElement("item");

            xmlBuilder.append((CharSequence) itemBuilder);
        }

        return xmlBuilder;
    }

    public static final class MessageStatisticsProvider extends IQProvider {

        @Override
        public Element parse(XmlPullParser parser, int initialDepth) {
            try {
                List<MessageStatisticsItem> statisticsList;
                MessageStatisticsQuery query = new MessageStatisticsQuery();

                // Reads one event per pass until the end tag of query; elements other than item
                // are skipped.
                while (true) {
                    while (parser != null) {
                        parser.next();
                        String elementName = parser.getName();
                        switch (parser.getEventType()) {
                            case XmlPullParser.START_TAG:
                                if ("item".equals(parser.getName())) {
                                    statisticsList = query.statistics;
                                    MessageStatisticsItem item = new MessageStatisticsItem();

                                    // The empty namespace argument selects unprefixed attributes.
                                    item.jid = parser.getAttributeValue("", "jid");

                                    String unreadCountString =
                                            parser.getAttributeValue("", "unread");

                                    // A non-numeric value makes parseInt throw
                                    // NumberFormatException, which ends the whole parse through
                                    // the outer catch.
                                    item.unreadCount = unreadCountString == null
                                            ? null
                                            : Integer.parseInt(unreadCountString);

                                    String lastId =
                                            parser.getAttributeValue("", "last_id");

                                    item.lastId = lastId == null
                                            ? null
                                            : Long.parseLong(lastId);

                                    String lastTimeString =
                                            parser.getAttributeValue("", "last_time");

                                    if (lastTimeString != null) {
                                        // Times come without milliseconds or, failing that, with them.
                                        Date lastTime;
                                        try {
                                            SimpleDateFormat format = new SimpleDateFormat(
                                                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                                                    Locale.getDefault()
                                            );
                                            // Setting UTC makes the quoted Z match the time's real
                                            // zone; otherwise the default zone would shift the
                                            // result.
                                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                            // A value with milliseconds fails here, because the
                                            // pattern expects the literal Z where the dot appears.
                                            lastTime = format.parse(lastTimeString);
                                        } catch (ParseException e) {
                                            SimpleDateFormat format = new SimpleDateFormat(
                                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                                    Locale.getDefault()
                                            );
                                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                            // If this second pattern also fails, its
                                            // ParseException reaches the outer handler and aborts
                                            // the parse.
                                            lastTime = format.parse(lastTimeString);
                                        }
                                        item.lastTime = lastTime;
                                    }

                                    String firstUnreadId =
                                            parser.getAttributeValue("", "first_unread_id");

                                    item.firstUnreadId = firstUnreadId == null
                                            ? null
                                            : Long.parseLong(firstUnreadId);

                                    String messagesCount =
                                            parser.getAttributeValue("", "messages_count");

                                    item.messagesCount = messagesCount == null
                                            ? null
                                            : Integer.parseInt(messagesCount);

                                    // statisticsList points at query.statistics, so items are
                                    // appended in document order.
                                    statisticsList.add(item);
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                if ("query".equals(elementName)) {
                                    return query;
                                }
                                break;
                        }
                    }
                }
            } catch (Throwable thrown) {
                // sneakyThrow always throws; the throw keyword only gives the catch block a
                // statement that cannot complete normally.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions that the overridden signature does not declare.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased at run time, so the original throwable
            // propagates as-is without wrapping.
            throw (T) thrown;
        }
    }
}
