/*
 * Builds the list of anonymous-mode actions for the current chat and publishes it through the view
 * model's actions value. Two facts choose the items: whether an anonymous identity is already
 * stored for this roster jid, and the chat's type. Each item pairs an AnonymousAction with a
 * handler object that receives this task, so the handlers reach the same state and view model. The
 * list is built fresh on every invoke and set as a whole, so repeated runs replace the earlier
 * list rather than add to it.
 */
package app.chat.ui;

import app.chat.ContactManager;
import app.chat.model.AnonymousUser;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.util.Strings;

import com.prirorio.messenger.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import user.model.BaseInfo;

public final class BuildActionsTask extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Supplies the roster, which invoke dereferences without a null check, so it must already be
     * set when the task runs.
     */
    public final AvatarViewState anonymousState;
    public final ChatViewModel presenter;

    @Override
    public Unit invoke() {
        GroupInfo groupInfo = this.anonymousState.roster;
        ArrayList<ChatViewModel.ActionItem> arrayList = new ArrayList<>();
        ContactManager contactManager = this.presenter.contactManager;
        String rosterJid = groupInfo.jid;
        // This lookup result alone picks between the two main branches, and the chat type then
        // chooses the items inside each branch.
        AnonymousUser anonymousUser = contactManager.anonymousDao.findByRosterJid(rosterJid);
        ChatViewModel.ActionItem lastItem;
        if (anonymousUser != null) {
            // Already anonymous in this chat.
            if (groupInfo.type != GroupType.DIRECT) {
                ContactManager manager = this.presenter.contactManager;
                // The SWITCH_TO label shows the name stored for the account that is currently
                // signed in.
                String name = manager.userExtDao.findNameByJId(manager.getCurrentJid());
                ChatViewModel.AnonymousAction switchTo = ChatViewModel.AnonymousAction.SWITCH_TO;
                String title = this.presenter.context.getString(switchTo.getTitle());
                // The SWITCH_TO title serves as a format string, and the name is its single
                // argument.
                String label = Strings.format(new Object[]{name}, 1, title, "java.lang.String.format(format, *args)");
                SwitchIdentityHandler switchHandler = new SwitchIdentityHandler(this);
                arrayList.add(this.presenter.new ActionItem(switchTo, true, label, switchHandler));
                // NEARBY chats get no REVEAL item, and other group types get SWITCH_TO, REVEAL and
                // CHANGE_NICK in that order.
                if (groupInfo.type != GroupType.NEARBY) {
                    ContactEventHandler revealHandler = new ContactEventHandler(this, anonymousUser);
                    arrayList.add(this.presenter.new ActionItem(ChatViewModel.AnonymousAction.REVEAL, true, revealHandler));
                }
                HistoryEventHandler changeNickHandler = new HistoryEventHandler(this, groupInfo);
                lastItem = this.presenter.new ActionItem(ChatViewModel.AnonymousAction.CHANGE_NICK, true, changeNickHandler);
            } else {
                // Direct chats offer REVEAL, NORMAL_CHAT and NEW_CHAT, in that order.
                GroupEventHandler revealHandler = new GroupEventHandler(this, groupInfo);
                arrayList.add(this.presenter.new ActionItem(ChatViewModel.AnonymousAction.REVEAL, true, revealHandler));
                ServiceEventHandler normalChatHandler = new ServiceEventHandler(this);
                arrayList.add(this.presenter.new ActionItem(ChatViewModel.AnonymousAction.NORMAL_CHAT, true, normalChatHandler));
                TypingEventHandler newChatHandler = new TypingEventHandler(this, groupInfo);
                lastItem = this.presenter.new ActionItem(ChatViewModel.AnonymousAction.NEW_CHAT, true, newChatHandler);
            }
            arrayList.add(lastItem);
        } else if (groupInfo.type != GroupType.DIRECT) {
            // Loads the stored anonymous identities for this roster, and only the first one feeds
            // the label and the preselected jid.
            List anonymousList = ContactManager.findAnonymous$default(this.presenter.contactManager, groupInfo.jid, null, 2);
            // A mutable holder shared with ContactStateHandler so the handler sees the jid picked
            // here. It stays null when the list is empty or the first identity has no first
            // contact.
            Ref.ObjectRef selectedJid = new Ref.ObjectRef<>();
            selectedJid.element = null;
            AnonymousUser firstUser;
            BaseInfo firstContact;
            if (!anonymousList.isEmpty() && (firstUser = (AnonymousUser) CollectionsKt.firstOrNull(anonymousList)) != null && (firstContact = firstUser.firstContact()) != null) {
                selectedJid.element = firstContact.jid;
            } else {
                firstContact = null;
            }
            // With no identities the label uses the anonymous_mode string. With identities it uses
            // the first contact's nickname, which is null when that contact is missing.
            String nickName = !anonymousList.isEmpty() ? firstContact != null ? firstContact.nickName : null
                    : this.presenter.context.getString(R.string.anonymous_mode);
            ChatViewModel.AnonymousAction switchTo = ChatViewModel.AnonymousAction.SWITCH_TO;
            String title = this.presenter.context.getString(switchTo.getTitle());
            String label = Strings.format(new Object[]{nickName}, 1, title, "java.lang.String.format(format, *args)");
            ContactStateHandler switchHandler = new ContactStateHandler(this, selectedJid, firstContact, groupInfo);
            arrayList.add(this.presenter.new ActionItem(switchTo, true, label, switchHandler));
            // Queries again and adds CHANGE_NICK only when at least one identity exists, passing
            // the count to its handler.
            int n = ContactManager.findAnonymous$default(this.presenter.contactManager, groupInfo.jid, null, 2).size();
            if (n >= 1) {
                AnonymousActionFactory changeNickHandler = new AnonymousActionFactory(this, n, groupInfo);
                arrayList.add(this.presenter.new ActionItem(ChatViewModel.AnonymousAction.CHANGE_NICK, true, changeNickHandler));
            }
        } else {
            // A direct chat with no anonymous identity offers only NEW_CHAT.
            AnonymousActionFactoryAlt newChatHandler = new AnonymousActionFactoryAlt(this, groupInfo);
            lastItem = this.presenter.new ActionItem(ChatViewModel.AnonymousAction.NEW_CHAT, true, newChatHandler);
            arrayList.add(lastItem);
        }
        this.presenter.actions.setValue(arrayList);
        return Unit.INSTANCE;
    }

    public BuildActionsTask(AvatarViewState avatarViewState, ChatViewModel chatViewModel) {
        super(0);
        this.anonymousState = avatarViewState;
        this.presenter = chatViewModel;
    }
}
