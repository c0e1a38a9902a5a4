/*
 * Shares a member as a contact attachment in the current chat. The chat's roster comes from the
 * live avatar state, or from the saved avatar state when the live value or its roster is absent.
 * Nothing is sent when neither state yields a roster.
 */
package app.chat.ui;

import app.chat.model.attachment.ContactAttachment;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import user.model.BaseInfo;
import user.model.MemberItem;

public final class ReplyRequestTask extends Lambda<Unit> implements Function0<Unit> {
    public final MemberItem chatItem;
    public final ChatViewModel presenter;

    @Override
    public Unit invoke() {
        AvatarViewState avatarViewState = this.presenter.avatarStateLive.getValue();
        GroupInfo groupInfo;
        if (avatarViewState == null || (groupInfo = avatarViewState.roster) == null) {
            // Fall back to the last known state when the live value has no roster.
            AvatarViewState savedState = this.presenter.avatarState;
            if (savedState != null) {
                groupInfo = savedState.roster;
            } else {
                groupInfo = null;
            }
        }
        if (groupInfo != null) {
            // The member is wrapped as a BaseInfo inside a ContactAttachment and sent through the
            // view model's connection listener to the resolved roster.
            ContactAttachment attachment = new ContactAttachment(new BaseInfo(this.chatItem));
            this.presenter.connectionListener.sendItem(attachment, groupInfo);
        }
        return Unit.INSTANCE;
    }

    public ReplyRequestTask(ChatViewModel chatViewModel, MemberItem memberItem) {
        super(0);
        this.presenter = chatViewModel;
        this.chatItem = memberItem;
    }
}
