/*
 * Abstract base for an incoming message item. It keeps a check image, left and right blocks, an
 * included CitedTextBinding and a card view as public final fields, storing them under names other
 * than the argument names. Subclasses implement setChecked and setName.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class IncomingMessageBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public String mName;


    public final AppCompatImageView imageView;
    public final RelativeLayout leftBlock;
    public final RelativeLayout rightBlock;
    /**
     * Holds the contentBinding argument, which is an included layout's binding rather than a view.
     */
    public final CitedTextBinding nameBinding;
    public final MaterialCardView cardView;

    /**
     * Not assigned in this class. It stays null until some code sets it.
     */
    public String label;

    public abstract void setChecked(Boolean isChecked);

    public abstract void setName(String name);

    public IncomingMessageBinding(Object component, View root, int fieldCount, AppCompatImageView checkIV, RelativeLayout leftBlock, RelativeLayout rightBlock, CitedTextBinding contentBinding, MaterialCardView contentCV, PorterShapeImageView mapIV) {
        super(component, root, fieldCount);
        this.imageView = checkIV;
        this.leftBlock = leftBlock;
        this.rightBlock = rightBlock;
        this.nameBinding = contentBinding;
        this.cardView = contentCV;
    }
}
