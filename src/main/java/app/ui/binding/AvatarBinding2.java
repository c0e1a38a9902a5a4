package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Binding for an avatar with status images and a name.
 */
public abstract class AvatarBinding2 extends ViewDataBinding {
    /**
     * These flags are boxed, so each may be null, and the setters below accept null.
     */
    public Boolean enabled;
    public Boolean pinned;
    public Boolean selected;
    public final ImageView badgeImage;
    public final PorterShapeImageView avatarImage;
    public final ImageView onlineImage;
    public final ImageView mutedImage;
    public final TextView nameText;

    /**
     * Subclasses pass views by position. Swapping two ImageView arguments would still compile but
     * bind the wrong view. Each view is stored under its parameter name without the View suffix,
     * for example badgeImageView becomes badgeImage.
     */
    public AvatarBinding2(final Object bindingComponent, final View root, final int localFieldCount,
                  final ImageView badgeImageView, final RelativeLayout avatarLayout,
                  final PorterShapeImageView avatarImageView, final ImageView onlineImageView,
                  final ImageView mutedImageView, final TextView nameTextView) {
        super(bindingComponent, root, localFieldCount);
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
    public abstract void setPinned(@Nullable final Boolean pinned);

    /**
     * Set selected flag.
     *
     * @param selected Flag.
     */
    public abstract void setSelected(@Nullable final Boolean selected);

    /**
     * Set enabled flag.
     *
     * @param enabled Flag.
     */
    public abstract void setEnabled(@Nullable final Boolean enabled);

}
