/*
 * Abstract data binding base for a list screen. It stores a RecyclerView, an empty-state text and
 * the root layout as final fields, all passed in by a subclass after it maps its views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentMaterialsLinearBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RelativeLayout rootLayout;

  public FragmentMaterialsLinearBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView contentList, TextView emptyText,
      RelativeLayout rootLayout) {
    super( _bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.emptyText = emptyText;
    this.rootLayout = rootLayout;
  }
}
