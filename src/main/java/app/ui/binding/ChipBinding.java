/*
 * Abstract binding base for a layout holding one Chip, passing the component, root and field count
 * on to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

public abstract class ChipBinding
     extends ViewDataBinding {

     @NonNull
     public final Chip chipView;

     /**
      * Another name for chipView; both fields hold the same Chip instance.
      */
     public final Chip mChip;

     public ChipBinding(Object bindingComponent,
                        @NonNull View root,
                        int localFieldCount,
                        @NonNull Chip chipView) {
         super(bindingComponent, root, localFieldCount);
         this.chipView = chipView;
         this.mChip = chipView;
     }
}
