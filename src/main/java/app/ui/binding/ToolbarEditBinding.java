/*
 * Abstract base binding for an edit screen with a toolbar, an avatar and name, surname and phone
 * inputs. Of the eight views it receives, five are stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ToolbarEditBinding extends ViewDataBinding {

    public final ImageView avatar;

    public final TextInputEditText nameField;

    public final TextInputEditText phoneField;

    public final TextInputEditText surnameField;

    public final Toolbar toolbar;

    /**
     * appBarFolder, infoBlock and nameBlock are received but not kept; ActivityAddContactsBinding
     * passes slots 1, 3 and 5 for them.
     */
    public ToolbarEditBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarFolder, ImageView avatarIV, LinearLayout infoBlock, LinearLayout nameBlock, TextInputEditText nameTV, TextInputEditText phoneTV, TextInputEditText surnameTV, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatarIV;
        this.nameField = nameTV;
        this.phoneField = phoneTV;
        this.surnameField = surnameTV;
        this.toolbar = toolbar;
    }
}
