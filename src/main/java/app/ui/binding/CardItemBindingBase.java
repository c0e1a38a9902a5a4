/*
 * Abstract binding that holds a card's CardView and ImageView, stored once from whatever views the
 * subclass passes in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBindingBase
  extends ViewDataBinding
{
  public final CardView cardCardView;
  public final ImageView imageView;
  
  public CardItemBindingBase(Object bindingComponent, View root, int localFieldCount, CardView cardCardView, ImageView imageView)
  {
    super(bindingComponent, root, localFieldCount);
    this.cardCardView = cardCardView;
    this.imageView = imageView;
  }
}
