/*
 * Abstract data binding base whose only view is a single ImageView, which a subclass supplies.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  public ImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super( _bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
}
