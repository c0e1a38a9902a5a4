/*
 * Maps a notification message card's views into CardBaseBinding's fields and binds no data to
 * them. The constructor locates the root card by tag and the other seven views by id, then calls
 * invalidateAll so the binding starts with one pending pass. With no variables and no observed
 * fields, setVariable and onFieldChange reject every input.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

 public class LayoutItemNotifMessageBinding
     extends CardBaseBinding {

     /**
      * View ids mapped to slots 1 to 7; slot 0 is the root card, located by tag.
      */
     public static final SparseIntArray sViewsWithIds = new SparseIntArray();
     static {
         sViewsWithIds.put(R.id.chatItemRL, 1);
         sViewsWithIds.put(R.id.avatarBlock, 2);
         sViewsWithIds.put(R.id.chatListItemAvatarIV, 3);
         sViewsWithIds.put(R.id.anonymousAvatar, 4);
         sViewsWithIds.put(R.id.image_status, 5);
         sViewsWithIds.put(R.id.chatListItemNameTV, 6);
         sViewsWithIds.put(R.id.chatListItemSubmesTV, 7);
     }

     /**
      * The starting -1 is replaced by 1 when the constructor calls invalidateAll.
      */
     public long mDirtyFlags = -1L;

     public LayoutItemNotifMessageBinding(@Nullable DataBindingComponent bindingComponent,
                                          @NonNull View root) {
         // Eight slots cover indices 0 to 7.
         this(bindingComponent, root, ViewDataBinding.mapBindings(
             bindingComponent,
             root,
             8,
             null,
             sViewsWithIds));
     }

     private LayoutItemNotifMessageBinding(DataBindingComponent bindingComponent, View root, Object[] mapped) {
         // The 0 means no observed fields; the casts follow CardBaseBinding's parameter order.
         super(
               bindingComponent,
               root,
               0,
               (ImageView) mapped[4],
               (RelativeLayout) mapped[2],
               (CardView) mapped[0],
               (RelativeLayout) mapped[1],
               (PorterShapeImageView) mapped[3],
               (TextView) mapped[6],
               (TextView) mapped[7],
               (AppCompatImageView) mapped[5]);
         // Clears the tag that was used to locate the root card.
         this.mboundView0.setTag(null);
         // Tags the root so the binding can be looked up from it.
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
             // Any nonzero value makes hasPendingBindings true until the next pass.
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
         // Only clears the flag, so hasPendingBindings() returns false after the first pass; no views are touched.
         synchronized(this) {
             mDirtyFlags = 0;
         }
     }
 

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This binding declares no variables, so every id is refused.
        return false;
    }
}
