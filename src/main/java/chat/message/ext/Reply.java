/*
 * Holds a quoted message and reads it from a reply element. ReplyParser takes nick, id, stamp and
 * jid from the current start tag, then scans forward and collects the body and content children as
 * raw inner markup through readContent. Scanning stops at the first end tag named reply or at the
 * end of the document. MediaContent writes the same fields back out.
 */
package chat.message.ext;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.util.array.j;

public final class Reply {

    public String nick;
    public String id;
    public String stamp;
    public String jid;
    public String body;
    public String content;

    public static final class ReplyParser {
        public final Reply parse(XmlPullParser parser) throws XmlPullParserException, IOException {

            j.e(parser, "parser");

            Reply reply = new Reply();

            reply.nick = parser.getAttributeValue("", "nick");
            reply.id = parser.getAttributeValue("", "id");
            reply.stamp = parser.getAttributeValue("", "stamp");
            reply.jid = parser.getAttributeValue("", "jid");

            // Each readContent call consumes everything through the child's own end tag, so that
            // tag never reaches this loop.
            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG) {
                    if (j.a(parser.getName(), "body")) {
                        reply.body = readContent(parser);
                    }
                    // This is a separate check rather than an else. After readContent the parser
                    // sits on the body end tag, whose name is body, so this test fails for it.
                    if (j.a(parser.getName(), "content")) {
                        reply.content = readContent(parser);
                    }
                } else if (eventType == XmlPullParser.END_DOCUMENT
                    || (eventType == XmlPullParser.END_TAG && j.a(parser.getName(), "reply"))) {
                    break;
                }
            }

            return reply;
        }

        // Rebuilds the inner markup of the current element as text.
        public String readContent(XmlPullParser parser) throws XmlPullParserException, IOException {
            StringBuilder sb = new StringBuilder();
            // Depth starts at 1 because the parser is already on the element's start tag. It
            // reaches 0 at that element's matching end tag, which is not copied.
            var depth = 1;
            while (depth != 0) {
                int next = parser.next();
                if (next == XmlPullParser.START_TAG) {
                    depth++;
                    StringBuilder attrs = new StringBuilder();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        attrs.append(parser.getAttributeName(i) + "=\"" + parser.getAttributeValue(i) + "\" ");
                    }
                    // Every attribute is followed by a space and its value is copied unescaped, so
                    // <b id="1"> comes out as <b id="1" > and <i> as <i >.
                    sb.append("<" + parser.getName() + " " + attrs.toString() + ">");
                } else if (next == XmlPullParser.END_TAG) {
                    depth--;
                    if (depth > 0) {
                        sb.append("</" + parser.getName() + ">");
                    }
                } else {
                    // Any other event, including text, is appended through getText. For example,
                    // <body>hi <b>x</b></body> yields "hi <b >x</b>".
                    sb.append(parser.getText());
                }

            }
            return sb.toString();
        }
    }
}
