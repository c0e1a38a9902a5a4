/*
 * Holds the views of a form layout for data binding: three text inputs, an action image, a close
 * image, a request button, a container and a scroll view. The constructor passes the component,
 * root and observed-field count to ViewDataBinding and keeps eight of the views it is given.
 * Concrete subclasses implement setModel and setFlag.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import user.model.ProfileData;

public abstract class FormBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public ProfileData model;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean flag;

  public ProfileData mModel;
  /**
   * Boxed, so besides true and false it can hold null.
   */
  public java.lang.Boolean mFlag;
  public final ImageView actionIV;
  public final RelativeLayout containerView;
  public final MaterialButton requestButton;
  public final EditText chatEdit;
  public final EditText nameEdit;
  public final ImageView closeEdit;
  public final NestedScrollView scrollView;
  public final EditText replyInput;

  public FormBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView actionIV,
      RelativeLayout containerView, MaterialButton requestButton,
      EditText chatEdit, TextView editTextTitle,
      EditText nameEdit, TextView messageText,
      ImageView closeEdit, NestedScrollView scrollView,
      TextView titleText, LinearLayout editTextBlock,
      EditText replyInput) {
    // Java requires this call before any field is set; the field-count argument sizes the base
    // class's observer slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionIV = actionIV;
    this.containerView = containerView;
    this.requestButton = requestButton;
    this.chatEdit = chatEdit;
    this.nameEdit = nameEdit;
    this.closeEdit = closeEdit;
    this.scrollView = scrollView;
    this.replyInput = replyInput;
  }

  /**
   * Takes a boxed Boolean, so a caller may pass null, and the subclass decides what that shows.
   */
  public abstract void setFlag(java.lang.Boolean flag);

  public abstract void setModel(ProfileData model);
}
