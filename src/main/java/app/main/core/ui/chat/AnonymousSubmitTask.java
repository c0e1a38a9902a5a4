/*
 * The task is run by invoking it as a Kotlin no-argument function, and it reads the chat, the
 * connection and both live data from the view model. invoke sends the request and waits for the
 * reply on the calling thread. On success it calls handleAnonymousItem, saves the roster row,
 * posts true to createResult and only then posts the row to createdChat. A missing chat posts
 * nothing, and every other failure posts only false.
 */
package app.main.core.ui.chat;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

import app.chat.anonymous.avatar.AvatarSelection;
import app.chat.ui.AnonymousViewModel;
import app.muc.forms.AnonymousQueryIq;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.xmpp.presence.ConnectionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The anonymous sheet's create button (missing in the first commit, written from its caller,
 * AnonymousNameClickListener): asks the server for a new anonymous identity toward the user of the
 * chat the sheet was opened on (an AnonymousQueryIq with {@code <create chat/>}), hands the answer
 * with the chosen name and avatar to ConnectionListener.handleAnonymousItem (the identity's vCard
 * and avatar, its stored record), then stores the identity's chat with that user (the identity's
 * address, the user as alias) and posts it for the chat screen to open. A refused request posts
 * false to createResult.
 */
public final class AnonymousSubmitTask extends Lambda<Unit> implements Function0<Unit> {

    public final AnonymousViewModel viewModel;
    public final AvatarSelection selection;

    public AnonymousSubmitTask(AnonymousViewModel viewModel, AvatarSelection selection) {
        super(0);
        this.viewModel = viewModel;
        this.selection = selection;
    }

    @Override
    public Unit invoke() {
        AvatarViewState state = viewModel.viewState.getValue();
        GroupInfo chat = state != null ? state.roster : null;
        // With no view state or no chat in it, nothing is sent and neither live data is posted.
        if (chat == null) {
            return Unit.INSTANCE;
        }
        // in a chat already written under an identity, the user is its alias
        String user = chat.alias != null ? chat.alias : chat.jid;
        ConnectionListener connection = viewModel.connection;
        AnonymousQueryIq request = new AnonymousQueryIq();
        request.setType(IQ.Type.set);
        Stanza answer;
        try {
            // The local part of the user's address must be a number, e.g. 1234@host gives 1234; a
            // missing '@' or a non-numeric part throws and ends as a false result.
            request.chat = Integer.valueOf(user.substring(0, user.indexOf('@')));
            StanzaCollector collector = connection.connection.createStanzaCollectorAndSend(request);
            answer = collector.nextResult();
        } catch (Exception e) {
            answer = null;
        }
        // A null (no reply within the reply timeout) and an error reply both fail the instanceof
        // test, and a reply without createInfo or its jid is refused as well.
        if (!(answer instanceof AnonymousQueryIq) || ((AnonymousQueryIq) answer).createInfo == null
                || ((AnonymousQueryIq) answer).createInfo.jid == null) {
            viewModel.createResult.postValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }
        connection.handleAnonymousItem(answer, selection);
        String identity = ((AnonymousQueryIq) answer).createInfo.jid;
        // Mask -520 has every bit set except 0, 1, 2 and 9, and mask2 15 sets bits 0..3, so only
        // identity, user, DIRECT and the chat's name are used and every other property takes its
        // default.
        GroupInfo anonymousChat = new GroupInfo(identity, user, GroupType.DIRECT, null, null, null, null, 0, false,
                chat.name, null, null, null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false, false,
                false, null, null, null, null, null, null, null, null, null, null, -520, 15);
        connection.rosterStore.saveRosterDefault(anonymousChat);
        viewModel.createResult.postValue(Boolean.TRUE);
        viewModel.createdChat.postValue(anonymousChat);
        return Unit.INSTANCE;
    }
}
