/*
 * Maps a mention row's avatar, name and nick views and its LinearLayout container into
 * UserInfoBaseBinding, and binds no data to them. The constructor locates the container by tag and
 * the three views by id, then calls invalidateAll. Every later pass only clears the single dirty
 * bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

 public class LayoutMentionUserBinding
     extends UserInfoBaseBinding {

     /**
      * View ids mapped to slots 1 to 3; slot 0 is the container, located by tag.
      */
     public static final SparseIntArray sViewsWithIds = new SparseIntArray();
     static {
         sViewsWithIds.put(R.id.contactAvatarItemTV, 1);
         sViewsWithIds.put(R.id.contactNameItemTV, 2);
         sViewsWithIds.put(R.id.contactNick, 3);
     }

     /**
      * The starting -1 is replaced by 1 when the constructor calls invalidateAll.
      */
     public long mDirtyFlags = -1L;

     public LayoutMentionUserBinding(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root) {
         // Four slots cover indices 0 to 3.
         this(bindingComponent, root, ViewDataBinding.mapBindings(
             bindingComponent,
             root,
             4,
             null,
             sViewsWithIds));
     }

     private LayoutMentionUserBinding(DataBindingComponent bindingComponent, View root, Object[] mapped) {
         super(
               bindingComponent,
               root,
               0,
               (PorterShapeImageView) mapped[1],
               (TextView) mapped[2],
               (TextView) mapped[3],
               (LinearLayout) mapped[0]);
         // Clears the tag that was used to locate the container.
         this.container.setTag(null);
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
         // Clearing the flag is the whole pass, because no view depends on a variable;
         // hasPendingBindings is false right after.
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
