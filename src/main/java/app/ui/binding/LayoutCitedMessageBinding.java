/*
 * Binds a cited-message block whose content view holds five included layouts (image, video, file,
 * location, contact) and three texts. The public constructor looks up all ten slots at once. The
 * private one hands them to ChatBindingBase, registers each include as contained, tags the root
 * and invalidates. Each include is observed through its own local field, so a change in it sets
 * one low dirty bit. A pass clears the three texts on a full invalidate and then runs every
 * include. invalidateAll and hasPendingBindings also reach all five includes.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class LayoutCitedMessageBinding extends ChatBindingBase {
    /**
     * Ten slots: the root at 0, texts at 1, 3 and 4, the content view at 2, and the five includes
     * at 5 to 9.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);

    static {
        // The five includes live inside the view at slot 2; the three arrays pair each layout name
        // with its slot (5 to 9) and its layout resource, in the same order.
        sIncludes.setIncludes(2
                , new String[] {"layout_image_message", "layout_video_message", "layout_file_message", "layout_location_message", "layout_contact_message"}
                , new int[] {5, 6, 7, 8, 9}
                , new int[] {R.layout.layout_image_message,
                        R.layout.layout_video_message,
                        R.layout.layout_file_message,
                        R.layout.layout_location_message,
                        R.layout.layout_contact_message});
    }

    // the root, the included layout_image_message and the two texts, as this class names them
    public final ConstraintLayout mboundView0;
    public final ImageProgressBaseBinding footerBlock;
    public final TextView subtitleText;
    public final TextView timeText;

    public LayoutCitedMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, null));
    }

    // the views and included bindings looked up once are handed on to the base constructor
    private LayoutCitedMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 matches the five field ids onFieldChange handles (0 to 4); each cast must match
        // the object in its slot, or construction throws ClassCastException.
        super(bindingComponent, root, 5
                , (TextView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ImageHeaderBinding) bindings[9]
                , (RelativeLayout) bindings[2]
                , (ProgressRowBinding) bindings[7]
                , (ImageProgressBaseBinding) bindings[5]
                , (MapLabelBinding) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (ProgressItemBindingBase) bindings[6]
        );
        // Filled from slots 0, 5, 3 and 4, the same objects passed to the base constructor above.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.footerBlock = (ImageProgressBaseBinding) bindings[5];
        this.subtitleText = (TextView) bindings[3];
        this.timeText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.mboundView0.setTag(null);
        ViewDataBinding toolbarBlock = this.toolbarBlock;
        if (toolbarBlock != null) {
            // Marks the include as contained by this binding, so the include's rebind requests go
            // through this one.
            setContainedBinding(toolbarBlock);
        }
        this.contentLayout.setTag(null);
        ViewDataBinding inputBlock = this.inputBlock;
        if (inputBlock != null) {
            setContainedBinding(inputBlock);
        }
        ViewDataBinding footerBlock = this.footerBlock;
        if (footerBlock != null) {
            setContainedBinding(footerBlock);
        }
        ViewDataBinding headerBlock = this.headerBlock;
        if (headerBlock != null) {
            setContainedBinding(headerBlock);
        }
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        ViewDataBinding actionBlock = this.actionBlock;
        if (actionBlock != null) {
            setContainedBinding(actionBlock);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x100 stands for a full invalidate; each text's mask in executeBindings contains
            // it.
            mDirtyFlags = 0x100L;
        }
        this.footerBlock.invalidateAll();
        this.actionBlock.invalidateAll();
        this.inputBlock.invalidateAll();
        this.headerBlock.invalidateAll();
        this.toolbarBlock.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flags, so a pending change in any one include is enough
        // to report true.
        if (footerBlock.hasPendingBindings()) {
            return true;
        }
        if (actionBlock.hasPendingBindings()) {
            return true;
        }
        if (inputBlock.hasPendingBindings()) {
            return true;
        }
        if (headerBlock.hasPendingBindings()) {
            return true;
        }
        if (toolbarBlock.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 2 :
                return onChangeToolbarBlock((ImageHeaderBinding) variable, variableId);
            case 1 :
                return onChangeActionBlock((ProgressItemBindingBase) variable, variableId);
            case 0 :
                return onChangeFooterBlock((ImageProgressBaseBinding) variable, variableId);
            case 4 :
                return onChangeHeaderBlock((MapLabelBinding) variable, variableId);
            case 3 :
                return onChangeInputBlock((ProgressRowBinding) variable, variableId);
        }
        return false;
    }
    /**
     * Only a change reported with field id 0 sets bit 0x1 and returns true; any other id returns
     * false and leaves the flags alone. The four handlers below work the same way with bits 0x2,
     * 0x4, 0x8 and 0x10.
     */
    private boolean onChangeFooterBlock(ImageProgressBaseBinding Object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionBlock(ProgressItemBindingBase Object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarBlock(ImageHeaderBinding Object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputBlock(ProgressRowBinding Object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderBlock(MapLabelBinding Object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a bit that another thread sets after this
            // point is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long timeTextFlags = 0x120L;
        long subtitleTextFlags = 0x180L;
        // Worked masks: a full invalidate leaves 0x100, and 0x100 & 0x140, 0x100 & 0x180 and 0x100
        // & 0x120 are all nonzero, so all three texts are set to null. A footer change alone
        // leaves 0x1, which matches none of the masks, so only the include passes below run.
        if (((dirtyFlags & 0x140L) != 0)) {
            TextViewBindingAdapter.setText(this.titleText, null);
        }
        if (((dirtyFlags & subtitleTextFlags) != 0)) {
            TextViewBindingAdapter.setText(this.subtitleText, null);
        }
        if (((dirtyFlags & timeTextFlags) != 0)) {
            TextViewBindingAdapter.setText(this.timeText, null);
        }
        // Runs for every include on each pass, whichever bits were set here.
        executeBindingsOn(this.footerBlock);
        executeBindingsOn(this.actionBlock);
        executeBindingsOn(this.inputBlock);
        executeBindingsOn(this.headerBlock);
        executeBindingsOn(this.toolbarBlock);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
