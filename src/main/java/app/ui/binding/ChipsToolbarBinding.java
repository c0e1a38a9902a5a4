/*
 * Abstract holder for a toolbar layout with a chips input and a list. It passes the binding
 * arguments to ViewDataBinding and keeps the chips input, the RecyclerView and the Toolbar in
 * final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.prirorio.messenger.ui.profile_group.members.chips.ChipsInput;

public abstract class ChipsToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ChipsInput chipsInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Views come after the three ViewDataBinding arguments in a fixed order. chipsInput,
   * recyclerView and toolbar are stored under the same names.
   */
  public ChipsToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ChipsInput chipsInput, RecyclerView recyclerView, Toolbar toolbar,
      CardView toolbarBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipsInput = chipsInput;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
