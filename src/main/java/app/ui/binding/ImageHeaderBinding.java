/*
 * Keeps the action image and title text of a small header layout, after handing the component,
 * root view and observed-field count to ViewDataBinding; it has no variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageHeaderBinding extends ViewDataBinding {
  public final ImageView actionImage;
  public final TextView titleText;

  public ImageHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView actionImage,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionImage = actionImage;
    this.titleText = titleText;
  }
}
