/*
 * Keeps a search input and an ObservableText tab in step in both directions. setSelectedTab
 * registers the tab and marks it dirty, executeBindings copies the tab's text into the input, and
 * textListener copies user edits back into the tab. All paths share one dirty bitmask, always
 * changed under synchronized(this). Bit 0x1 means the tab reference changed, 0x2 means the tab
 * reported field 44, and 0x4 means everything is invalid. The constructor maps fifteen views and
 * then invalidates, so the first pass both sets the text and installs the watcher.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prirorio.messenger.R;

import app.chat.anonymous.avatar.ObservableText;

public class LayoutAnonymousBottomSettingsBinding extends MainTabsBinding {

    /**
     * Maps each layout id to its slot in the array that mapBindings fills. Slots 2 to 14 come from
     * here, slot 0 is the root, and slot 1 has no entry.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.nameTV, 4);
        sViewsWithIds.put(R.id.messageTextInput, 5);
        sViewsWithIds.put(R.id.actionBlock, 6);
        sViewsWithIds.put(R.id.revealBlock, 7);
        sViewsWithIds.put(R.id.revealIV, 8);
        sViewsWithIds.put(R.id.revealTV, 9);
        sViewsWithIds.put(R.id.nextIV1, 10);
        sViewsWithIds.put(R.id.deleteBlock, 11);
        sViewsWithIds.put(R.id.deleteIV, 12);
        sViewsWithIds.put(R.id.deleteTV, 13);
        sViewsWithIds.put(R.id.nextIV2, 14);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    public InverseBindingListener textListener = new InverseBindingListener() {
        // Runs on text changes once executeBindings has attached this listener, which happens only
        // on a 0x4 pass. It reads the current input text and passes it to setText when a tab is
        // bound. With no tab bound, the edit is dropped.
        @Override
        public void onChange() {
            // writes the edited text back to selectedTab.text
            String t = searchInput.getText().toString();
            // Copying the field to a local makes the null check and the write use the same
            // reference.
            ObservableText selectedTab = mSelectedTab;
            boolean selectedTabJavaLangObjectNull = false;



            // The flag is true when a tab is bound.
            selectedTabJavaLangObjectNull = (selectedTab) != (null);
            if (selectedTabJavaLangObjectNull) {




                selectedTab.setText(((java.lang.String) (t)));
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = -1L;

    /**
     * 15 is the size of the bindings array, covering slots 0 through 14.
     */
    public LayoutAnonymousBottomSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private LayoutAnonymousBottomSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared: the selected tab, which setSelectedTab registers at index
        // 0. Each cast picks a view by slot. The slot must hold that type, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.prirorio.messenger.ui.base.view.CustomViewPager) bindings[3]
            );
        // Slot 0 is the root NestedScrollView.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.searchInput.setTag(null);
        // Stores this binding on the root view after the tags above are cleared.
        setRootTag(root);
        // Sets bit 0x4, so the first executeBindings also installs the text watcher.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 already covers every binding and the
                // narrower bits add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still owed. This includes the -1L start value, which lasts
        // until invalidateAll replaces it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Only local field 0, the selected tab, is observed. Any other id returns false, so no
        // rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedTab((ObservableText) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedTab(ObservableText SelectedTab, int fieldId) {
        // Field id 0 sets 0x1 and field id 44 sets 0x2. Both lead to the same text refresh because
        // executeBindings tests the mask 0x7. Returning true asks ViewDataBinding for a rebind;
        // any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are taken and cleared in one locked step. A change reported while binding runs
        // then sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableText selectedTab = mSelectedTab;
        java.lang.String selectedTabText = null;
        // Any of the three bits re-reads the text. With no tab bound, selectedTabText stays null
        // and the input is given null text. Example: setSelectedTab leaves 0x1, and 0x1 & 0x7 is
        // nonzero, so the text is copied; 0x1 & 0x4 is zero, so the watcher step is skipped.
        if ((dirtyFlags & 0x7L) != 0) {
                if (selectedTab != null) {
                    // read selectedTab.text
                    selectedTabText = selectedTab.text;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.searchInput, selectedTabText);
        }
        // Only invalidateAll sets 0x4. The watcher is therefore attached on the first pass and
        // after each later invalidateAll, not on every tab change.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, textListener);
        }
    }
    @Override
    public void setSelectedTab(@Nullable ObservableText SelectedTab) {
        // Registers the new tab, which may be null, as local field 0, replacing any earlier
        // registration at that index. Its change notifications then reach onFieldChange.
        updateRegistration(0, SelectedTab);
        this.mSelectedTab = SelectedTab;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(24) reports the new variable to this binding's observers.
        // requestRebind then schedules executeBindings to apply bit 0x1.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 24 is the only id this layout accepts. Any other id leaves the binding
        // untouched and returns false.
        if (24 == variableId) {
            setSelectedTab((ObservableText) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
