/*
 * Binds a sent-sticker message card whose inner sticker item is an included layout with its own
 * binding, headerBinding. setPinned, setOnline and setSubtitle store a value, set a dirty bit and
 * request a rebind. executeBindings forwards the dirty values through headerBinding's setters and
 * then runs that binding's own pending work. invalidateAll and hasPendingBindings cover
 * headerBinding as well. onFieldChange sets bit 1 when the nested binding reports a change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public class SendMessageLayoutStickerBinding
  extends ContactCardBinding
{
  /**
   * Seven slots; the card in slot 1 contains the item_message_sticker include, whose binding goes
   * into slot 2.
   */
  public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
  /**
   * Slots 3 to 6 are views found by id; slot 0 is the root.
   */
  public static final SparseIntArray viewIds;
  /**
   * Bits: 0x2 pinned (written by setOnline), 0x10 muted (written by setPinned), 0x20 subtitle,
   * 0x40 full rebind, 0x1 from onFieldChange. The constructor's invalidateAll replaces the initial
   * all-set value with 0x40.
   */
  public long dirtyFlags = -1L;
  
  static
  {
    includes.setIncludes(1, new String[] { "item_message_sticker" }, new int[] { 2 }, new int[] { R.layout.item_message_sticker });
    viewIds = new SparseIntArray();
    viewIds.put(R.id.avatarBlock, 3);
    viewIds.put(R.id.sender_avatar, 4);
    viewIds.put(R.id.anonymousAvatar, 5);
    viewIds.put(R.id.errorIV, 6);
  }
  
  public SendMessageLayoutStickerBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
  }
  
  // Takes the views found by mapBindings, indexed as in viewIds and includes.
  private SendMessageLayoutStickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // One local field, the included StickerIncludeBinding, watched as local field 0.
    super(bindingComponent, root, 1, (AppCompatImageView)bindings[5], (RelativeLayout)bindings[3], (ConstraintLayout)bindings[0], (StickerIncludeBinding)bindings[2], (ImageView)bindings[6], (MaterialCardView)bindings[1], (PorterShapeImageView)bindings[4]);
    this.contentLayout.setTag(null);
    ViewDataBinding headerBinding = this.headerBinding;
    if (headerBinding != null) {
      // Registers the nested binding as contained in this one.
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
    Boolean pinned = this.pinned;
    Boolean muted = this.muted;
    String subtitle = this.subtitle;
    // Each mask pairs a variable's dirty bit with the invalidate-all bit.
    long pinnedDirty = 0x42L & flags;
    long mutedDirty = 0x50L & flags;
    long subtitleDirty = flags & 0x60L;
    if ((0x48L & flags) != 0L) {
      // Fed null, so this runs only on a full rebind or when bit 0x8 is set.
      this.headerBinding.setEdited(null);
    }
    if (mutedDirty != 0L) {
      this.headerBinding.setMuted(muted);
    }
    if (subtitleDirty != 0L) {
      this.headerBinding.setSubtitle(subtitle);
    }
    if (pinnedDirty != 0L) {
      this.headerBinding.setPinned(pinned);
    }
    // Runs on every pass, even with no local bits, so the nested binding's own changes are
    // flushed.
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
    // Checked outside this object's lock; the nested binding guards its own flags.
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
      // 64 is 0x40, a bit that every mask in executeBindings includes.
      this.dirtyFlags = 64L;
    }
    this.headerBinding.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    boolean changed = false;
    if (localFieldId != 0) {
      return false;
    }
    StickerIncludeBinding headerBinding = (StickerIncludeBinding)object;
    // Only fieldId 0 sets bit 1, which no executeBindings mask reads but which keeps
    // hasPendingBindings true until the next pass.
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
  public void setMuted(Boolean muted) {}
  
  @Override
  public void setPinned(Boolean pinned)
  {
    // Stored in muted under bit 0x10, so executeBindings passes it to headerBinding.setMuted.
    this.muted = pinned;
    synchronized (this)
    {
      this.dirtyFlags |= 0x10;
    }
    notifyPropertyChanged(34);
    requestRebind();
  }
  
  @Override
  public void setOnline(Boolean online)
  {
    // Stored in pinned under bit 0x2, so executeBindings passes it to headerBinding.setPinned.
    this.pinned = online;
    synchronized (this)
    {
      this.dirtyFlags |= 0x2;
    }
    notifyPropertyChanged(36);
    requestRebind();
  }
  
  @Override
  public void setSubtitle(String subtitle)
  {
    this.subtitle = subtitle;
    synchronized (this)
    {
      this.dirtyFlags |= 0x20;
    }
    // 42 is the id that setVariable routes to this method.
    notifyPropertyChanged(42);
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (34 == variableId) {
            setPinned((Boolean) variable);
        }
        else if (36 == variableId) {
            setOnline((Boolean) variable);
        }
        else if (42 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            // Unknown ids return false and change nothing.
            variableSet = false;
        }
        return variableSet;
    }
}
