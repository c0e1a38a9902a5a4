/*
 * Declares four badge setters with no views and no fields of its own, so a caller can push unread,
 * subtitle, pinned and muted values while the subclass decides where to keep them and when to
 * rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The contact card of a message row (layout item_message_contact, whose binding is
 * ItemMessageContactBinding) as the outgoing contact row sees it: the badge values it pushes down.
 */
public abstract class ContentBadgeView extends ViewDataBinding {

    public ContentBadgeView(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Boxed Boolean, so null can be passed as well as true or false.
     */
    public abstract void setUnread(@Nullable Boolean unread);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setPinned(@Nullable Boolean pinned);

    public abstract void setMuted(@Nullable Boolean muted);
}
