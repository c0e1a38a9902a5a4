/*
 * Binds the folder list screen's layout to one Integer position variable and shows that number as
 * the app bar title. The constructor maps views into slots through sViewsWithIds, hands them to
 * AppBarBinding and then calls invalidateAll so the first pass binds everything. setPosition and
 * invalidateAll set dirty bits under the instance lock and request a rebind. executeBindings later
 * takes and clears those bits, then writes the title's text and visibility from the number.
 * setVariable routes variable id 65 to setPosition.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatUtilsKt;

import com.google.android.material.appbar.AppBarLayout;
import com.prirorio.messenger.R;

 public class ActivityFolderListBinding
     extends AppBarBinding {

     /**
      * Maps each view id to its slot in the array mapBindings returns. Slots 2 to 9 hold these
      * views, while slot 0 (the coordinator root) and slot 1 (the title) are located by tag, which
      * is why the constructor clears the tags of those two views.
      */
     public static final SparseIntArray sViewsWithIds = new SparseIntArray();
     static {
         sViewsWithIds.put(R.id.appBarFolder, 2);
         sViewsWithIds.put(R.id.folderToolbar, 3);
         sViewsWithIds.put(R.id.navigationIcon, 4);
         sViewsWithIds.put(R.id.avatarFrame, 5);
         sViewsWithIds.put(R.id.avatarIV, 6);
         sViewsWithIds.put(R.id.custom_toolbar_title, 7);
         sViewsWithIds.put(R.id.descrTV, 8);
         sViewsWithIds.put(R.id.foldersRV, 9);
     }

     /**
      * Bit 0x1 marks a new position and bit 0x2 a full rebind; the all-ones start value is
      * replaced by 0x2 when the constructor calls invalidateAll.
      */
     public long mDirtyFlags = -1L;

     @NonNull
     public final CoordinatorLayout coordinator;

     public ActivityFolderListBinding(@Nullable DataBindingComponent bindingComponent,
                                      @NonNull View root) {
         // Ten slots cover indices 0 to 9, the highest index in sViewsWithIds.
         this(bindingComponent, root, ViewDataBinding.mapBindings(
             bindingComponent,
             root,
             10,
             null,
             sViewsWithIds));
     }

     private ActivityFolderListBinding(DataBindingComponent bindingComponent, View root, Object[] mapped) {
         // The slot order must match AppBarBinding's parameter order; the 0 means this binding
         // observes no fields, so onFieldChange has nothing to handle.
         super(
               bindingComponent,
               root,
               0,
               (AppBarLayout) mapped[2],
               (FrameLayout) mapped[5],
               (ImageView) mapped[6],
               (TextView) mapped[1],
               (TextView) mapped[7],
               (TextView) mapped[8],
               (Toolbar) mapped[3],
               (RecyclerView) mapped[9],
               (ImageButton) mapped[4]);
         this.titleView.setTag(null);
         this.coordinator = (CoordinatorLayout) mapped[0];
         this.coordinator.setTag(null);
         // Tags the root so the binding can later be looked up from its view.
         root.setTag(R.id.dataBinding, this);
         invalidateAll();
     }

     @Override
     public void setPosition(
             @Nullable Integer position_) {
         // The value is stored before the bit is set, so a pass that sees the bit also sees the
         // new position.
         this.position = position_;
         synchronized(this) {
             mDirtyFlags |= 0x1L;
         }
         // Uses the same id 65 that setVariable matches.
         notifyPropertyChanged(65);
         requestRebind();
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
             // Assigns instead of ORing, because 0x2 alone matches the 0x3 mask in
             // executeBindings, so older bits need not be kept.
             mDirtyFlags = 0x2L;
         }
         requestRebind();
     }

     @Override
     public boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
         return false;
     }
     @Override
     public void executeBindings() {
         long dirtyFlags = 0;
         synchronized(this) {
             // Takes and clears the flags in one locked step, so a change arriving during binding
             // sets a fresh bit and triggers another pass instead of being lost.
             dirtyFlags = mDirtyFlags;
             mDirtyFlags = 0;
         }
         java.lang.Integer position = this.position;
         java.lang.String stringValueOfPosition = null;
         int jPositionViewInt0Int10x1 = 0;
         boolean boolStringValueOfPositionLength0PositionViewInt0Int10x1 = false;

        if((dirtyFlags & 0x3) != 0) {

             // safeUnbox turns a null position into 0; for example null gives 0, so the title is
             // hidden and reads "0", while 3 gives a visible title reading "3".
             jPositionViewInt0Int10x1 = ViewDataBinding.safeUnbox(position);

            // Only positive numbers show the title; 0 and negatives hide it.
            boolStringValueOfPositionLength0PositionViewInt0Int10x1 = jPositionViewInt0Int10x1 > 0;
            stringValueOfPosition = java.lang.String.valueOf(jPositionViewInt0Int10x1);
         }
        // Same 0x3 mask as the block above, so the views are touched only when their values were
        // computed.
        if ((dirtyFlags & 0x3L) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.titleView, boolStringValueOfPositionLength0PositionViewInt0Int10x1);
            TextViewBindingAdapter.setText(this.titleView, stringValueOfPosition);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable.
        if (65 == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
