/*
 * Keeps one title TextView under two field names, titleText and titleView, after passing the
 * component, root and field count to ViewDataBinding; setTitle stores the string without
 * requesting a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {
  public final TextView titleText;

  @NonNull
  public final TextView titleView;

  public String mTitle;

  public TitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.titleView = titleText;
  }

  public void setTitle(@Nullable String title) {
    this.mTitle = title;
  }
}
