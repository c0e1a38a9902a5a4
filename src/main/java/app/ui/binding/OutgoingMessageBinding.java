/*
 * Holds the views of a text message row, including the contained binding of the included text
 * layout, and two nullable variables, title and selected. A concrete binding maps the views,
 * passes them in, and implements the setters to store the values.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Base binding of a text message row: the card holding the included text layout (stickerInclude,
 * item_message_text), the sender avatar block and the title and selected variables.
 */
public abstract class OutgoingMessageBinding extends ViewDataBinding {

    /**
     * Set once in the constructor. stickerInclude is itself a binding, not a view, so its own
     * views are reached through it.
     */
    public final AppCompatImageView anonymousAvatar;
    public final RelativeLayout senderBlock;
    public final RelativeLayout contentLayout;
    public final BaseSettingsBinding stickerInclude;
    public final MaterialCardView cardView;
    public final PorterShapeImageView senderAvatar;

    /** Last value given to setTitle; null until set. */
    @Nullable
    public String title;

    /** Last value given to setSelected; null until set. */
    @Nullable
    public Boolean selected;

    /**
     * The views and the included binding must be passed in the parameter order, and all of them
     * are only stored.
     */
    public OutgoingMessageBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatImageView anonymousAvatar, RelativeLayout senderBlock, RelativeLayout contentLayout,
            BaseSettingsBinding stickerInclude, MaterialCardView cardView, PorterShapeImageView senderAvatar) {
        super(bindingComponent, root, localFieldCount);
        this.anonymousAvatar = anonymousAvatar;
        this.senderBlock = senderBlock;
        this.contentLayout = contentLayout;
        this.stickerInclude = stickerInclude;
        this.cardView = cardView;
        this.senderAvatar = senderAvatar;
    }

    /**
     * Both setters take null, so an implementation must cope with an unset title or selection.
     */
    public abstract void setTitle(@Nullable String title);

    public abstract void setSelected(@Nullable Boolean selected);
}
