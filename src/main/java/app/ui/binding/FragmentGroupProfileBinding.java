/*
 * Binds the group profile screen. A static table maps view ids to slots 6 to 24, and two included
 * layouts fill slots 4 and 5. The public constructor sends the mapped array through a private one
 * into the field-storing constructor. The only variable, mExpanded (id 19), is set through
 * setExpanded or setVariable, which raise bit 4 and request a rebind; executeBindings() then
 * colors the coordinator and toolbar and shows or hides the status text. Both includes feed
 * onFieldChange, and invalidateAll() and hasPendingBindings() also reach into them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.prirorio.messenger.ui.base.view.ExpandableTextView;
import androidx.databinding.DataBindingComponent;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import com.prirorio.messenger.R;
import app.chat.util.ChatUtilsKt;

public class FragmentGroupProfileBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final MaterialButton actionButton;
    public final Chip chip;
    public final LocationBlockBinding infoInclude;
    /**
     * Null until setExpanded runs; safeUnbox reads null as false.
     */
    public Boolean mExpanded;
    public final CoordinatorLayout coordinator;
    public final ExpandableTextView descriptionText;
    public final RecyclerView firstList;
    public final LinearLayout footerLayout;
    public final TextView footerText;
    public final RecyclerView itemsList;
    public final TextView membersCount;
    public final RecyclerView membersList;
    public final TextView nameText;
    public final RecyclerView secondList;
    public final TextView statusText;
    public final TextView subtitleText;
    public final Toolbar topToolbar;
    public final BaseLabelBinding titleInclude;
    public final ViewPager viewPager;

    /**
     * Keeps the views that callers use. infoBlock, lv, collapsingToolbarLayout, ll1 and
     * appBarImage are accepted but not stored.
     */
    public FragmentGroupProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton actionButton, RecyclerView itemsList, Chip chip, TextView nameText, ExpandableTextView descriptionText, CoordinatorLayout coordinator, TextView subtitleText, FrameLayout infoBlock, TextView statusText, ViewPager viewPager, BaseLabelBinding titleInclude, LinearLayout lv, LocationBlockBinding infoInclude, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbarLayout, LinearLayout ll1, RecyclerView firstList, RecyclerView secondList, ImageView appBarImage, TextView footerText, LinearLayout footerLayout, RecyclerView membersList, TextView membersCount, Toolbar topToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.itemsList = itemsList;
        this.chip = chip;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.coordinator = coordinator;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.viewPager = viewPager;
        this.titleInclude = titleInclude;
        this.infoInclude = infoInclude;
        this.appBar = appBar;
        this.firstList = firstList;
        this.secondList = secondList;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.membersList = membersList;
        this.membersCount = membersCount;
        this.topToolbar = topToolbar;
    }

    /**
     * Describes the two layouts included under slot 3: layout_group_location at slot 4 and
     * layout_group_leave at slot 5.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Slots for views found by id. Slots 0 to 5 are the root, the toolbar, the status text, the
     * footer layout and the two includes.
     */
    public static final SparseIntArray VIEW_IDS;
    /**
     * Slot 3, the view that INCLUDES names as holding both includes. It is read from the array in
     * the private constructor.
     */
    public LinearLayout footerLayout2;
    // Bit mask of pending rebinds; -1 marks everything dirty
    public long dirtyFlags;

    public FragmentGroupProfileBinding(DataBindingComponent component, View view) {
        // Array size 25 gives slots 0 to 24, matching the largest index in VIEW_IDS.
        this(component, view, mapBindings(component, view, 25, INCLUDES, VIEW_IDS));
    }

    private FragmentGroupProfileBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Local field count 2 allows tracked fields 0 and 1, which onFieldChange maps to the two
        // includes. The casts follow the field-storing constructor's parameters, not slot order;
        // for example actionButton comes from slot 24.
        this(component, view, 2, (MaterialButton) bindings[24], (RecyclerView) bindings[21], (Chip) bindings[19], (TextView) bindings[16], (ExpandableTextView) bindings[20], (CoordinatorLayout) bindings[0], (TextView) bindings[13], (FrameLayout) bindings[8], (TextView) bindings[2], (ViewPager) bindings[9], (BaseLabelBinding) bindings[5], (LinearLayout) bindings[12], (LayoutGroupLocationBinding) bindings[4], (AppBarLayout) bindings[6], (CollapsingToolbarLayout) bindings[7], (LinearLayout) bindings[14], (RecyclerView) bindings[23], (RecyclerView) bindings[22], (ImageView) bindings[10], (TextView) bindings[15], (LinearLayout) bindings[17], (RecyclerView) bindings[18], (TextView) bindings[11], (Toolbar) bindings[1]);
        // Every bit is set until invalidateAll() at the end narrows the flags to 8.
        this.dirtyFlags = -1;
        this.coordinator.setTag((Object) null);
        this.statusText.setTag((Object) null);
        // setContainedBinding makes this binding the container of the include, so rebind requests
        // from the include go through this binding.
        if (this.titleInclude != null) {
            setContainedBinding(this.titleInclude);
        }
        if (this.infoInclude != null) {
            setContainedBinding(this.infoInclude);
        }
        this.footerLayout2 = (LinearLayout) bindings[3];
        this.footerLayout2.setTag((Object) null);
        this.topToolbar.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // Runs last because it also invalidates both includes, which must already be assigned.
        invalidateAll();
    }

    static {
        ViewDataBinding.IncludedLayouts eVar = new ViewDataBinding.IncludedLayouts(25);
        INCLUDES = eVar;
        eVar.setIncludes(3, new String[]{"layout_group_location", "layout_group_leave"}, new int[]{4, 5}, new int[]{R.layout.layout_group_location, R.layout.layout_group_leave});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.main_appbar, 6);
        VIEW_IDS.put(R.id.main_collapsing, 7);
        VIEW_IDS.put(R.id.imageContent, 8);
        VIEW_IDS.put(R.id.imagePager, 9);
        VIEW_IDS.put(R.id.shadowIV, 10);
        VIEW_IDS.put(R.id.titleTV, 11);
        VIEW_IDS.put(R.id.linearLayout, 12);
        VIEW_IDS.put(R.id.groupName, 13);
        VIEW_IDS.put(R.id.membersBlock, 14);
        VIEW_IDS.put(R.id.subscibedTV, 15);
        VIEW_IDS.put(R.id.countMembers, 16);
        VIEW_IDS.put(R.id.tagBlock, 17);
        VIEW_IDS.put(R.id.tagsList, 18);
        VIEW_IDS.put(R.id.addChip, 19);
        VIEW_IDS.put(R.id.descriptionBlock, 20);
        VIEW_IDS.put(R.id.actionList, 21);
        VIEW_IDS.put(R.id.settingsList, 22);
        VIEW_IDS.put(R.id.memeberList, 23);
        VIEW_IDS.put(R.id.actionBtn, 24);
    }

    /**
     * Bits 4 (new mExpanded) and 8 (full refresh) form mask 12. When either is set, w =
     * safeUnbox(mExpanded) picks the colors. True gives a grey_alpha30 toolbar over a
     * background_light coordinator; false or null gives a transparent toolbar over colorPrimary.
     * Both includes are then executed whatever the flags, so their own pending work is flushed in
     * the same pass.
     */
    @Override
    public void executeBindings() {
        long j;
        int i;
        int i2;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean bool = this.mExpanded;
        if ((j & 12) != 0) {
            boolean w = safeUnbox(bool);
            if ((j & 12) != 0) {
                j |= w ? 32 : 16;
                j |= w ? 128 : 64;
            }
            i = getColorFromResource(this.topToolbar, w ? R.color.grey_alpha30 : android.R.color.transparent);
            if (w) {
                i2 = getColorFromResource(this.coordinator, android.R.color.background_light);
            } else {
                i2 = getColorFromResource(this.coordinator, R.color.colorPrimary);
            }
        } else {
            // With neither bit set these zero colors are never applied, because the write block
            // below tests the same mask.
            i = 0;
            i2 = 0;
        }
        if ((j & 12) != 0) {
            this.coordinator.setBackground(new ColorDrawable(i2));
            // Receives the boxed value, so null reaches setVisibleIfTrue unchanged.
            ChatUtilsKt.setVisibleIfTrue(this.statusText, bool);
            this.topToolbar.setBackground(new ColorDrawable(i));
        }
        executeBindingsOn(this.infoInclude);
        executeBindingsOn(this.titleInclude);
    }

    /**
     * Checks its own flags under the lock, then asks each include, so pending work in either
     * include keeps this binding pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.infoInclude.hasPendingBindings()) {
            return true;
        }
        if (this.titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets the flags to exactly 8 and drops any other pending bits. Both includes are reset before
     * requestRebind().
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        this.infoInclude.invalidateAll();
        this.titleInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Field 0, the location include, sets bit 1, and field 1, the label include, sets bit 2, but
     * only for change id 0. Any other field or change id returns false. executeBindings() tests
     * neither bit, so they only keep hasPendingBindings() true until the next pass.
     */
    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i == 0) {
            LayoutGroupLocationBinding locationBinding = (LayoutGroupLocationBinding) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (i != 1) {
            return false;
        } else {
            BaseLabelBinding leaveBinding = (BaseLabelBinding) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
    }

        /**
         * Stores the value before raising bit 4, so a pass that sees the bit reads the new value.
         * notifyPropertyChanged(19) reports the change under the id that setVariable accepts.
         */
        public void setExpanded(Boolean bool) {
        this.mExpanded = bool;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    /**
     * Only id 19 is accepted; a value that is not a Boolean or null throws ClassCastException in
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setExpanded((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
