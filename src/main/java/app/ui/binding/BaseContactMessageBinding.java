/*
 * Abstract base for a contact message row. It keeps the avatar image, the avatar and sender
 * blocks, the card and an included ClockMessageBinding, and declares setters for the anonymous
 * flag and sender name, whose backing fields the subclasses fill.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class BaseContactMessageBinding extends ViewDataBinding {
    public final AppCompatImageView avatarImage;
    public final RelativeLayout avatarBlock;
    public final MaterialCardView cardView;
    public final ClockMessageBinding contactInclude;
    public final RelativeLayout senderBlock;
    public Boolean mAnonymous;
    public String mSenderName;

    public abstract void setAnonymous(Boolean on);

    public abstract void setSenderName(String name);

    /**
     * senderAvatar is accepted but not stored, so a subclass that needs it must keep its own
     * reference.
     */
    public BaseContactMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView avatarImage, RelativeLayout avatarBlock, RelativeLayout senderBlock, ClockMessageBinding contactInclude, MaterialCardView cardView, PorterShapeImageView senderAvatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.avatarBlock = avatarBlock;
        this.senderBlock = senderBlock;
        this.contactInclude = contactInclude;
        this.cardView = cardView;
    }
}
