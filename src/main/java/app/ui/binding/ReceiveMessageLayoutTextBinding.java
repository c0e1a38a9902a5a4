/*
 * Binds a received text message layout that embeds an included item layout, and forwards its own
 * title and selected values into that inner binding. The constructor maps the views, registers the
 * included binding as a contained binding so its changes come back through onFieldChange, and
 * triggers a full rebind. The setters set dirty bits; executeBindings pushes the values into the
 * included binding and then runs that binding's pending pass at once. hasPendingBindings and
 * invalidateAll treat both bindings together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

 public class ReceiveMessageLayoutTextBinding
     extends OutgoingMessageBinding {

     public static final ViewDataBinding.IncludedLayouts sIncludes;
     public static final SparseIntArray sViewsWithIds;
     static {
         // Six slots; slot 1, the card, holds one include, the item_message_text layout, whose
         // binding goes in slot 2.
         sIncludes = new ViewDataBinding.IncludedLayouts(6);
         sIncludes.setIncludes(
             1,
             new String[] {"item_message_text"},
             new int[] {2},
             new int[] {R.layout.item_message_text});
         // Ids for slots 3 to 5; slots 0 and 1 are located by tag.
         sViewsWithIds = new SparseIntArray();
         sViewsWithIds.put(R.id.avatarBlock, 3);
         sViewsWithIds.put(R.id.sender_avatar, 4);
         sViewsWithIds.put(R.id.anonymousAvatar, 5);
     }

     /**
      * Bits: included-binding change 0x1, selected 0x2, title 0x10, full rebind 0x40; the starting
      * -1 is replaced by 0x40 in the constructor.
      */
     public long mDirtyFlags = -1L;

     public ReceiveMessageLayoutTextBinding(@Nullable DataBindingComponent bindingComponent,
                                            @NonNull View root) {
         this(bindingComponent, root, ViewDataBinding.mapBindings(
             bindingComponent,
             root,
             6,
             sIncludes,
             sViewsWithIds));
     }

     private ReceiveMessageLayoutTextBinding(DataBindingComponent bindingComponent, View root, Object[] mapped) {
         // The 1 is the observed field count, used by the included binding at local field 0.
         super(
               bindingComponent,
               root,
               1,
               (AppCompatImageView) mapped[5],
               (RelativeLayout) mapped[3],
               (RelativeLayout) mapped[0],
               (BaseSettingsBinding) mapped[2],
               (MaterialCardView) mapped[1],
               (PorterShapeImageView) mapped[4]);
         this.contentLayout.setTag(null);
         // Registers the included binding, so its property changes reach onFieldChange as local
         // field 0.
         setContainedBinding(this.stickerInclude);
         this.senderBlock.setTag(null);
         root.setTag(R.id.dataBinding, this);
         invalidateAll();
     }

     @Override
     public void setTitle(
             @Nullable String title_) {
         this.title = title_;
         synchronized(this) {
             mDirtyFlags |= 0x10L;
         }
         // Uses the id 42 that setVariable matches for the title.
         notifyPropertyChanged(42);
         requestRebind();
     }

     @Override
     public void setSelected(
             @Nullable Boolean selected_) {
         this.selected = selected_;
         synchronized(this) {
             mDirtyFlags |= 0x2L;
         }
         notifyPropertyChanged(30);
         requestRebind();
     }

     @Override
     public boolean hasPendingBindings() {
         synchronized(this) {
             if (mDirtyFlags != 0) {
                 return true;
             }
         }
         // Pending work in the included binding also counts, so a caller sees the pair as one
         // binding.
         if (stickerInclude.hasPendingBindings()) {
             return true;
         }
         return false;
     }

     @Override
     public void invalidateAll() {
         synchronized(this) {
             mDirtyFlags = 0x40L;
         }
         // Invalidating the include as well makes the next pass rebind it fully too.
         stickerInclude.invalidateAll();
         requestRebind();
     }

     @Override
     public boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
         switch (localFieldId) {
             case 0 :
                 return onChangeStickerInclude((BaseSettingsBinding) variable, fieldId);
         }
         return false;
     }
     private boolean onChangeStickerInclude(BaseSettingsBinding StickerInclude, int fieldId) {
         // field id 0 stands for all properties
         if (fieldId == 0) {
             // No mask in f() contains 0x1, so this bit only makes hasPendingBindings() report pending work.
             synchronized(this) {
                 mDirtyFlags |= 0x1L;
             }
             return true;
         }
         // Specific property changes of the include are ignored here; only its whole-object
         // notification marks this binding.
         return false;
     }

     @Override
     public void executeBindings() {
         long dirtyFlags = 0;
         synchronized(this) {
             dirtyFlags = mDirtyFlags;
             mDirtyFlags = 0;
         }
         java.lang.Boolean selected = this.selected;
         java.lang.String title = this.title;
         // Of the bits this class sets, only 0x40 matches 0x48, 0x60 and 0x44, so muted, archived
         // and notifications-enabled are set to null on each full rebind and left alone otherwise.
         if ((dirtyFlags & 0x48L) != 0) {
             this.stickerInclude.setMuted(null);
         }
         if ((dirtyFlags & 0x60L) != 0) {
             this.stickerInclude.setArchived(null);
         }
         if ((dirtyFlags & 0x50L) != 0) {
             // Example: setTitle("Hi") sets 0x10, so 0x50 matches and the include gets "Hi", while
             // 0x48 and 0x60 do not match.
             this.stickerInclude.setTitle(title);
         }
         if ((dirtyFlags & 0x44L) != 0) {
             this.stickerInclude.setNotificationsEnabled(null);
         }
         if ((dirtyFlags & 0x42L) != 0) {
             // The selected value is passed to the include as its pinned flag.
             this.stickerInclude.setPinned(selected);
         }
         // Runs the include's own pending pass now instead of waiting for a separate rebind.
         executeBindingsOn(this.stickerInclude);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (42 == variableId) {
            setTitle((String) variable);
        }
        else if (30 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
