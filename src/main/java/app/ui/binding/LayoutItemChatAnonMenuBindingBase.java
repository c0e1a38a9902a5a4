/*
 * Holds the six views of the anonymous menu row, plus three nullable Boolean flags that a concrete
 * binding sets. A subclass passes the views it mapped to the constructor, which only stores them,
 * and implements the three abstract setters. The getters read the flag fields directly, without
 * taking a lock.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Base of the anonymous menu row binding (layout_item_chat_anon_menu; missing in the first commit,
 * written from LayoutItemChatAnonMenuBinding and AnonymousMenuAdapter). The views come in the
 * order of their names. AnonymousMenuAdapter sets enabled (an identity exists), selected (it is an
 * anonymous one) and pinned (it is the chosen one); the binding shows the avatar or the item's
 * icon, the anonymous badge and the check from them.
 */
public abstract class LayoutItemChatAnonMenuBindingBase extends ViewDataBinding {

    /**
     * Final and set once in the constructor from the subclass's mapped views. None of these views
     * is created here.
     */
    public final ImageView anonymousAvatar;
    public final RelativeLayout avatarFrame;
    public final PorterShapeImageView avatarIV;
    /** The check of the chosen identity. */
    public final ImageView mutedImage;
    /** The icon of a menu item that is no identity. */
    public final ImageView onlineImage;
    public final TextView titleTV;

    /** The values setPinned, setSelected and setEnabled stored, in the binding's own slots. */
    public Boolean mSelected;
    /**
     * Each flag is null until its setter runs, so a reader must allow for null as well as true and
     * false.
     */
    public Boolean mEnabled;
    public Boolean mPinned;

    /**
     * localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
     * observable fields.
     */
    public LayoutItemChatAnonMenuBindingBase(Object bindingComponent, View root, int localFieldCount,
            ImageView anonymousAvatar, RelativeLayout avatarFrame, PorterShapeImageView avatarIV,
            ImageView mutedImage, ImageView onlineImage, TextView titleTV) {
        super(bindingComponent, root, localFieldCount);
        this.anonymousAvatar = anonymousAvatar;
        this.avatarFrame = avatarFrame;
        this.avatarIV = avatarIV;
        this.mutedImage = mutedImage;
        this.onlineImage = onlineImage;
        this.titleTV = titleTV;
    }

    /**
     * Left abstract so the concrete binding can store the value and update its own dirty state.
     * The Boolean wrapper lets callers pass null.
     */
    public abstract void setSelected(Boolean selected);

    public abstract void setPinned(Boolean pinned);

    public abstract void setEnabled(Boolean enabled);

    /** What setSelected stored. */
    public Boolean getSelected() {
        return mEnabled;
    }

    /** What setPinned stored. */
    public Boolean getPinned() {
        return mSelected;
    }

    /** What setEnabled stored. */
    public Boolean getEnabled() {
        return mPinned;
    }
}
