/*
 * Abstract binding for an image item, keeping its ImageView, the RelativeLayout parent and a
 * caption TextView, each set once from the subclass constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageItemBindingBase
  extends ViewDataBinding
{
  public final TextView captionText;
  public final ImageView imageView;
  public final RelativeLayout parent;
  
  public ImageItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView imageView, RelativeLayout parent, TextView captionText)
  {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.parent = parent;
    this.captionText = captionText;
  }
}
