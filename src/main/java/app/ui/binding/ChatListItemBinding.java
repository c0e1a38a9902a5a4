/*
 * Abstract base binding for a chat list row. Its constructor receives fourteen views and keeps
 * nine of them as public final fields. The avatar image, avatar label, avatar text, map and map
 * card are passed in but not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

public abstract class ChatListItemBinding extends ViewDataBinding {

    public final RelativeLayout avatarRoot;

    public final TextView nameText;

    public final RelativeLayout avatarBlock;

    public final TextView subtitleText;

    public final RelativeLayout unreadBlock;

    public final ImageView onlineIcon;

    public final ImageView statusIcon;

    public final ImageView checkIcon;

    public final ImageView mapIcon;

    public ChatListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout chatListItemAvatarRL, ImageView chatListItemAvatarIV, RelativeLayout chatListItemAvatarLabel, TextView chatListItemAvatarText, TextView chatListItemNameTV, RelativeLayout chatListItemSubtitleBlock, TextView chatListItemSubtitleTV, RelativeLayout chatListItemUnread, ImageView chatListItemUserState, ImageView chatListItemUserStatusIV, ImageView checkIV, MapView map, CardView mapNearby, ImageView tvOffers) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarRoot = chatListItemAvatarRL;
        this.nameText = chatListItemNameTV;
        // avatarBlock holds the view passed as chatListItemSubtitleBlock; ItemChatListBinding
        // fills that parameter from slot 3.
        this.avatarBlock = chatListItemSubtitleBlock;
        this.subtitleText = chatListItemSubtitleTV;
        this.unreadBlock = chatListItemUnread;
        this.onlineIcon = chatListItemUserState;
        this.statusIcon = chatListItemUserStatusIV;
        this.checkIcon = checkIV;
        // mapIcon holds the view passed as tvOffers; ItemChatListBinding fills it from slot 9.
        this.mapIcon = tvOffers;
    }
}
