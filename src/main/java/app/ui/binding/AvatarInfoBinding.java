/*
 * Abstract data binding base for a layout with an avatar image, a title, a subtitle and an info
 * block. It keeps the four views a subclass constructor passes in as final public fields and
 * forwards the local field count unchanged to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class AvatarInfoBinding extends ViewDataBinding {
  @NonNull
  public final PorterShapeImageView avatarView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout infoBlock;

  @NonNull
  public final TextView subtitleText;

  public AvatarInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PorterShapeImageView avatarView, TextView titleText, RelativeLayout infoBlock,
      TextView subtitleText) {
    super( _bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.titleText = titleText;
    this.infoBlock = infoBlock;
    this.subtitleText = subtitleText;
  }
}
