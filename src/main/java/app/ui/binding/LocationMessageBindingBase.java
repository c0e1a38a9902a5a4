/*
 * Base binding for a location message row. It keeps the anonymous avatar, the avatar block, the
 * card, the root layout and an included ClockWidgetBinding. setSenderName and setAnonymous are
 * left for a subclass to implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class LocationMessageBindingBase extends ViewDataBinding {

    public final AppCompatImageView anonymousAvatar;
    public final RelativeLayout avatarBlock;
    public final MaterialCardView cardView;
    public final ClockWidgetBinding locationItem;
    public final RelativeLayout rootLayout;
    /**
     * A plain mutable field with no binding of its own; assigning it does not refresh any view.
     */
    public String senderName;

    /**
     * contentBlock is stored as rootLayout, and senderAvatar is accepted but not stored.
     */
    public LocationMessageBindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatImageView anonymousAvatar, RelativeLayout avatarBlock, RelativeLayout contentBlock, ClockWidgetBinding locationItem, MaterialCardView cardView, PorterShapeImageView senderAvatar) {
        super(bindingComponent, root, localFieldCount);
        this.anonymousAvatar = anonymousAvatar;
        this.avatarBlock = avatarBlock;
        this.rootLayout = contentBlock;
        this.locationItem = locationItem;
        this.cardView = cardView;
    }

    public abstract void setSenderName(String senderName);

    public abstract void setAnonymous(Boolean anonymous);
}
