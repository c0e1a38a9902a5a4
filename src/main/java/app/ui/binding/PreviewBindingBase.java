/*
 * Abstract binding for a media preview screen: a video view and its frame, a top toolbar and
 * title, a message input and two image buttons. ActivityVideoPreviewBinding supplies the views
 * from its mapBindings array and implements setTitle.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirorio.messenger.ui.preview.CustomVideoView;

public abstract class PreviewBindingBase
  extends ViewDataBinding
{
  public final ImageButton actionButton;
  public final ImageButton attachBtn;
  public final TextInputEditText messageEdit;
  public final FrameLayout videoContainer;
  public final Toolbar topToolbar;
  public final TextView titleText;
  public final CustomVideoView videoView;
  
  /**
   * In ActivityVideoPreviewBinding the arguments come from different slots than their order
   * suggests: actionButton from slot 9, attachBtn from slot 13, videoView from slot 1.
   */
  public PreviewBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView actionIcon, RelativeLayout bottomToolbar, RelativeLayout sendLayout, ImageButton actionButton, TextView countText, TextInputEditText messageEdit, TextInputLayout messageInput, ConstraintLayout navigationBlock, ImageButton attachBtn, FrameLayout videoContainer, Toolbar topToolbar, TextView titleText, AppBarLayout appBarLayout, CustomVideoView videoView)
  {
    super(bindingComponent, root, localFieldCount);
    this.actionButton = actionButton;
    this.messageEdit = messageEdit;
    this.attachBtn = attachBtn;
    this.videoContainer = videoContainer;
    this.topToolbar = topToolbar;
    this.titleText = titleText;
    this.videoView = videoView;
  }
  
  /**
   * ActivityVideoPreviewBinding implements this with an empty body.
   */
  public abstract void setTitle(String title);
}
