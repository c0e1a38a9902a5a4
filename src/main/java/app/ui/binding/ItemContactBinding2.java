/*
 * Abstract base for a message row with an avatar, a content layout, an error icon, a card and an
 * included ClockMapBinding. Subclasses implement the four setters and keep their values in the
 * matching fields.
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
 * setEdited, setForwarded, setText and setDeleted each have a backing field. The parameter
 * names time and on do not match what the setters set.
 */
public abstract class ItemContactBinding2 extends ViewDataBinding {
    public Boolean mForwarded;
    public Boolean mDeleted;
    public Boolean mEdited;
    public String mText;
    public final AppCompatImageView avatarImage;
    public final RelativeLayout avatarBlock;
    public final ConstraintLayout contentLayout;
    public final MaterialCardView cardView;
    public final ImageView errorIcon;
    public final ClockMapBinding imageInclude;

    public abstract void setForwarded(Boolean time);

    public abstract void setText(String time);

    public abstract void setDeleted(Boolean on);

    public abstract void setEdited(Boolean on);

    /**
     * senderAvatar is accepted but not stored; the other six arguments are kept, and imageInclude
     * is an included binding rather than a view.
     */
    public ItemContactBinding2(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView avatarImage, RelativeLayout avatarBlock, ConstraintLayout contentLayout, ClockMapBinding imageInclude, ImageView errorIcon, MaterialCardView cardView, PorterShapeImageView senderAvatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.avatarBlock = avatarBlock;
        this.contentLayout = contentLayout;
        this.imageInclude = imageInclude;
        this.errorIcon = errorIcon;
        this.cardView = cardView;
    }
}
