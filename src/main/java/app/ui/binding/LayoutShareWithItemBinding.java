/*
 * Binds a list item layout in which a Boolean controls the visibility of a content block, and a
 * click on the actions block is forwarded to a callback together with a stored Integer. Setters
 * store their value, set a bit and request a rebind. executeBindings applies the visibility and
 * attaches the click listener, which is a ClickDispatcher created with this binding and id 1.
 * onViewClicked reads the callback and the count at click time, so changing them needs no view
 * update.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.chat.util.ChatUtilsKt;
import app.ui.click.ClickDispatcher;

import com.prirorio.messenger.R;
import androidx.databinding.DataBindingComponent;

public class LayoutShareWithItemBinding extends RoundCardBinding implements ClickDispatcher.ClickCallback {

    /**
     * Ids for slots 2 to 8; slot 0 (actionsBlock's slot) and slot 1 (contentBlock) are not listed.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarBlock, 2);
        sViewsWithIds.put(R.id.chatAvatarIV, 3);
        sViewsWithIds.put(R.id.anonymousAvatar, 4);
        sViewsWithIds.put(R.id.image_indicator_block, 5);
        sViewsWithIds.put(R.id.image_indicator, 6);
        sViewsWithIds.put(R.id.image_checked, 7);
        sViewsWithIds.put(R.id.nameTV, 8);
    }

    /**
     * Change bits: 0x1 from setSelectable, 0x2 from setPreviewSource, 0x4 from setBadgeCount and
     * 0x8 from invalidateAll.
     */
    public long mDirtyFlags = -1L;
    // views
    public final android.widget.FrameLayout contentBlock;
    // listeners
    public final android.view.View.OnClickListener mClickCallback0;

    public LayoutShareWithItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private LayoutShareWithItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        this.actionsBlock.setTag(null);
        this.contentBlock = (android.widget.FrameLayout) bindings[1];
        this.contentBlock.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback0 = new ClickDispatcher(this, 1);
        // The dispatcher is created just above, before this call, so the first pass (bit 0x8) has
        // a listener to attach.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selectable = mSelectable;
        // 0x9 is bit 0x1 from setSelectable plus bit 0x8 from invalidateAll, so the block's
        // visibility is refreshed on either change.
        if ((dirtyFlags & 0x9L) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.contentBlock, selectable);
        }
        // The listener is attached only on a full invalidation because it is the same object every
        // time. Bits 0x2 and 0x4 update no view, since onViewClicked reads those fields when the
        // click happens.
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionsBlock.setOnClickListener(mClickCallback0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSelectable(boolean Selectable) {
        this.mSelectable = Selectable;
        synchronized (this) {
            // Sets bit 0x1, which is part of the 0x9 mask that drives the content block's
            // visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }

    @Override
    public void setBadgeCount(Integer BadgeCount) {
        this.mBadgeCount = BadgeCount;
        synchronized (this) {
            // Bit 0x4 matches neither mask in executeBindings; it only makes hasPendingBindings
            // true until the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public void setPreviewSource(app.message.share.ShareWithAdapter.ItemClickCallback PreviewSource) {
        this.mPreviewSource = PreviewSource;
        synchronized (this) {
            // Like 0x4, bit 0x2 changes no view; the new callback takes effect at the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public final void onViewClicked(int id, android.view.View view) {
        // Both fields are read at click time, so the latest values are used. A null source makes
        // the click do nothing, while a null badge count is passed through as is.
        app.message.share.ShareWithAdapter.ItemClickCallback previewSourceSource = mPreviewSource;
        java.lang.Integer badgeCount = mBadgeCount;
        boolean previewSourceJavaLangObjectNull = (previewSourceSource) != (null);
        if (previewSourceJavaLangObjectNull) {
            previewSourceSource.onItemClick(view, badgeCount);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setBadgeCount((Integer) variable);
        }
        else if (17 == variableId) {
            setPreviewSource((app.message.share.ShareWithAdapter.ItemClickCallback) variable);
        }
        else if (33 == variableId) {
            // The value must be non-null, because the Boolean is unboxed into setSelectable's
            // primitive parameter.
            setSelectable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
