package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Abstract base for a message card. The boxed fields are not final: the abstract setters write
 * them, and they may be null. senderAvatarView holds a nested binding type.
 */
public abstract class MessageBindingBase
  extends ViewDataBinding
{
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public java.lang.Boolean mRead;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public java.lang.Boolean mIsAnonymus;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public java.lang.String mSenderName;

  public final AppCompatImageView avatarView;
  public final RelativeLayout mboundView0;
  public final RelativeLayout bottomBlock;
  public final MaterialCardView mboundView1;
  public final ChatMessageBinding senderAvatarView;
  public Boolean isAnonymous;
  public Boolean isRead;
  public String name;
  
  public MessageBindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatImageView avatarView, RelativeLayout bottomBlock, RelativeLayout avatarViewBlock, ChatMessageBinding contactInfoBlock, MaterialCardView cardView, PorterShapeImageView senderAvatar)
  {
    super(bindingComponent, root, localFieldCount);
    this.avatarView = avatarView;
    this.bottomBlock = bottomBlock;
    this.mboundView0 = avatarViewBlock;
    this.senderAvatarView = contactInfoBlock;
    this.mboundView1 = cardView;
  }
  
  public abstract void setIsAnonymous(Boolean anonymous);
  
  public abstract void setSenderName(String name);
  
  public abstract void setIsRead(Boolean read);
}
