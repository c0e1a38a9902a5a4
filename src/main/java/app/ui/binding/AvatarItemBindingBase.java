/*
 * Holds the views of an avatar item layout for a concrete binding to fill: a shape-masked avatar
 * image, a content block, an error icon and a label. It declares no variables and no binding logic
 * of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class AvatarItemBindingBase extends ViewDataBinding {

    public final PorterShapeImageView avatar;
    public final RelativeLayout contentBlock;
    public final ImageView errorIcon;
    public final TextView label;

    /**
     * The avatarBlock argument is taken but not kept.
     */
    public AvatarItemBindingBase(Object bindingComponent, View root, int localFieldCount, PorterShapeImageView avatar, RelativeLayout avatarBlock, ImageView errorIcon, RelativeLayout contentBlock, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.errorIcon = errorIcon;
        this.contentBlock = contentBlock;
        this.label = label;
    }
}
