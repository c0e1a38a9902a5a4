/*
 * Abstract data binding base for a labeled card. It stores an icon, top and bottom blocks, a
 * nested header binding and the card view as final fields. It also holds bindable enabled and
 * label fields and abstract setters for enabled, checked and label, which a concrete subclass
 * implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class LabeledCardBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean checked;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final RelativeLayout topBlock;

  @NonNull
  public final RelativeLayout bottomBlock;

  /**
   * Holds a nested binding rather than a view, so the header's views are reached through this
   * field.
   */
  @NonNull
  public final ClockBinding headerBinding;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * These bindable fields are null until assigned.
   */
  @Bindable
  public Boolean enabled;

  @Bindable
  public String label;

  /**
   * The iconImage argument is part of the parameter order but is not stored.
   */
  public LabeledCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, RelativeLayout topBlock, RelativeLayout bottomBlock,
      ClockBinding headerBinding, MaterialCardView cardView, PorterShapeImageView iconImage) {
    super( _bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.topBlock = topBlock;
    this.bottomBlock = bottomBlock;
    this.headerBinding = headerBinding;
    this.cardView = cardView;
  }

  public abstract void setEnabled(@Nullable Boolean enabled);

  public abstract void setChecked(@Nullable Boolean checked);

  public abstract void setLabel(@Nullable String label);
}
