/*
 * Abstract binding that keeps five views of its layout as final fields, so callers reach them
 * without lookups. It declares two setters, one Boolean and one String, and leaves their effect on
 * the views to a subclass. The constructor first hands the binding component, root view and
 * observed-field count to ViewDataBinding, then stores the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class CardThumbBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public String label;

  public final AppCompatImageView thumbImage;

  public final RelativeLayout leftLayout;

  public final RelativeLayout rightLayout;

  public final ClockItemBinding contentItem;

  public final MaterialCardView cardView;

  public String mLabel;

  public CardThumbBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView thumbImage, RelativeLayout leftLayout, RelativeLayout rightLayout,
      ClockItemBinding contentItem, MaterialCardView cardView, PorterShapeImageView avatarImage) {
    // Java requires the base constructor to run before any final view field can be assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbImage = thumbImage;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.contentItem = contentItem;
    this.cardView = cardView;
  }

  /**
   * setPinned has no matching m-prefixed variable here.
   */
  public abstract void setPinned(Boolean pinned);

  /**
   * The parameter is a String that may be null, so whatever a subclass does with it has to cope
   * with null.
   */
  public abstract void setLabel(String label);
}
