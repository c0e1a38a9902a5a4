/*
 * Connects the media materials layout to its base binding. The public constructor has mapBindings
 * fill the slot array, and the private one passes the empty text and the autofit list up and keeps
 * the root itself. After the root is tagged with this binding, invalidateAll sets bit 0x1 and
 * schedules a pass; executeBindings clears it again. Resetting those flags is the only state this
 * class changes after construction.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.materials.media.AutofitRecyclerView;

/**
 * Media tab binding with three slots. Slot 0 is the root, found by tag; slots 1 and 2 are the list
 * and the empty text, found through viewIds.
 */
public class FragmentMaterialsMediaBindingImpl
  extends FragmentMaterialsMediaBinding
{
  public static final SparseIntArray viewIds = new SparseIntArray();
  /**
   * All bits are set until the constructor's invalidateAll sets 0x1.
   */
  public long dirtyFlags = -1L;
  public final RelativeLayout mediaRoot;
  
  static
  {
    viewIds.put(R.id.mediaList, 1);
    viewIds.put(R.id.emptyTV, 2);
  }
  
  public FragmentMaterialsMediaBindingImpl(DataBindingComponent bindingComponent, View root)
  {
    // Adding an id to viewIds needs this count raised, or mapBindings has no slot for the new
    // view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds));
  }
  
  // Takes the views found by mapBindings, indexed as in viewIds.
  private FragmentMaterialsMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The super constructor takes the text first and the list second, so slot 2 is passed before
    // slot 1.
    super(bindingComponent, root, 0, (TextView)bindings[2], (AutofitRecyclerView)bindings[1]);
    this.mediaRoot = ((RelativeLayout)bindings[0]);
    // Clears the tag that mapBindings used to find the root.
    this.mediaRoot.setTag(null);
    // Lets the base class find this binding from the root view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      // No expressions are bound, so a pass only clears the flags.
      this.dirtyFlags = 0L;
      return;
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
      // The single bit 0x1 marks a pending pass with nothing to update.
      this.dirtyFlags = 1L;
    }
    // Schedules the pass that ends in executeBindings.
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable fields: the local field count is 0.
    return false;
  }

    /**
     * No variables are declared, so every variable id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
