/*
 * Handles a click on a chat list entry and reaches the main screen activity through
 * owner.owner.activity. When the owner's tag check selects the near chat case, it runs a location
 * flow: ask for permission if it is missing, open near chat if location can be used, otherwise
 * open the screen that asks to allow location. Any other click opens the chat view for the item's
 * roster.
 */
package app.mainscreen.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.chat.system.ChatNavigator;
import app.chat.util.ChatUtilsKt;
import app.roster.ChatItem;
import app.roster.GroupInfo;

import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;

public final class ChatItemClickListener implements View.OnClickListener {
    /**
     * The owner supplies both the tag that picks the near chat branch and, through its own owner,
     * the activity used by every branch.
     */
    public final ChatSnackBarObserver owner;
    public final ChatItem item;

    @Override
    public final void onClick(View view) {
        // Items tagged near.chat.messenger.example go to near chat instead of a conversation.
        if (t0.x.c.j.a(owner.tag, "near.chat.messenger.example")) {
            // Permission is checked first, so canUseLocation is only consulted once permission is
            // already held.
            if(!owner.owner.activity.getLocationHelper().checkLocationPermission(owner.owner.activity)) {
                owner.owner.activity.getLocationHelper().requestLocationPermission(owner.owner.activity, true);
            } else if(owner.owner.activity.canUseLocation()) {
                owner.owner.activity.openNearChat();
            } else {
                owner.owner.activity.openLocationAllow();
            }
        } else {
            MainScreenActivity activity = owner.owner.activity;
            ChatItem item = this.item;
            GroupInfo roster;
            // The nickname resolved from the whole item overwrites the roster's name in place
            // before navigation; a null item or a null roster sends null to openChatView instead.
            if (item != null && (roster = item.roster) != null) {
                roster.name = ChatUtilsKt.resolveNickName(item);
            } else {
                roster = null;
            }
            ChatNavigator.openChatView(ChatNavigator.INSTANCE, activity, roster, null, null, null, null, null, false, 252);
        }
    }

    public ChatItemClickListener(ChatSnackBarObserver owner, View view, ChatItem item, Fragment fragment) {
        this.owner = owner;
        this.item = item;
    }
}
