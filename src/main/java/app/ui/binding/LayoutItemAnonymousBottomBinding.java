/*
 * Binds an avatar layout and restyles its label and icon from one nullable anonymous flag.
 * setAnonymous stores the value in mAnonymous, raises bit 0x1 and requests a rebind; invalidateAll
 * raises 0x2 instead. executeBindings copies and clears the bits under the lock. If either bit is
 * set, it picks a bold or normal style and one of two drawables, then applies both. A null flag
 * counts as false.
 */
package app.ui.binding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public class LayoutItemAnonymousBottomBinding extends AnonymousAvatarBinding {
  /**
   * Maps three ids to slots 3 to 5; slots 0 to 2 (the container root, the label and the icon) come
   * from tags in the layout.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatarFrame, 3);
    sViewsWithIds.put(R.id.avatarIV, 4);
    sViewsWithIds.put(R.id.anonymousAvatar, 5);
  }

  public LayoutItemAnonymousBottomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private LayoutItemAnonymousBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in AnonymousAvatarBinding's parameter order: 5, 3, 4, 0, 1, 2.
    super(bindingComponent, root, 0
        , (ImageView) bindings[5]
        , (RelativeLayout) bindings[3]
        , (PorterShapeImageView) bindings[4]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[1]
        , (ImageView) bindings[2]
        );
    // Clears the tags on the three tagged views once the fields hold them.
    this.container.setTag(null);
    this.label.setTag(null);
    this.icon.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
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
  public void setAnonymous(@Nullable Boolean anonymous) {
    this.mAnonymous = anonymous;
    synchronized(this) {
      // Raising only 0x1 is enough, because executeBindings tests the mask 0x3, which covers both
      // this bit and the 0x2 bit set by invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    // 33 is the id that setVariable routes to this setter.
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot is taken and cleared under the lock, so a setAnonymous call made during this
      // pass raises a bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // safeUnbox below turns null into false, so an unset flag gives the normal style.
    Boolean anonymous = mAnonymous;
    int anonymousTextStyle = 0;
    Drawable anonymousIcon = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // the label is bold while the anonymous mode is on
      anonymousTextStyle = ViewDataBinding.safeUnbox(anonymous) ? Typeface.BOLD : Typeface.NORMAL;
      if ((dirtyFlags & 0x3L) != 0) {
        if (anonymousTextStyle != 0) {
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x4L;
        }
      }
      // Example: setAnonymous(true) gives BOLD, which is 1 and non-zero, so ic_anonymous_select is
      // loaded; false or null gives NORMAL, which is 0, so ic_anonymous_next is loaded.
      if (anonymousTextStyle != 0) {
        anonymousIcon = AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_anonymous_select);
      } else {
        anonymousIcon = AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_anonymous_next);
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null typeface, Android uses the default family in the given style.
      this.label.setTypeface(null, anonymousTextStyle);
      this.icon.setImageDrawable(anonymousIcon);
    }
  }
  /**
   * Starts with all bits set; the constructor's invalidateAll sets 0x2 so that the first pass
   * applies the style and icon.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): anonymous
      flag 1 (0x2L): null
      flag 2 (0x4L): anonymous is false
      flag 3 (0x8L): anonymous is true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 33 is accepted. Its value is cast to Boolean, so any other type throws
        // ClassCastException.
        boolean variableSet = true;
        if (33 == variableId) {
            setAnonymous((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
