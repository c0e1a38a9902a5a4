package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

/**
 * Base binding that exposes a single Chip.
 */
public abstract class ChipBinding2 extends ViewDataBinding {

    public final Chip mChip;

    public ChipBinding2(Object bindingComponent, View root, int localFieldCount, com.google.android.material.chip.Chip chip) {
        super(bindingComponent, root, localFieldCount);
        this.mChip = chip;
    }
}
