/*
 * Abstract data binding base for a contact card. It stores the avatar, root block, content layout,
 * status icon, card view and a nested header binding as final fields. Bindable muted, subtitle and
 * pinned fields sit alongside abstract setters for muted, pinned, online and subtitle, which a
 * concrete subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class ContactCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView avatarView;

  @NonNull
  public final RelativeLayout rootBlock;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds a nested binding object rather than a view, so the header's views are reached through
   * this field.
   */
  @NonNull
  public final ClockWidgetBinding headerBinding;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * These bindable fields start as null. The abstract setters below are the declared way to change
   * them.
   */
  @Bindable
  public Boolean muted;

  @Bindable
  public String subtitle;

  @Bindable
  public Boolean pinned;

  /**
   * The iconImage argument is accepted but not stored. The other six arguments fill the final
   * fields in the order they are given.
   */
  public ContactCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView avatarView, RelativeLayout rootBlock, ConstraintLayout contentLayout,
      ClockWidgetBinding headerBinding, ImageView statusIcon, MaterialCardView cardView,
      PorterShapeImageView iconImage) {
    super( _bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.rootBlock = rootBlock;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.statusIcon = statusIcon;
    this.cardView = cardView;
  }

  public abstract void setMuted(@Nullable Boolean muted);

  public abstract void setPinned(@Nullable Boolean pinned);

  public abstract void setOnline(@Nullable Boolean online);

  public abstract void setSubtitle(@Nullable String subtitle);
}
