/*
 * Action-list callback that opens the system dialer with a number taken from the roster's comment
 * field. The dialer is launched through the renderer's fragment.
 */
package app.group.profile;

import android.content.Intent;
import android.net.Uri;

import app.group.adapters.ActionAdapter;
import app.roster.ChatItem;
import app.roster.GroupInfo;

import kotlin.jvm.internal.Intrinsics;

public final class DialNumberAction implements ActionAdapter.ActionListener {
    public final GroupProfileRenderer renderer;
    public final ChatItem groupInfo;

    public DialNumberAction(GroupProfileRenderer groupProfileRenderer, ChatItem chatItem) {
        this.renderer = groupProfileRenderer;
        this.groupInfo = chatItem;
    }

    @Override // app.group.adapters.ActionAdapter.ActionListener
    public void onAction(ActionAdapter.ActionItem actionItem) {
        // The tapped item is only null-checked; the number always comes from the ChatItem held by
        // this listener.
        Intrinsics.checkNotNullParameter(actionItem, "item");
        GroupInfo roster = this.groupInfo.roster;
        // A null roster passes a null number to Uri.fromParts. The DIAL action only prefills the
        // dialer and places no call.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", roster != null ? roster.comment : null, null));
        this.renderer.fragment.startActivity(intent, null);
    }
}
