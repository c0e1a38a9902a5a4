/*
 * Abstract holder for an avatar row. It passes the binding arguments to ViewDataBinding and keeps
 * one avatar ImageView and the title text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class RoundedAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView nameView;

  /**
   * The first ImageView, avatarIV, becomes avatarView, and titleTV becomes nameView. Three
   * ImageView-typed arguments sit together, so their order matters.
   */
  public RoundedAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarIV, RoundedImageView roundedAvatarImage, ImageView secretChatIcon, TextView titleTV, ImageView usernameIV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarIV;
    this.nameView = titleTV;
  }

}
