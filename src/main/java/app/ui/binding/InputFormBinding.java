/*
 * Abstract base for an input form binding. It keeps an avatar image, an input block, a text input
 * with its TextInputLayout, and hint and error texts as public final fields. Each field takes a
 * constructor argument by position, often under a new name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class InputFormBinding extends ViewDataBinding {

    public final ImageView avatarView;
    public final RelativeLayout inputBlock;
    public final TextInputEditText inputEdit;
    public final TextView hintText;
    public final TextInputLayout inputLayout;
    public final TextView errorText;

    public InputFormBinding(Object component, View root, int fieldCount, ImageView avatarIV, RelativeLayout rootLayout, TextInputEditText titleET, TextView hintTV, RelativeLayout contentLayout, TextInputLayout titleTIL, TextView errorTV) {
        super(component, root, fieldCount);
        this.avatarView = avatarIV;
        // inputBlock takes the argument named rootLayout, not contentLayout. Both are
        // RelativeLayout, so only the argument order decides which view it gets.
        this.inputBlock = rootLayout;
        this.inputEdit = titleET;
        this.hintText = hintTV;
        this.inputLayout = titleTIL;
        this.errorText = errorTV;
    }
}
