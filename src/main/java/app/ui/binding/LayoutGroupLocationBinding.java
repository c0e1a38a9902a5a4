/*
 * Binds a location block layout, made up of a map card, a MapView, an address block, address and
 * distance texts and a next button, with no variables. mapBindings collects seven views. All of
 * them, including the root ConstraintLayout, go to LocationBlockBinding, and this class adds only
 * dirty-flag handling guarded by its own lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.gms.maps.MapView;
import com.prirorio.messenger.R;

public class LayoutGroupLocationBinding extends LocationBlockBinding {
  /**
   * Gives the six id-bearing views slots 1 to 6. The root is slot 0, so mapBindings is asked for 7
   * slots.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.mapBlock, 1);
    sViewsWithIds.put(R.id.mapView, 2);
    sViewsWithIds.put(R.id.addressBlock, 3);
    sViewsWithIds.put(R.id.address, 4);
    sViewsWithIds.put(R.id.distanceTV, 5);
    sViewsWithIds.put(R.id.nextIV, 6);
  }

  public long mDirtyFlags = -1L;

  public LayoutGroupLocationBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private LayoutGroupLocationBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Unlike the other bindings here, the root (slot 0) is passed up as the superclass's
    // rootLayout instead of being kept in this class. For example, slot 2 (mapView) must be a
    // MapView and slot 6 (nextIV) an ImageButton.
    super( bindingComponent, root, 0, (TextView) bindings[4], (RelativeLayout) bindings[3], (TextView) bindings[5], (ConstraintLayout) bindings[0], (CardView) bindings[1], (MapView) bindings[2], (ImageButton) bindings[6]);
    // This works only after super has run, because rootLayout is assigned in the superclass
    // constructor.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Holds the lock while reading, so the flags are read in step with writes from
        // invalidateAll and executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Rejects every variable id, since this layout binds no variables.
      return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
