/*
 * Abstract binding that exposes one view, blockView, from its layout. The constructor hands the
 * first three arguments to ViewDataBinding and keeps one of the views passed after them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;
import com.prirorio.messenger.ui.base.view.chat.FlexboxLayoutRoundCorner;

public abstract class FlexRowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout blockView;

  public FlexRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView checkbox, RelativeLayout container, RelativeLayout contentType,
      FlexboxLayoutRoundCorner fileBlock, FrameLayout label, PorterShapeImageView value) {
    super(_bindingComponent, _root, _localFieldCount);
    // blockView is taken from the contentType argument, not from container. Both are
    // RelativeLayout, so callers must keep the two in order.
    this.blockView = contentType;
  }
}
