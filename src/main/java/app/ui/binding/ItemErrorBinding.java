/*
 * Abstract base binding for a card-style list item with an avatar, an item block, an info layout,
 * a badge view, a check icon and a card. The constructor keeps six of the seven views it receives;
 * photo is not stored. It also declares three nullable state fields and four abstract setters for
 * subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class ItemErrorBinding extends ViewDataBinding {

    public final AppCompatImageView avatar;

    public final RelativeLayout itemBlock;

    public final ConstraintLayout infoLayout;

    public final ContentBadgeView badgeView;

    public final ImageView statusIcon;

    public final MaterialCardView cardView;

    /**
     * These state fields are mutable, public and null until assigned; nothing in this class writes
     * them.
     */
    public Boolean pinnedFlag;

    public String subtitleValue;

    public Boolean mutedFlag;

    public ItemErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView chatListItemAvatarIV, RelativeLayout chatListItemBlock, ConstraintLayout chatListItemInfoLayout, ContentBadgeView chatListItemUnreadView, ImageView checkIV, MaterialCardView itemCV, PorterShapeImageView photo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = chatListItemAvatarIV;
        this.itemBlock = chatListItemBlock;
        this.infoLayout = chatListItemInfoLayout;
        this.badgeView = chatListItemUnreadView;
        // statusIcon holds the view passed as checkIV.
        this.statusIcon = checkIV;
        this.cardView = itemCV;
    }

    /**
     * The setters are abstract, so how each value reaches the views depends on the subclass.
     */
    public abstract void setPinned(Boolean value);

    public abstract void setMuted(Boolean value);

    public abstract void setUnread(Boolean value);

    public abstract void setSubtitle(String value);

}
