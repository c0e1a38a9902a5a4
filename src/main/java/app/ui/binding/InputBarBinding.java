/*
 * Abstract holder for an input bar with a toolbar. The constructor hands the binding arguments to
 * ViewDataBinding and keeps six views in final fields. setText is the abstract entry for the bar's
 * text, and the public text field starts as null and can hold that value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class InputBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextInputEditText messageInput;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until assigned. It has no initial text.
   */
  public String text;

  /**
   * Two ImageButton arguments are stored: attacBtn becomes backButton and sendButton keeps its
   * name. Because both share a type, a swapped order would compile and bind the wrong buttons.
   */
  public InputBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, RelativeLayout leftPanel, RelativeLayout rightPanel,
      ImageButton attacBtn, TextView autoDeleteStatus, ImageView avatarView,
      TextInputEditText messageInput, TextInputLayout messageInputLayout,
      ConstraintLayout messageInputLayout2, ImageButton sendButton, TextView titleView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = attacBtn;
    this.avatarView = avatarView;
    this.messageInput = messageInput;
    this.sendButton = sendButton;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  /**
   * Accepts null, so an implementation must handle a missing text.
   */
  public abstract void setText(@Nullable String text);
}
