/*
 * Holds the six views of the nearby chat row and the muted flag. A concrete binding passes its
 * mapped views to the constructor and implements setMuted to store the flag and trigger a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_item_nearby, the nearby chat row on top of the discover list: the row block,
 * the chat name and last message, the member count, the time and the read mark.
 */
public abstract class MapContentBinding extends ViewDataBinding {

    /**
     * All six views are final and come from the subclass's view mapping. They are marked non-null,
     * so each id must exist in the layout.
     */
    @NonNull
    public final RelativeLayout chatItemRL;

    @NonNull
    public final TextView chatListItemNameTV;

    @NonNull
    public final TextView chatListItemSubmesTV;

    @NonNull
    public final TextView membersCount;

    @NonNull
    public final TextView messageTime;

    @NonNull
    public final ImageView readIV;

    /**
     * Last value given to setMuted; null until set.
     */
    public Boolean muted;

    /**
     * Protected, so only subclasses build it. The views must come in the order of the parameters.
     */
    protected MapContentBinding(Object bindingComponent, View root, int localFieldCount,
                                RelativeLayout chatItemRL, TextView chatListItemNameTV,
                                TextView chatListItemSubmesTV, TextView membersCount,
                                TextView messageTime, ImageView readIV) {
        super(bindingComponent, root, localFieldCount);
        this.chatItemRL = chatItemRL;
        this.chatListItemNameTV = chatListItemNameTV;
        this.chatListItemSubmesTV = chatListItemSubmesTV;
        this.membersCount = membersCount;
        this.messageTime = messageTime;
        this.readIV = readIV;
    }

    /**
     * Null is accepted, so an implementation has to decide what an unset value means.
     */
    public abstract void setMuted(@Nullable Boolean muted);
}
