/*
 * Abstract holder for a row whose only kept view is a title TextView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  /**
   * The title argument is stored as titleView after ViewDataBinding is set up.
   */
  public TextRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = title;
  }
}
