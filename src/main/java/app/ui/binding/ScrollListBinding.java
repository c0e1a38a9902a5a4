/*
 * Abstract data binding base for a titled scrolling list. It only forwards the binding component,
 * root and local field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollListBinding extends ViewDataBinding {
  public ScrollListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listRV, ImageView scrollInd, TextView titleText) {
    super( _bindingComponent, _root, _localFieldCount);
  }
}
