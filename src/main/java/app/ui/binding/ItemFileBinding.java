/*
 * Abstract holder for a file message item. The constructor passes the binding arguments to
 * ViewDataBinding and keeps six views in final fields, one of them the nested ClockMessageBinding.
 * The abstract setters take nullable sender name, pinned, selected and edited values, and the
 * public fields of the same names start as null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class ItemFileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView senderAvatar;

  @NonNull
  public final RelativeLayout containerBlock;

  @NonNull
  public final ConstraintLayout infoBlock;

  /**
   * A nested binding rather than a view, so its own views are reached through this object.
   */
  @NonNull
  public final ClockMessageBinding statusBlock;

  @NonNull
  public final ImageView indicatorView;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Nullable String and Booleans, all null until assigned.
   */
  public String senderName;

  public Boolean pinned;

  public Boolean selected;

  public Boolean edited;

  /**
   * The senderAvatar field is filled from the anonymousAvatar argument, which is an
   * AppCompatImageView. It is not filled from the parameter named senderAvatar, which is a
   * PorterShapeImageView. Likewise, avatarFrame becomes containerBlock and selectBtn becomes
   * indicatorView.
   */
  public ItemFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView anonymousAvatar, RelativeLayout avatarFrame, ConstraintLayout infoBlock,
      ClockMessageBinding mClockMessage, ImageView selectBtn, MaterialCardView cardView,
      PorterShapeImageView senderAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.senderAvatar = anonymousAvatar;
    this.containerBlock = avatarFrame;
    this.infoBlock = infoBlock;
    this.statusBlock = mClockMessage;
    this.indicatorView = selectBtn;
    this.cardView = cardView;
  }

  /**
   * Each setter takes a nullable value, so null is a legal input alongside a real name or flag.
   */
  public abstract void setSenderName(@Nullable String senderName);

  public abstract void setPinned(@Nullable Boolean pinned);

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setEdited(@Nullable Boolean edited);
}
