/*
 * Abstract binding for a media message card. It holds the avatar, card, error icon and a nested
 * BaseSettingsBinding, and declares eight abstract setters for the card's flags and names. Two
 * groups of value fields exist: the m-prefixed ones, and isAnonymous, isOpen, isRead and name. No
 * code shown writes either group, so the subclass decides which group each setter updates.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class ItemMediaErrorBinding
  extends ViewDataBinding
{
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public java.lang.Boolean mIsSelected;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public java.lang.Boolean mIsDeleted;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public java.lang.Boolean mIsAnonymus;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public java.lang.String mSenderName;

  public final AppCompatImageView avatarView;
  public final RelativeLayout avatarViewBlock;
  public final RelativeLayout bottomBlock;
  public final MaterialCardView cardView;
  /**
   * A binding for an included layout, not a view; its own views are reached through it.
   */
  public final BaseSettingsBinding contactInfoBlock;
  public final ImageView errorIcon;
  /**
   * Mutable and null until a subclass assigns it.
   */
  public Boolean isAnonymous;
  public Boolean isOpen;
  public Boolean isRead;
  public String name;
  
  /**
   * Six of the passed views are kept in final fields; the rest are only parameters.
   */
  public ItemMediaErrorBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView avatarView, RelativeLayout bottomBlock, RelativeLayout avatarViewBlock, BaseSettingsBinding contactInfoBlock, LinearLayout errorLayout, ImageView errorIcon, MaterialCardView cardView, PorterShapeImageView senderAvatar)
  {
    super(bindingComponent, root, localFieldCount);
    this.avatarView = avatarView;
    this.bottomBlock = bottomBlock;
    this.avatarViewBlock = avatarViewBlock;
    this.contactInfoBlock = contactInfoBlock;
    this.errorIcon = errorIcon;
    this.cardView = cardView;
  }
  
  /**
   * setAnonymous and setIsAnonymous, like setName and setSenderName, are separate abstract
   * methods, so a concrete subclass must implement both of each pair.
   */
  public abstract void setAnonymous(Boolean anonymous);
  
  public abstract void setName(String name);
  
  public abstract void setOpen(Boolean open);
  
  public abstract void setRead(Boolean read);

  public abstract void setIsSelected(Boolean isSelected);

  public abstract void setIsAnonymous(Boolean isAnonymous);

  public abstract void setIsDeleted(Boolean isDeleted);

  public abstract void setSenderName(String senderName);
}
