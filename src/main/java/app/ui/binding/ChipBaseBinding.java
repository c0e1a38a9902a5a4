/*
 * Stores the tag chip handed over by the subclass so the holder of the binding reaches it through
 * the chip field without a lookup.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

/**
 * Views of item_group_tag: one tag of a group, shown as a chip.
 */
public abstract class ChipBaseBinding extends ViewDataBinding {

    @NonNull
    public final Chip chip;

    protected ChipBaseBinding(Object bindingComponent, View root, int localFieldCount, Chip chip) {
        super(bindingComponent, root, localFieldCount);
        this.chip = chip;
    }
}
