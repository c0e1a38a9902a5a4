/*
 * Binds the chat screen layout. The static table maps view ids to slots in the array that
 * mapBindings fills. The public constructor passes that array to the private one, which hands
 * typed views to BaseChatBinding, tags the root and calls invalidateAll(). invalidateAll() sets
 * the dirty flags and requests a rebind. executeBindings() then takes and clears the flags under
 * the lock and writes the title's text and visibility when bit 1 or 2 was set. No variables or
 * observable fields are accepted, so setVariable and onFieldChange always return false.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.view.MaxHeightRecyclerView;

public class ActivityChatViewBinding extends BaseChatBinding {
    /**
     * Maps each view id to its index in the bindings array, from 2 to 27. Slots 0 and 1, the root
     * layout and the title, have no entry here.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings() is true even before the
     * constructor's invalidateAll() replaces it with 2. Reads and writes happen under the lock on
     * this.
     */
    public long mDirtyFlags = -1;
    /**
     * Root CoordinatorLayout from slot 0; the constructor clears its tag.
     */
    public final CoordinatorLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.appBarFolder, 2);
        VIEWS_WITH_IDS.put(R.id.chatToolbar, 3);
        VIEWS_WITH_IDS.put(R.id.navigationIcon, 4);
        VIEWS_WITH_IDS.put(R.id.frameBG, 5);
        VIEWS_WITH_IDS.put(R.id.avatarIV, 6);
        VIEWS_WITH_IDS.put(R.id.custom_toolbar_title, 7);
        VIEWS_WITH_IDS.put(R.id.parentView, 8);
        VIEWS_WITH_IDS.put(R.id.chatViewRV, 9);
        VIEWS_WITH_IDS.put(R.id.warningBlock, 10);
        VIEWS_WITH_IDS.put(R.id.warningText, 11);
        VIEWS_WITH_IDS.put(R.id.closeSpam, 12);
        VIEWS_WITH_IDS.put(R.id.mentionsBlock, 13);
        VIEWS_WITH_IDS.put(R.id.mention_users, 14);
        VIEWS_WITH_IDS.put(R.id.citeBlock, 15);
        VIEWS_WITH_IDS.put(R.id.view, 16);
        VIEWS_WITH_IDS.put(R.id.title_edit, 17);
        VIEWS_WITH_IDS.put(R.id.text_edit, 18);
        VIEWS_WITH_IDS.put(R.id.cite_close, 19);
        VIEWS_WITH_IDS.put(R.id.chatViewBottomLL, 20);
        VIEWS_WITH_IDS.put(R.id.attachIV, 21);
        VIEWS_WITH_IDS.put(R.id.messageTextInput, 22);
        VIEWS_WITH_IDS.put(R.id.messageTextEdit, 23);
        VIEWS_WITH_IDS.put(R.id.chatViewSearchIV, 24);
        VIEWS_WITH_IDS.put(R.id.chatViewSendIV, 25);
        VIEWS_WITH_IDS.put(R.id.floatingBtnMessage, 26);
        VIEWS_WITH_IDS.put(R.id.connectStatus, 27);
    }

    public ActivityChatViewBinding(DataBindingComponent bindingComponent, View root) {
        // Array size 28 gives a slot to every index in VIEWS_WITH_IDS, the largest being 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, VIEWS_WITH_IDS));
    }

    // bindings holds the views mapped from the layout, indexed as in VIEWS_WITH_IDS
    private ActivityChatViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow BaseChatBinding's parameter order, not slot order; for example attachIV
        // comes from slot 21. The base keeps only the title from slot 1, and a wrong slot among
        // the many TextViews would still compile.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[2], (ImageView) bindings[21], (ImageView) bindings[6], (Toolbar) bindings[3], (RelativeLayout) bindings[20], (RecyclerView) bindings[9], (ImageView) bindings[24], (ImageView) bindings[25], (RelativeLayout) bindings[15], (ImageView) bindings[19], (ImageView) bindings[12], (TextView) bindings[27], (TextView) bindings[1], (TextView) bindings[7], (FloatingActionButton) bindings[26], (FrameLayout) bindings[5], (MaxHeightRecyclerView) bindings[14], (LinearLayout) bindings[13], (TextInputEditText) bindings[23], (TextInputLayout) bindings[22], (ImageView) bindings[4], (RelativeLayout) bindings[8], (TextView) bindings[18], (TextView) bindings[17], (View) bindings[16], (LinearLayout) bindings[10], (TextView) bindings[11]);
        this.title.setTag(null);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout = coordinatorLayout;
        coordinatorLayout.setTag(null);
        // Tagging the root with R.id.dataBinding ties the view back to this binding object.
        root.setTag(R.id.dataBinding, this);
        // Sets bit 2 and schedules the first executeBindings(), which writes the title.
        invalidateAll();
    }

    /**
     * Swaps the flags for 0 inside the lock, so bits raised while the pass runs are kept for the
     * next pass. Only bits 1 and 2 lead to any view write.
     */
    @Override
    public void executeBindings() {
        long prevDirty;
        synchronized (this) {
            prevDirty = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String toolbarTitle = null;
        int titleVisibility = 0;
        // Mask 3 covers bits 1 and 2; invalidateAll() sets 2, so the first pass after a refresh rewrites the
        // title.
        long titleFlags = prevDirty & 3;
        if (titleFlags != 0) {
            // safeUnbox turns the null Integer into 0, so the text produced below is "0".
            int count = safeUnbox((Integer) null);
            if (titleFlags != 0) {
                prevDirty |= 16;
            }
            toolbarTitle = String.valueOf(count);
        }
        long otherFlags = prevDirty & 32;
        int otherSign = otherFlags < 0 ? -1 : otherFlags == 0 ? 0 : 1;
        long visibilityFlags = prevDirty & 3;
        if (visibilityFlags != 0) {
            if (visibilityFlags != 0) {
                prevDirty |= 4;
            }
            // 8 is View.GONE, so each pass that writes the title also hides it.
            titleVisibility = 8;
        }
        // Text and visibility share this one mask test, so they are always written together.
        if ((prevDirty & 3) != 0) {
            TextViewBindingAdapter.setText(this.title, toolbarTitle);
            this.title.setVisibility(titleVisibility);
        }
    }

    /**
     * True while any dirty bit remains; it turns false only after executeBindings() resets the
     * flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces any pending bits with bit 2 rather than adding to them, then requestRebind()
     * schedules executeBindings().
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * No observable fields are tracked, so every change report is declined.
     */
    @Override
    public boolean onFieldChange(int fieldId, Object object, int state) {
        return false;
    }

    /**
     * The layout declares no variables, so every id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
