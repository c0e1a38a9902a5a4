/*
 * Keeps the coordinator root and the toolbar of a layout that also has an app bar and a list,
 * after passing the component, root view and observed-field count to ViewDataBinding; it declares
 * no variables and no setters.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentNewChatBinding extends ViewDataBinding {
  public final CoordinatorLayout appRoot;
  public final Toolbar toolbar;

  public FragmentNewChatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar,
      CoordinatorLayout appRoot,
      RecyclerView listRoot,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appRoot = appRoot;
    this.toolbar = toolbar;
  }
}
