/*
 * Abstract base for the chat screen binding. Its constructor receives every mapped view of that
 * layout but keeps only the title TextView, which ActivityChatViewBinding writes in
 * executeBindings(). The other views are accepted and dropped.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirorio.messenger.ui.base.view.MaxHeightRecyclerView;

public abstract class BaseChatBinding extends ViewDataBinding {
    /**
     * The only view retained; subclasses set its text and visibility.
     */
    public final TextView title;

    /**
     * Subclasses must pass their casts in this parameter order. title and customToolbarTitle are
     * both TextViews, so swapping them would compile but bind the wrong view.
     */
    public BaseChatBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarFolder, ImageView attachIV, ImageView avatarIV, Toolbar chatToolbar, RelativeLayout chatViewBottomLL, RecyclerView chatViewRV, ImageView chatViewSearchIV, ImageView chatViewSendIV, RelativeLayout citeBlock, ImageView citeClose, ImageView closeSpam, TextView connectStatus, TextView title, TextView customToolbarTitle, FloatingActionButton floatingBtnMessage, FrameLayout frameBG, MaxHeightRecyclerView mentionUsers, LinearLayout mentionsBlock, TextInputEditText messageTextEdit, TextInputLayout messageTextInput, ImageView navigationIcon, RelativeLayout parentView, TextView textEdit, TextView titleEdit, View view, LinearLayout warningBlock, TextView warningText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }
}
