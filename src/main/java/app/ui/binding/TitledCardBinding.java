/*
 * Abstract binding that keeps a card, an icon and two text views of its layout as final fields. It
 * has no setters, so callers fill the text and image through the fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class TitledCardBinding extends ViewDataBinding {
  public final CardView itemCard;

  public final ImageView iconImage;

  public final TextView labelText;

  public final TextView valueText;

  /**
   * Calls super first, as Java requires, then stores each view once; a null view argument stays
   * null in its field.
   */
  public TitledCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, CardView itemCard, ImageView iconImage, TextView labelText,
      TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCard = itemCard;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.valueText = valueText;
  }
}
