/*
 * Abstract base for a profile or group edit binding. It keeps nine views as public final fields: a
 * root block, avatar and camera images, a link block with its text and input, an options list, a
 * shadow image and a toolbar. Subclasses such as FragmentEditGroupBinding pass fifteen views by
 * position and keep any others they need in their own fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ProfileEditBinding extends ViewDataBinding {

    public final RelativeLayout rootBlock;
    public final ImageView avatarView;
    public final ImageView cameraView;
    public final LinearLayout linkBlock;
    public final TextView linkText;
    public final TextInputEditText linkEdit;
    public final RecyclerView optionsList;
    public final ImageView shadowView;
    public final Toolbar toolbar;

    /**
     * Argument order matters more than the names. linkBlock, linkText and linkEdit are the sixth,
     * seventh and twelfth view arguments, and FragmentEditGroupBinding passes its delete block,
     * delete text and name input in those positions.
     */
    public ProfileEditBinding(Object component, View root,
                                 int fieldCount,
                                 AppBarLayout appBar,
                                 RelativeLayout rootBlock,
                                 ImageView avatarView,
                                 ImageView cameraView,
                                 FrameLayout container,
                                 LinearLayout linkBlock,
                                 TextView linkText,
                                 LinearLayout deleteBlock,
                                 TextInputEditText nameEdit,
                                 TextView deleteText,
                                 RelativeLayout nameBlock,
                                 TextInputEditText linkEdit,
                                 RecyclerView optionsList,
                                 ImageView shadowView,
                                 Toolbar toolbar) {
        super(component, root, fieldCount);
        this.rootBlock = rootBlock;
        this.avatarView = avatarView;
        this.cameraView = cameraView;
        this.linkBlock = linkBlock;
        this.linkText = linkText;
        this.linkEdit = linkEdit;
        this.optionsList = optionsList;
        this.shadowView = shadowView;
        this.toolbar = toolbar;
    }
}
