/*
 * Abstract holder for a row with a title and a value. The constructor forwards the binding
 * arguments to ViewDataBinding and keeps the block and both texts in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressRowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout block;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * title becomes titleView and value becomes subtitleView. Both are TextViews, so callers must
   * keep their order.
   */
  public ProgressRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addView, RelativeLayout block, ProgressBar progress, TextView title,
      TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.block = block;
    this.titleView = title;
    this.subtitleView = value;
  }
}
