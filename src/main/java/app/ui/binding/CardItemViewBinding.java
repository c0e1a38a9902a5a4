package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Abstract holder for a card item with four boxed state flags and a caption.
 */
public abstract class CardItemViewBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean isVisible;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public String caption;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean isLocked;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean isChecked;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean isFavorite;

  public final AppCompatImageView iconImage;

  public final RelativeLayout rootLayout;

  public final ConstraintLayout contentLayout;

  public final ChatMessageBinding innerItem;

  public final ImageView badgeImage;

  public final MaterialCardView cardView;

  /**
   * These Boolean flags and mCaption stay null until their setters run. Treat null as its own
   * state, because unboxing it throws.
   */
  public Boolean mIsChecked;

  public Boolean mIsFavorite;

  public Boolean mIsVisible;

  public Boolean mIsLocked;

  public String mCaption;

  /**
   * photoImage is accepted but not kept as a field. badgeImage is stored even though it is
   * declared as a plain ImageView.
   */
  public CardItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconImage, RelativeLayout rootLayout, ConstraintLayout contentLayout,
      ChatMessageBinding innerItem, ImageView badgeImage, MaterialCardView cardView,
      PorterShapeImageView photoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.innerItem = innerItem;
    this.badgeImage = badgeImage;
    this.cardView = cardView;
  }

  public abstract void setChecked(Boolean isChecked);

  public abstract void setFavorite(Boolean isFavorite);

  /**
   * setVisible takes a boxed Boolean, so passing null is allowed here. What the concrete subclass
   * does with null cannot be seen from this class.
   */
  public abstract void setVisible(Boolean isVisible);

  public abstract void setLocked(Boolean isLocked);

  public abstract void setCaption(String caption);
}
