/*
 * Send action for the chat input. It reads the roster type from the view model's current state.
 * For any chat that is not NEARBY, the text message is sent directly. For NEARBY chats, the text
 * is sent only when requestLocationPermission returns true.
 */
package app.chat.ui;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class LinkCopyAction extends Lambda<Unit> implements Function0<Unit> {

    public final ChatViewActivity activity;

    public LinkCopyAction(ChatViewActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        KProperty[] properties = ChatViewActivity.bindingProperties;
        AvatarViewState state = activity.getViewModel().state.getValue();
        // groupInfo stays null when the state has no value yet, which leaves rosterType null
        // below.
        GroupInfo groupInfo = null;
        if (state != null) {
            groupInfo = state.roster;
        }
        GroupType rosterType = groupInfo != null ? groupInfo.rosterType : null;
        // Because the conditions short-circuit, location permission is requested only for NEARBY
        // chats. For example, a DIRECT chat sends at once, a null rosterType sends at once, and a
        // NEARBY chat whose permission call returns false sends nothing.
        if (rosterType == null || rosterType != GroupType.NEARBY || this.activity.getLocationHelper().requestLocationPermission(this.activity, true)) {
            ChatViewActivity.sendTextMessage(this.activity);
        }
        return Unit.INSTANCE;
    }
}
