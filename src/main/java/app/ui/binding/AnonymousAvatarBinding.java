/*
 * Abstract base for avatar layouts with an image, a label, an icon and a nullable anonymous flag.
 * Subclasses such as LayoutItemAnonymousBottomBinding implement setAnonymous and turn mAnonymous
 * into the label's typeface and the icon's drawable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class AnonymousAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView anonymousAvatar;

  @NonNull
  public final PorterShapeImageView avatarIV;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView icon;

  /**
   * Last value given to setAnonymous; LayoutItemAnonymousBottomBinding reads null here as false
   * through safeUnbox.
   */
  public Boolean mAnonymous;

  /**
   * The avatarFrame argument is accepted, but no field keeps it; the other five views are stored
   * as given.
   */
  public AnonymousAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView anonymousAvatar, RelativeLayout avatarFrame, PorterShapeImageView avatarIV,
      RelativeLayout container, TextView label, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anonymousAvatar = anonymousAvatar;
    this.avatarIV = avatarIV;
    this.container = container;
    this.label = label;
    this.icon = icon;
  }

  public abstract void setAnonymous(@Nullable Boolean anonymous);
}
