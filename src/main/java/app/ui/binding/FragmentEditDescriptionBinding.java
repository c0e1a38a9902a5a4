/*
 * Abstract holder for a description-editing screen. It passes the binding arguments to
 * ViewDataBinding and keeps the EditText and the Toolbar in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentEditDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final EditText input;

  @NonNull
  public final Toolbar toolbar;

  /**
   * input and toolbar are stored under their own names. Both are expected non-null per the field
   * annotations.
   */
  public FragmentEditDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayout, EditText input, TextView labelCapability,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.toolbar = toolbar;
  }
}
