/*
 * Holds the views of a card with a MaterialButton and subtitle and footer texts. It also declares
 * a checked variable, whose binding a subclass supplies through setChecked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonBindingBase extends ViewDataBinding {

    public final RelativeLayout cardContainer;
    /**
     * A nullable Boolean, so null is a possible state distinct from false.
     */
    public Boolean checked;
    public final TextView footerText;
    public final MaterialButton button;
    public final TextView subtitleText;

    /**
     * The card and containerLayout arguments are accepted but not stored in any field.
     */
    public ButtonBindingBase(Object bindingComponent, View root, int localFieldCount, MaterialButton button, CardView card, RelativeLayout containerLayout, TextView subtitleText, RelativeLayout cardContainer, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.subtitleText = subtitleText;
        this.cardContainer = cardContainer;
        this.footerText = footerText;
    }

    public abstract void setChecked(Boolean checked);

}
