/*
 * Abstract binding base for a sticker-style item. The constructor stores the located views in
 * final fields, and subclasses supply the setters for caption, unread, archived, muted and pinned.
 * Those values are kept in the public mutable fields declared here. statusBlock holds a nested
 * MessageStatusBinding object rather than a single view.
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

/**
 * Base for an item layout with avatar, header, body, badge and card views, plus an included
 * MessageStatusBinding as statusBlock.
 */
public abstract class ItemStickerBinding extends ViewDataBinding {
    public ItemStickerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView avatar, RelativeLayout header, ConstraintLayout body
            , MessageStatusBinding statusBlock, ImageView badge, MaterialCardView card
            , PorterShapeImageView sticker) {
        // _localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
        // observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.header = header;
        this.body = body;
        this.statusBlock = statusBlock;
        this.badge = badge;
        this.card = card;
    }

    public abstract void setCaption(String caption);

    public abstract void setUnread(Boolean unread);

    public abstract void setArchived(Boolean archived);

    public abstract void setMuted(Boolean muted);

    public abstract void setPinned(Boolean pinned);

    /**
     * These fields back the abstract setters. They are public and not final, and nothing in this
     * class reads them.
     */
    public String caption;
    public Boolean unread;
    public Boolean archived;
    public Boolean muted;
    public Boolean pinned;


    public final AppCompatImageView avatar;

    public final RelativeLayout header;

    public final ConstraintLayout body;

    public final MessageStatusBinding statusBlock;

    public final ImageView badge;

    public final MaterialCardView card;

}
