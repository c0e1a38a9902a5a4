/*
 * Static shortcuts to DataBindingUtil.inflate, with and without a binding component; the binding
 * type is inferred from the caller's assignment.
 */
package d1.k;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The R8 name of androidx.databinding.DataBindingUtil that the decompiled files call; each member hands on to it.
 */
public class e {

  /** inflate(inflater, layoutId, parent, attachToParent) */
  public static <T extends ViewDataBinding> T d(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the returned root is not yet added to parent and the caller adds
    // it, as RecyclerView adapters require.
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
  }

  /** inflate(inflater, layoutId, parent, attachToParent, bindingComponent) */
  public static <T extends ViewDataBinding> T e(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent,
      DataBindingComponent bindingComponent) {
    // The given binding component applies to this inflation only, in place of the default set on
    // DataBindingUtil.
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, bindingComponent);
  }
}
