/*
 * Binds the empty-message layout, which has only its root view and no variables. The constructor
 * stores that root as contentView, clears its tag and marks the binding dirty. setVariable and
 * onFieldChange reject every input.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

 public class MessageEmptyBinding
     extends PlainBaseBinding {

     /**
      * The starting -1 is replaced by 1 in the constructor's invalidateAll.
      */
     public long mDirtyFlags = -1L;

     @NonNull
     public final View contentView;

     public MessageEmptyBinding(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root) {
         // One slot and no id map, so only the tagged root view is mapped.
         this(bindingComponent, root, ViewDataBinding.mapBindings(
             bindingComponent,
             root,
             1,
             null,
             null));
     }

     private MessageEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] mapped) {
         super(
               bindingComponent,
               root,
               0);
         // Slot 0 is the layout's root view.
         this.contentView = (View) mapped[0];
         this.contentView.setTag(null);
         root.setTag(R.id.dataBinding, this);
         invalidateAll();
     }

     @Override
     public boolean hasPendingBindings() {
         synchronized(this) {
             if (mDirtyFlags != 0) {
                 return true;
             }
         }
         return false;
     }

     @Override
     public void invalidateAll() {
         synchronized(this) {
             // One bit is enough, because nothing else is tracked.
             mDirtyFlags = 0x1L;
         }
         requestRebind();
     }

     @Override
     public boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
         return false;
     }
     @Override
     public void executeBindings() {
         // Only clears the pending flag, so hasPendingBindings() is false after the first pass.
         synchronized(this) {
             mDirtyFlags = 0;
         }
     }
 

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }
}
