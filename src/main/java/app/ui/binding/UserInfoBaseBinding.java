/*
 * Abstract data binding that holds the four views of one mention suggestion row. The constructor
 * passes the binding bookkeeping to ViewDataBinding and keeps the views in final fields, so a
 * row's views stay fixed for the binding's lifetime.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Views of layout_mention_user, one user offered for a mention: avatar, name and nick in their container.
 */
public abstract class UserInfoBaseBinding extends ViewDataBinding {

    @NonNull
    public final PorterShapeImageView contactAvatarItemTV;

    @NonNull
    public final TextView contactNameItemTV;

    @NonNull
    public final TextView contactNick;

    @NonNull
    public final LinearLayout container;

    /**
     * Protected, so only a subclass of this binding can create one.
     */
    protected UserInfoBaseBinding(Object bindingComponent, View root, int localFieldCount, PorterShapeImageView contactAvatarItemTV, TextView contactNameItemTV, TextView contactNick, LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.contactAvatarItemTV = contactAvatarItemTV;
        this.contactNameItemTV = contactNameItemTV;
        this.contactNick = contactNick;
        this.container = container;
    }
}
