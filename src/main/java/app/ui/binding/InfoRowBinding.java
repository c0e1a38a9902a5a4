/*
 * Abstract holder for an info row. The constructor forwards the binding arguments to
 * ViewDataBinding and keeps six views, some under new names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InfoRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final RelativeLayout contentBlock;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView countView;

  /**
   * Fields are renamed from the arguments: contentNameTV becomes nameView, dateTV becomes
   * timeView, document becomes contentBlock, infoTV becomes statusView and sizeTV becomes
   * countView. Four of these arguments are TextViews, so their order must match.
   */
  public InfoRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentNameTV, ImageView contentTypeIV, TextView dateTV, RelativeLayout document,
      TextView infoTV, TextView sizeTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = contentNameTV;
    this.iconView = contentTypeIV;
    this.timeView = dateTV;
    this.contentBlock = document;
    this.statusView = infoTV;
    this.countView = sizeTV;
  }
}
