/*
 * Holds view references for two avatar item layout shapes, plus three nullable flags. One
 * constructor keeps the avatar, badge and frame views; the other keeps the badge with the avatar,
 * online, muted and name views. Each constructor sets the other shape's views to null. The flag
 * setters only store their values: they set no dirty bit and request no rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class AvatarBinding
     extends ViewDataBinding {

     /**
      * Null when the binding was built through the second constructor.
      */
     @NonNull
     public final PorterShapeImageView avatarView;

     @NonNull
     public final ImageView badgeImage;

     @NonNull
     public final FrameLayout frameLayout;

    /**
     * Boxed, so each flag can also be null when unset.
     */
    public Boolean enabled;
    public Boolean pinned;
    public Boolean selected;
    /**
     * These four are null when the binding was built through the first constructor; badgeImage is
     * set by both constructors.
     */
    public final PorterShapeImageView avatarImage;
    public final ImageView onlineImage;
    public final ImageView mutedImage;
    public final TextView nameText;

     public AvatarBinding(Object bindingComponent,
                          @NonNull View root,
                          int localFieldCount,
                          @NonNull PorterShapeImageView avatarView,
                          @NonNull ImageView badgeImage,
                          @NonNull FrameLayout frameLayout) {
         super(bindingComponent, root, localFieldCount);
         this.avatarView = avatarView;
         this.badgeImage = badgeImage;
         this.frameLayout = frameLayout;
         this.avatarImage = null;
         this.onlineImage = null;
         this.mutedImage = null;
         this.nameText = null;
     }

    /**
     * The badge view fills badgeImage, the same field the first constructor uses, while avatarView
     * and frameLayout stay null.
     */
    public AvatarBinding(final Object bindingComponent, final View root, final int localFieldCount,
                  final ImageView badgeImageView, final RelativeLayout avatarLayout,
                  final PorterShapeImageView avatarImageView, final ImageView onlineImageView,
                  final ImageView mutedImageView, final TextView nameTextView) {
        super(bindingComponent, root, localFieldCount);
        avatarView = null;
        frameLayout = null;
        badgeImage = badgeImageView;
        avatarImage = avatarImageView;
        onlineImage = onlineImageView;
        mutedImage = mutedImageView;
        nameText = nameTextView;
    }

    /**
     * Set pinned flag.
     *
     * @param pinned Flag.
     */
    public void setPinned(@Nullable final Boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * Set selected flag.
     *
     * @param selected Flag.
     */
    public void setSelected(@Nullable final Boolean selected) {
        this.selected = selected;
    }

    /**
     * Set enabled flag.
     *
     * @param enabled Flag.
     */
    public void setEnabled(@Nullable final Boolean enabled) {
        this.enabled = enabled;
    }
}
