/*
 * Binds a received-file message card whose inner file item is an included layout with its own
 * binding, headerBinding. setEnabled and setLabel store a value, set a dirty bit and request a
 * rebind. executeBindings forwards the dirty values to headerBinding and then runs headerBinding's
 * own pending bindings. invalidateAll and hasPendingBindings also reach into headerBinding, so
 * that nested binding is dereferenced by every later call. onFieldChange sets bit 1 when the
 * nested binding reports a change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public class ReceiveMessageLayoutFileBinding
  extends LabeledCardBinding
{
  /**
   * Six slots; the card in slot 1 contains an include of item_message_file whose binding goes into
   * slot 2.
   */
  public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);
  /**
   * Holds the views found by id, slots 3 to 5; slot 0 is the root.
   */
  public static final SparseIntArray VIEW_IDS;
  /**
   * Bits: 0x8 checked (set by setEnabled), 0x80 label, 0x100 full rebind, 0x1 from onFieldChange.
   * It starts with every bit set, and the constructor's invalidateAll sets it to 0x100.
   */
  public long dirtyFlags = -1L;
  
  static
  {
    INCLUDES.setIncludes(1, new String[] { "item_message_file" }, new int[] { 2 }, new int[] { R.layout.item_message_file });
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.avatarBlock, 3);
    VIEW_IDS.put(R.id.sender_avatar, 4);
    VIEW_IDS.put(R.id.anonymousAvatar, 5);
  }
  
  public ReceiveMessageLayoutFileBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
  }
  
  // Takes the views found by mapBindings, indexed as in VIEW_IDS and INCLUDES.
  private ReceiveMessageLayoutFileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // One local field: the included binding, watched through onFieldChange as local field 0.
    super(bindingComponent, root, 1, (AppCompatImageView)bindings[5], (RelativeLayout)bindings[3], (RelativeLayout)bindings[0], (ToolbarIncludeBinding)bindings[2], (MaterialCardView)bindings[1], (PorterShapeImageView)bindings[4]);
    this.bottomBlock.setTag(null);
    ViewDataBinding headerBinding = this.headerBinding;
    if (headerBinding != null) {
      // Registers the nested binding as contained in this one, so ViewDataBinding treats it as
      // part of this binding.
      setContainedBinding(headerBinding);
    }
    this.cardView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    long flags;
    synchronized (this)
    {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    Boolean checked = this.checked;
    String label = this.label;
    // Each mask pairs a variable's dirty bit with the invalidate-all bit.
    long unreadDirty = 0x102L & flags;
    long showDirty = 0x104L & flags;
    long checkedDirty = 0x108L & flags;
    long anonymousDirty = 0x120L & flags;
    long labelDirty = flags & 0x180L;
    if ((0x140L & flags) != 0L) {
      // Fed null, so this runs only on a full rebind or when bit 0x40 is set.
      this.headerBinding.setEdited(null);
    }
    if (showDirty != 0L) {
      this.headerBinding.setShow(null);
    }
    if (labelDirty != 0L) {
      this.headerBinding.setLabel(label);
    }
    if (anonymousDirty != 0L) {
      this.headerBinding.setAnonymous(null);
    }
    if (unreadDirty != 0L) {
      this.headerBinding.setUnread(null);
    }
    if (checkedDirty != 0L) {
      this.headerBinding.setChecked(checked);
    }
    // Runs even when flags was 0, so the nested binding flushes its own pending changes on every
    // pass.
    executeBindingsOn(this.headerBinding);
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // Checked after the lock is released; the nested binding has its own flags and lock.
    if (this.headerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // The nested binding is invalidated too, and one rebind request then covers both.
      this.dirtyFlags = 256L;
    }
    this.headerBinding.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    boolean changed = false;
    // Only local field 0, the nested binding, is observed.
    if (localFieldId != 0) {
      return false;
    }
    ToolbarIncludeBinding headerBinding = (ToolbarIncludeBinding)object;
    // Only fieldId 0 sets bit 1. No mask in executeBindings includes that bit, but it keeps
    // hasPendingBindings true until the next pass, which still calls executeBindingsOn.
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
        changed = true;
      }
    }
    return changed;
  }
  
  @Override
  public void setChecked(Boolean checked) {}
  
  @Override
  public void setEnabled(Boolean enabled)
  {
    // Stored in checked, so executeBindings passes it to headerBinding.setChecked when bit 0x8 is
    // set.
    this.checked = enabled;
    synchronized (this)
    {
      this.dirtyFlags |= 0x8;
    }
    // 28 is the id that setVariable routes to this method.
    notifyPropertyChanged(28);
    requestRebind();
  }
  
  @Override
  public void setLabel(String label)
  {
    this.label = label;
    synchronized (this)
    {
      this.dirtyFlags |= 0x80;
    }
    notifyPropertyChanged(42);
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (42 == variableId) {
            setLabel((String) variable);
        }
        else {
            // Unknown ids return false and change nothing.
            variableSet = false;
        }
        return variableSet;
    }
}
