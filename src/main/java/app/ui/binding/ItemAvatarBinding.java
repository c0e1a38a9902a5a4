/*
 * Abstract base binding for an item with a backdrop, a shaped avatar, a badge, a card, title and
 * subtitle texts and a content layout. The constructor keeps seven of the nine views it receives;
 * iconBlock and invitationCircles are not stored. The row data comes in through the abstract
 * setItem.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

import app.roster.ChatItem;

public abstract class ItemAvatarBinding extends ViewDataBinding {

    public final ImageView backdrop;

    public final PorterShapeImageView avatar;

    public final ImageView badge;

    public final CardView cardFrame;

    public final TextView titleText;

    public final ConstraintLayout contentLayout;

    public final TextView subtitleText;

    /**
     * avatar holds the view passed as icon, and badge holds the one passed as invitationIcon.
     */
    public ItemAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backdrop, RelativeLayout iconBlock, PorterShapeImageView icon, RelativeLayout invitationCircles, ImageView invitationIcon, CardView itemMiniatureCard, TextView name, ConstraintLayout nameSubtitleBlock, TextView subtext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backdrop = backdrop;
        this.avatar = icon;
        this.badge = invitationIcon;
        this.cardFrame = itemMiniatureCard;
        this.titleText = name;
        this.contentLayout = nameSubtitleBlock;
        this.subtitleText = subtext;
    }

    /**
     * Takes a ChatItem; the subclass decides how it is applied to the views.
     */
    public abstract void setItem(ChatItem value);

}
