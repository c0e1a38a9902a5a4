/*
 * Abstract binding that holds two text views of its layout as final fields, set once after the
 * base constructor runs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoLabelBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView subtitleText;

  public TwoLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * A compile-time constant, so its value is copied into any code that uses it; if it changes,
   * those callers need recompiling.
   */
  public static final int DEFAULT_FLAG = 0;
}
