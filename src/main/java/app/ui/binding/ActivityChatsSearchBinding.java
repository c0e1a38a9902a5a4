/*
 * Binds one nullable Boolean, selected, onto the chat search screen's views. setSelected or
 * setVariable stores the value and sets a dirty bit, and invalidateAll sets the reset bit.
 * executeBindings later takes a snapshot of those bits under the object lock and clears them. When
 * either bit is set, the list gets a bottom padding of 72 dp or none, and the content block's
 * visibility is set from the same value. The private constructor ends with invalidateAll, so the
 * first pass updates both views even if setSelected is never called.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.system.DimensionUtils;
import app.chat.util.ChatUtilsKt;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.prirorio.messenger.R;

/**
 * The chat search layout's binding: the mapper builds it from the root view (the view constructor
 * below), and setSelected pads the list and shows the content block.
 */
public class ActivityChatsSearchBinding extends ViewDataBinding {
    public final RecyclerView recyclerList;
    public final Toolbar toolbar;
    public final ExtendedFloatingActionButton fabSecondary;
    public final ExtendedFloatingActionButton fabAction;
    /**
     * Read only by executeBindings, where null unboxes to false and gives zero padding.
     */
    public Boolean selected;

    /**
     * i is passed to ViewDataBinding as the observed-field count. The private constructor passes
     * 0, which matches onFieldChange never reporting a change.
     */
    public ActivityChatsSearchBinding(Object obj, View view, int i, AppBarLayout appBarLayout, RecyclerView recyclerView, ExtendedFloatingActionButton extendedFloatingActionButton, Toolbar toolbar2, ExtendedFloatingActionButton extendedFloatingActionButton2) {
        super(obj, view, i);
        this.recyclerList = recyclerView;
        this.fabAction = extendedFloatingActionButton;
        this.toolbar = toolbar2;
        this.fabSecondary = extendedFloatingActionButton2;
    }

  /**
   * Maps view ids to fixed slots 3 to 6 of the bindings array. Slots 0, 1 and 2 are not in this
   * map; the private constructor reads them as the root, the list and the content block.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.appBarRoster, 3);
    sViewsWithIds.put(R.id.rosterToolbar, 4);
    sViewsWithIds.put(R.id.mapBtn, 5);
    sViewsWithIds.put(R.id.searchBtn, 6);
  }

  @NonNull
  public CoordinatorLayout rootLayout;

  @NonNull
  public LinearLayout contentBlock;

  /**
   * The -1 start is overwritten with 2 when the private constructor calls invalidateAll.
   */
  public long mDirtyFlags = -1L;

  public ActivityChatsSearchBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActivityChatsSearchBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from argument order: slot 1 is the list, slot 5 goes to fabAction, 4 to
    // toolbar, 6 to fabSecondary and 3 to the app bar.
    this( bindingComponent, root, 0, (AppBarLayout) bindings[3], (RecyclerView) bindings[1], (ExtendedFloatingActionButton) bindings[5], (Toolbar) bindings[4], (ExtendedFloatingActionButton) bindings[6]);
    this.recyclerList.setTag(null);
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentBlock = (LinearLayout) bindings[2];
    this.contentBlock.setTag(null);
    setRootTag(root);
    // Sets the reset bit and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment rather than an OR, so any pending setSelected bit is replaced.
        // Reset bit 2 alone still matches the 0x3 mask, so nothing is lost.
        mDirtyFlags = 2;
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
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 16 is the only one accepted. A non-Boolean value throws ClassCastException on
    // the cast, and any other id returns false without touching state.
    if (16 == variableId) {
      setSelected((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSelected(@Nullable Boolean Selected) {
    this.selected = Selected;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Uses the same id 16 that setVariable accepts, so listeners of that property hear about the
    // change.
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are copied and cleared under the lock, so a setSelected call during the pass sets
      // a fresh bit and triggers another pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean selected = this.selected;
    int rosterEmptyPadding = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxSelected = false;

    if ((dirtyFlags & 0x3L) != 0) {

      // read androidx.databinding.ViewDataBinding.safeUnbox(selected)
      androidxDatabindingViewDataBindingSafeUnboxSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
      if((dirtyFlags & 0x3L) != 0) {
        if(androidxDatabindingViewDataBindingSafeUnboxSelected) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }


      // read safeUnbox(selected) ? DimensionUtils.dpToPx(72) : 0
      rosterEmptyPadding = ((androidxDatabindingViewDataBindingSafeUnboxSelected) ? (DimensionUtils.dpToPx(72)) : (0));
    }
    // Example: selected = true gives padding dpToPx(72). selected = null gives 0, and
    // setVisibleIfTrue receives the null as it is.
    if ((dirtyFlags & 0x3L) != 0) {
      ViewBindingAdapter.setPaddingBottom(this.recyclerList, rosterEmptyPadding);
      ChatUtilsKt.setVisibleIfTrue(this.contentBlock, selected);
    }
  }
}
