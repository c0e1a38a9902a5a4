/*
 * Abstract base binding for a settings item layout. The constructor keeps the icon, two
 * RelativeLayout blocks, a nested MessageStatusBinding and the card as final fields. Subclasses
 * implement setVisible, setText and setEnabled.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class SettingsItemBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean checked;


    public final AppCompatImageView icon;
    public final RelativeLayout topBlock;
    public final RelativeLayout bottomBlock;
    public final MessageStatusBinding toolbarBinding;
    public final MaterialCardView card;
    /**
     * visible and text start as null, and nothing in this class assigns them.
     */
    public Boolean visible;
    public String text;

    /**
     * obj and i2 go straight to ViewDataBinding as the binding component and the count of locally
     * observed fields.
     */
    public SettingsItemBinding(Object obj, View view, int i2, AppCompatImageView icon, RelativeLayout topBlock, RelativeLayout bottomBlock, MessageStatusBinding toolbarBind, MaterialCardView card, PorterShapeImageView checked) {
        super(obj, view, i2);
        this.icon = icon;
        this.topBlock = topBlock;
        this.bottomBlock = bottomBlock;
        this.toolbarBinding = toolbarBind;
        this.card = card;
    }

    public abstract void setVisible(Boolean visible);

    public abstract void setText(String text);

    public abstract void setEnabled(Boolean enabled);
}
