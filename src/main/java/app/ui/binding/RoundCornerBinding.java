/*
 * Abstract base for a round-corner layout that keeps only its ConstraintLayout content area as a
 * field. It binds no variables. A subclass must still pass the full set of seven views to its
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;
import com.prirorio.messenger.ui.base.view.chat.FlexboxLayoutRoundCorner;

public abstract class RoundCornerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Of the seven views passed in, only contentLayout is stored; the remaining six are not kept in
   * any field.
   */
  public RoundCornerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView cornerImage, RelativeLayout cornerFrame,
      ConstraintLayout contentLayout, ImageView cornerIcon, FlexboxLayoutRoundCorner roundCorner,
      FrameLayout cornerBlock, PorterShapeImageView cornerAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
  }
}
