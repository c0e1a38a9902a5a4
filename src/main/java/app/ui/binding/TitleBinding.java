package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base holding a single title view.
 */
public abstract class TitleBinding extends ViewDataBinding {
  public final TextView titleText;

  public TitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    // This is the only view kept. It is fixed for the life of the binding.
    this.titleText = titleText;
  }
}
