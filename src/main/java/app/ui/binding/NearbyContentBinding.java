/*
 * Holds the title, text and action button of the location request card, plus the checked flag. A
 * concrete binding passes its mapped views to the constructor and implements setChecked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_item_notif, the card of the discover list that asks for the location: a title,
 * a text and an action button.
 */
public abstract class NearbyContentBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleTV;

    @NonNull
    public final TextView notificationTV;

    @NonNull
    public final Button actionBtn;

    /**
     * Last value given to setChecked; null until set.
     */
    public Boolean checked;

    /**
     * Only stores the views, in the order of the parameters. Only a subclass can call it.
     */
    protected NearbyContentBinding(Object bindingComponent, View root, int localFieldCount,
                                   TextView titleTV, TextView notificationTV, Button actionBtn) {
        super(bindingComponent, root, localFieldCount);
        this.titleTV = titleTV;
        this.notificationTV = notificationTV;
        this.actionBtn = actionBtn;
    }

    /**
     * Takes a nullable Boolean, so the implementation must handle null as well as true and false.
     */
    public abstract void setChecked(@Nullable Boolean checked);
}
