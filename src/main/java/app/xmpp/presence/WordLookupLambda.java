/*
 * For each mention, e calls contactStore.searchPartialWithList with the mention text, rosterJid
 * and users. The same users list object is passed on every call, so one instance used across a
 * text hands all its mentions' lookups the same list.
 */
package app.xmpp.presence;

import java.util.List;

import app.chat.model.attachment.TextAttachment;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import chat.message.ext.MediaContent;
import chat.message.ext.UserList;
import kotlin.Unit;
import user.model.BaseInfo;

/**
 * Called for each @mention in a text being sent: the mentioned word is looked up among the chat's
 * members (the chat's own jid skipped), and the users found are collected for the mention list.
 */
public final class WordLookupLambda implements t0.x.b.p<String, Integer, Unit> {
    public final String rosterJid;
    public final ConnectionListener session;
    public final TextAttachment item;
    /**
     * The list given to every lookup; whatever searchPartialWithList puts in it stays there
     * between calls of e.
     */
    public final List<BaseInfo> users;
    public final GroupInfo roster;
    public final UserList userList;
    public final MediaContent content;
    public final ChatMessage message;

    public WordLookupLambda(String rosterJid, ConnectionListener session, TextAttachment item, List<BaseInfo> users,
                            GroupInfo roster, UserList userList, MediaContent content, ChatMessage message) {
        this.rosterJid = rosterJid;
        this.session = session;
        this.item = item;
        this.users = users;
        this.roster = roster;
        this.userList = userList;
        this.content = content;
        this.message = message;
    }

    @Override
    public Unit e(String mention, Integer start) {
        this.session.contactStore.searchPartialWithList(mention, this.rosterJid, this.users);
        return Unit.INSTANCE;
    }
}
