/*
 * Parses the reply to LoginTask's auth IQ, for which LoginTask registers it before each login. It
 * walks the XML events, and for each token element it reads the created attribute and the token
 * text. It then queues a SaveRegistrationTask with the task's phone on the contact store's
 * taskQueue. Every exit returns null, so the parse produces no IQ object, and saving happens only
 * through the queued task.
 */
package app.xmpp.presence;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.chat.ContactManager;
import app.chat.SaveRegistrationTask;
import app.util.array.j;

public final class TokenIqProvider extends org.jivesoftware.smack.provider.IQProvider {

    public final LoginTask loginTask;

    public TokenIqProvider(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        j.e(parser, "parser");
        while (true) {
            // Each pass moves the parser forward by one event; events other than start tags and
            // end tags are skipped.
            int eventType = parser.next();
            if (eventType == XmlPullParser.END_DOCUMENT) {
                return null;
            }
            if (eventType == XmlPullParser.START_TAG) {
                if (j.a(parser.getName(), "token")) {
                    ContactManager contactManager = loginTask.session.contactStore;
                    // Reads the created attribute without a namespace; a missing attribute yields
                    // null, which is passed on as is.
                    String created = parser.getAttributeValue("", "created");
                    // nextText reads the element's text and leaves the parser on the token's end
                    // tag, so the next pass moves past that end tag.
                    String token = parser.nextText();
                    contactManager.taskQueue.enqueue(new SaveRegistrationTask(contactManager, loginTask.phone, token, created));
                }
            } else {
                // Parsing stops at end of document or at an end tag at depth 3, whichever comes
                // first.
                if (eventType == XmlPullParser.END_TAG && parser.getDepth() == 3) {
                    return null;
                }
            }
        }
    }
}
