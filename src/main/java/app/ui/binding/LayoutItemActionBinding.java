/*
 * Binds an action card row. The icon, title, highlight, badge count and three models arrive
 * through setters, and a click on the card is forwarded to the avatar model. Each setter stores
 * its value, sets its own dirty bit under the lock and requests a rebind; executeBindings then
 * updates only the views whose bits are set. The click listener is attached during the full rebind
 * the constructor triggers, and onViewClicked reads the three model fields at click time.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.chat.util.ChatUtilsKt;
import app.roster.ChatItem;
import app.roster.viewmodel.ChatListAdapter;
import app.ui.click.ClickDispatcher;

 public class LayoutItemActionBinding
     extends CardItemBaseBinding implements ClickDispatcher.ClickCallback {

     /**
      * Bits: avatarModel 0x1, icon 0x2, highlighted 0x4, userModel 0x8, badgeCount 0x10, itemModel
      * 0x20, title 0x40, full rebind 0x80; the starting -1 is replaced by 0x80 in the constructor.
      */
     public long mDirtyFlags = -1L;

     /**
      * Built with this binding as its ClickCallback and source id 1, and set on the card during a
      * full rebind.
      */
     @NonNull
     public final View.OnClickListener mCallback4;

     @NonNull
     public final ImageView mboundView1;

     @NonNull
     public final TextView mboundView2;

     public LayoutItemActionBinding(@Nullable DataBindingComponent bindingComponent,
                                    @NonNull View[] root) {
         // Three slots hold the card at 0, the image at 1 and the text at 2; all three are located
         // by tag, because no id map is given.
         this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
     }

     private LayoutItemActionBinding(DataBindingComponent bindingComponent, View[] root, Object[] mapped) {
         super(
               bindingComponent,
               root[0],
               0,
               (CardView) mapped[0]);
         // Clears the tags that were used to locate these views.
         mboundView0.setTag(null);
         this.mboundView1 = (ImageView) mapped[1];
         mboundView1.setTag(null);
         this.mboundView2 = (TextView) mapped[2];
         mboundView2.setTag(null);
         // Tags the root views so the binding can be found from them.
         setRootTag(root);
         // listeners
         mCallback4 = new ClickDispatcher(this, 1);
         invalidateAll();
     }

     @Override
     public void setIcon(
             @Nullable Drawable icon_) {
         this.icon = icon_;
         synchronized(this) {
             mDirtyFlags |= 0x2L;
         }
         notifyPropertyChanged(23);
         requestRebind();
     }

     @Override
     public void setHighlighted(
             @Nullable Boolean highlighted_) {
         this.highlighted = highlighted_;
         synchronized(this) {
             mDirtyFlags |= 0x4L;
         }
         notifyPropertyChanged(46);
         requestRebind();
     }

     @Override
     public void setBadgeCount(
             @Nullable Integer badgeCount_) {
         this.badgeCount = badgeCount_;
         synchronized(this) {
             mDirtyFlags |= 0x10L;
         }
         notifyPropertyChanged(9);
         requestRebind();
     }

     @Override
     public void setTitle(
             @Nullable String title_) {
         this.title = title_;
         synchronized(this) {
             mDirtyFlags |= 0x40L;
         }
         notifyPropertyChanged(49);
         requestRebind();
     }

     @Override
     public void setUserModel(
             @Nullable ChatListAdapter.RosterAction userModel_) {
         // Bit 0x8 is in no mask of executeBindings, so a new user model changes no view; the
         // value is read only when the card is clicked.
         this.userModel = userModel_;
         synchronized(this) {
             mDirtyFlags |= 0x8L;
         }
         notifyPropertyChanged(64);
         requestRebind();
     }

     @Override
     public void setItemModel(
             @Nullable ChatItem itemModel_) {
         // Like the user model, bit 0x20 drives no view, and the item model is read only at click
         // time.
         this.itemModel = itemModel_;
         synchronized(this) {
             mDirtyFlags |= 0x20L;
         }
         notifyPropertyChanged(52);
         requestRebind();
     }

     @Override
     public void setAvatarModel(
             @Nullable ChatListAdapter.ContactInfo avatarModel_) {
         // Bit 0x1 drives no view either; the avatar model only decides whether a click does
         // anything.
         this.avatarModel = avatarModel_;
         synchronized(this) {
             mDirtyFlags |= 0x1L;
         }
         notifyPropertyChanged(18);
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
             // Assigns 0x80, which every mask in executeBindings includes, so no older bit needs
             // to be kept.
             mDirtyFlags = 0x80L;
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
             // Takes and clears the flags in one locked step, so a setter running during the pass
             // marks a new rebind instead of being lost.
             dirtyFlags = mDirtyFlags;
             mDirtyFlags = 0;
         }
         Drawable icon = this.icon;
         Boolean highlighted = this.highlighted;
         Integer badgeCount = this.badgeCount;
         String title = this.title;
         int cardBackgroundColor = 0;
         // Example: setBadgeCount(null) sets bit 0x10, safeUnbox gives 0, and the card background
         // becomes 0, a fully transparent ARGB colour.
         if ((dirtyFlags & 0x90L) != 0) {
             // the badge count value is used directly as the card colour
             cardBackgroundColor = ViewDataBinding.safeUnbox(badgeCount);
         }
         if ((dirtyFlags & 0x84L) != 0) {
             // The whole card's visibility follows the highlighted flag.
             ChatUtilsKt.setVisibleIfTrue(this.mboundView0, highlighted);
         }
         if ((dirtyFlags & 0x80L) != 0) {
             // The listener is set only on a full rebind; partial updates leave it in place.
             this.mboundView0.setOnClickListener(mCallback4);
         }
         if ((dirtyFlags & 0x90L) != 0) {
             this.mboundView0.setCardBackgroundColor(cardBackgroundColor);
         }
         if ((dirtyFlags & 0x82L) != 0) {
             this.mboundView1.setImageDrawable(icon);
         }
         if ((dirtyFlags & 0xc0L) != 0) {
             TextViewBindingAdapter.setText(this.mboundView2, title);
         }
     }

     @Override
     public final void onViewClicked(int sourceViewId, @Nullable
      View callbackViewArg_0) {
         // localize variables for thread safety
         ChatListAdapter.ContactInfo avatarModel = this.avatarModel;
         ChatListAdapter.RosterAction userModel = this.userModel;
         ChatItem itemModel = this.itemModel;

         // With no avatar model bound the click does nothing; the item and user models are passed
         // on even when null.
         if (avatarModel != null) {
             avatarModel.onAction(itemModel, userModel);
         }
     }
 

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Routes each known variable id to its setter; an unknown id returns false.
        if (23 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (46 == variableId) {
            setHighlighted((Boolean) variable);
        }
        else if (9 == variableId) {
            setBadgeCount((Integer) variable);
        }
        else if (49 == variableId) {
            setTitle((String) variable);
        }
        else if (64 == variableId) {
            setUserModel((ChatListAdapter.RosterAction) variable);
        }
        else if (52 == variableId) {
            setItemModel((ChatItem) variable);
        }
        else if (18 == variableId) {
            setAvatarModel((ChatListAdapter.ContactInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
