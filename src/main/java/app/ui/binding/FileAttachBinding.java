/*
 * Abstract data binding base for a file attachment item. It stores the file button, progress bar,
 * size text and title text as final fields, and a subclass supplies them in the constructor's
 * parameter order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FileAttachBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton fileButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView titleText;

  /**
   * The imageBlock and textBlock layouts are part of the parameter order but are not kept as
   * fields.
   */
  public FileAttachBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton fileButton, RelativeLayout imageBlock, ProgressBar progressBar, TextView sizeText,
      RelativeLayout textBlock, TextView titleText) {
    super( _bindingComponent, _root, _localFieldCount);
    this.fileButton = fileButton;
    this.progressBar = progressBar;
    this.sizeText = sizeText;
    this.titleText = titleText;
  }
}
