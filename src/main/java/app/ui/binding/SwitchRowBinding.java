/*
 * Abstract holder for a settings row with a Switch. It passes the binding arguments to
 * ViewDataBinding and keeps the block, the title, the toggle and the value text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchRowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout block;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Switch toggle;

  @NonNull
  public final TextView subtitleView;

  /**
   * title becomes titleView and value becomes subtitleView. Both are TextViews, so callers must
   * not swap them.
   */
  public SwitchRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout block, TextView title, Switch toggle, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.block = block;
    this.titleView = title;
    this.toggle = toggle;
    this.subtitleView = value;
  }
}
