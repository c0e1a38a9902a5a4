/*
 * Holds the views of one notification chat card so the holder of the binding can fill them
 * directly through final fields. It declares no variables and no setters, so nothing here changes
 * during a binding pass; every text and image is set by whoever holds the binding. The constructor
 * forwards the binding arguments to ViewDataBinding and stores the views in the order given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Views of layout_item_notif_message, a chat card of a message notification: avatar block (with the anonymous avatar), chat name, message line and status image.
 */
public abstract class CardBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView anonymousAvatar;

    @NonNull
    public final RelativeLayout avatarBlock;

    @NonNull
    public final CardView mboundView0;

    @NonNull
    public final RelativeLayout chatItemRL;

    /**
     * The field type is the app's PorterShapeImageView, so the layout must use that class here or
     * the subclass's cast fails.
     */
    @NonNull
    public final PorterShapeImageView chatListItemAvatarIV;

    @NonNull
    public final TextView chatListItemNameTV;

    @NonNull
    public final TextView chatListItemSubmesTV;

    @NonNull
    public final AppCompatImageView image_status;

    /**
     * Order matters: the two TextViews and the two RelativeLayouts can be swapped by a subclass
     * without a compile error, which would bind the wrong view.
     */
    protected CardBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView anonymousAvatar, RelativeLayout avatarBlock, CardView mboundView0, RelativeLayout chatItemRL, PorterShapeImageView chatListItemAvatarIV, TextView chatListItemNameTV, TextView chatListItemSubmesTV, AppCompatImageView image_status) {
        super(bindingComponent, root, localFieldCount);
        this.anonymousAvatar = anonymousAvatar;
        this.avatarBlock = avatarBlock;
        this.mboundView0 = mboundView0;
        this.chatItemRL = chatItemRL;
        this.chatListItemAvatarIV = chatListItemAvatarIV;
        this.chatListItemNameTV = chatListItemNameTV;
        this.chatListItemSubmesTV = chatListItemSubmesTV;
        this.image_status = image_status;
    }
}
