/*
 * Abstract data binding base whose only view is a single ImageButton, which a subclass supplies.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton actionButton;

  public ImageButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton actionButton) {
    super( _bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }
}
