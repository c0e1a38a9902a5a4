/*
 * Keeps the six views of a discover list card in final fields set once by the constructor, so an
 * adapter can fill them without finding views by id. No variables are declared, so every text and
 * image here is set by the code holding the binding rather than by a binding pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_discover_item, one chat card of the discover list: the chat's picture, name,
 * member count, distance, unread count and the mark shown for a chat the user is in.
 */
public abstract class ChatCardBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final TextView countView;

    @NonNull
    public final TextView distanceView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final ImageView subscribedView;

    @NonNull
    public final TextView unreadView;

    /**
     * Views arrive in the alphabetical order of their fields; a subclass swapping two of the
     * TextViews or the two ImageViews still compiles but binds the wrong view.
     */
    protected ChatCardBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatarView,
                                  TextView countView, TextView distanceView, TextView nameView,
                                  ImageView subscribedView, TextView unreadView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.countView = countView;
        this.distanceView = distanceView;
        this.nameView = nameView;
        this.subscribedView = subscribedView;
        this.unreadView = unreadView;
    }
}
