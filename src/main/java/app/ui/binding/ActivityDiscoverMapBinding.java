/*
 * Binds the discover-map layout's views and applies one variable, openedFolder, to them.
 * Construction runs mapBindings over the root to collect views into a ten-slot array and hands
 * them to DiscoverMapBinding. It then calls invalidateAll so the first executeBindings updates
 * everything. setOpenedFolder, or setVariable with id 37, stores the value, sets a dirty bit and
 * requests a rebind. executeBindings later reads and clears dirtyFlags under the object lock and
 * pushes only the changed values into views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.prirorio.messenger.R;

import app.chat.util.ChatUtilsKt;

public class ActivityDiscoverMapBinding
  extends DiscoverMapBinding
{
  /**
   * Maps layout view ids to slots in the array mapBindings fills. Slot 0 is the root; slots 1 and
   * 2 are found through view tags rather than this map, which is why the constructor clears those
   * views' tags.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();
  /**
   * Bit set of pending changes: 0x1 is openedFolder and 0x4 is a full rebind. It starts with every
   * bit set; the constructor's invalidateAll narrows it to 4.
   */
  public long dirtyFlags = -1L;
  public final CoordinatorLayout rootLayout;
  
  static
  {
    viewIds.put(R.id.mapView, 3);
    viewIds.put(R.id.appBarFolder, 4);
    viewIds.put(R.id.membersToolbar, 5);
    viewIds.put(R.id.navigationBlock, 6);
    viewIds.put(R.id.navigationIcon, 7);
    viewIds.put(R.id.chipView, 8);
    viewIds.put(R.id.locationBtn, 9);
  }
  
  public ActivityDiscoverMapBinding(DataBindingComponent bindingComponent, View root)
  {
    // 10 is the slot count: the root in slot 0 plus indexes up to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIds));
  }
  
  // Takes the views found by mapBindings, indexed as in viewIds.
  private ActivityDiscoverMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (AppBarLayout)bindings[4], (Chip)bindings[8], (ImageButton)bindings[9], (MapView)bindings[3], (ImageView)bindings[1], (Toolbar)bindings[5], (ConstraintLayout)bindings[6], (ImageButton)bindings[7], (LinearLayout)bindings[2]);
    // Clears the binding tag mapBindings used to find this view, now that it is held in a field.
    this.folderIcon.setTag(null);
    this.rootLayout = ((CoordinatorLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.membersLayout.setTag(null);
    // Lets DataBindingUtil.getBinding(root) return this object.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    long flags;
    synchronized (this)
    {
      // Reading and clearing together under the lock means a setter running at the same time
      // either lands in this pass or leaves its bit for the next one.
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    Boolean openedFolder = this.openedFolder;
    // Each mask pairs a variable's dirty bit with the invalidate-all bit.
    long openedFolderDirty = 5L & flags;
    if ((flags & 0x6) != 0L) {
      // Passes a fixed null rather than a variable, so this runs only on a full rebind or when bit
      // 0x2 is set.
      ChatUtilsKt.setVisibleIfTrue(this.folderIcon, null);
    }
    if (openedFolderDirty != 0L) {
      ChatUtilsKt.setVisibleIfTrue(this.membersLayout, openedFolder);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Assigns rather than ORs, so any pending bits collapse into the full-rebind bit, which both
      // masks in executeBindings include.
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public void setOpenedFolder(Boolean openedFolder)
  {
    // The field is written before the dirty bit is set, so a pass that sees the bit also reads the
    // new value.
    this.openedFolder = openedFolder;
    synchronized (this)
    {
      this.dirtyFlags |= 0x1;
    }
    // 37 is the same id that setVariable routes to this method.
    notifyPropertyChanged(37);
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and changes nothing.
        if (37 == variableId) {
            setOpenedFolder((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
