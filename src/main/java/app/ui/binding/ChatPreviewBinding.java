/*
 * Abstract data binding base that the preview screen binding extends. Its constructor receives
 * that screen's thirteen views but sends only the binding component, root view and local field
 * count on to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirorio.messenger.ui.chat.CustomCheckView;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

public abstract class ChatPreviewBinding extends ViewDataBinding {
  /**
   * A subclass must cast its mapped views in exactly this parameter order. Reordering the
   * parameters here means changing every subclass call's casts to match.
   */
  public ChatPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomToolbar, RelativeLayout chatSendLayout, ImageButton chatSendIcon,
      CustomCheckView checkView, TextView countMessage, Toolbar membersToolbar,
      TextInputEditText messageEdit, TextInputLayout messageInput, ConstraintLayout navigationBlock,
      ImageButton navigationIcon, PreviewViewPager pager, TextView titleText,
      AppBarLayout topToolbar) {
    super( _bindingComponent, _root, _localFieldCount);
  }
}
