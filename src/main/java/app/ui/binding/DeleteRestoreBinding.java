/*
 * Abstract base binding for a screen with a toolbar, a text input and delete and restore blocks.
 * It stores four of the views it receives.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

public abstract class DeleteRestoreBinding extends ViewDataBinding {

    public final LinearLayout deleteButton;

    public final TextInputEditText titleInput;

    public final LinearLayout restoreButton;

    public final Toolbar toolbar;

    /**
     * appBar and nameBlock are received but not kept; ActivityOtherProfileEditNameBinding passes
     * slots 2 and 4 for them.
     */
    public DeleteRestoreBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, LinearLayout delete, LinearLayout nameBlock, TextInputEditText nameTV, LinearLayout restore, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = delete;
        this.titleInput = nameTV;
        this.restoreButton = restore;
        this.toolbar = toolbar;
    }
}
