/*
 * Abstract base for a chat message row binding. It holds references to the row's views, passed in
 * by a concrete subclass after lookup. It also holds public fields for the message, its sender and
 * per-row Boolean states. It declares setters for those inputs, which the subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

import com.daimajia.swipe.SwipeLayout;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

import app.roster.ChatItem;
import app.roster.viewmodel.ChatListAdapter.ContactInfo;

public abstract class MessageItemBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean isPinned;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean isSelected;


	/**
	 * Final view references, set once in the constructor, for code that updates the row directly.
	 */
	public final ImageView avatar;
	public final RelativeLayout container;
	public final PorterShapeImageView photo;
	public final TextView title;
	public final EmojiTextView text;
	public final TextView time;
	public final CardView card;
	public final TextView status;
	public final ImageView checkmark;
	public final FrameLayout replyBlock;
	public final AppCompatImageView replyIcon;
	public final TextView replyText;
	public final TextView replySender;
	public final CardView mediaCard;
	public final ImageView media;
	public final SwipeLayout swipe;
	public final TextView footer;

	/**
	 * Public and unset here, so it is null until a subclass setter or a caller assigns it.
	 */
	public ChatItem message;

	/**
	 * Also null until assigned, like message.
	 */
	public ContactInfo sender;

	/**
	 * Boxed, so null is a possible state besides true and false.
	 */
	public Boolean isEditing;
	public Boolean isMine;
	public Boolean isHighlighted;
	public Boolean isRead;

	/**
	 * Each setter is left to the concrete subclass. Nothing here stores the value or requests a
	 * rebind.
	 */
	public abstract void setMine(final Boolean isMine);

	public abstract void setUnread(final Boolean isUnread);

	public abstract void setHighlighted(final Boolean isHighlighted);

	public abstract void setSender(final ContactInfo sender);

	public abstract void setRead(final Boolean isRead);

	public abstract void setPinned(final Boolean isPinned);

	public abstract void setSelected(final Boolean isSelected);

	public abstract void setMessage(final ChatItem message);

	public abstract void setEditing(final Boolean isEditing);

	/**
	 * Unlike the other flag setters, this takes a primitive boolean, so null can't be passed.
	 */
	public abstract void setDeleted(final boolean isDeleted);

	/**
	 * Each view is stored in the field of the same name. Callers pass every view positionally, so
	 * argument order must match this list exactly.
	 */
	public MessageItemBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
							  final ImageView avatar, final RelativeLayout container, final View dateBlock, final View dateDel, final CardView messageBlock, final RelativeLayout mainContainer, final PorterShapeImageView photo,
							  final TextView title, final EmojiTextView text, final LinearLayout date, final TextView time, final CardView card, final TextView status, final ImageView checkmark, final FrameLayout replyBlock,
							  final AppCompatImageView replyIcon, final LinearLayout replyBody, final TextView replyText, final TextView replySender, final CardView mediaCard, final ImageView media, final LinearLayout linkBlock,
							  final SwipeLayout swipe, final RelativeLayout mediaContainer, final TextView footer) {
		// The local field count goes to ViewDataBinding unchanged.
		super(_bindingComponent, _root, _localFieldCount);
		this.avatar = avatar;
		this.container = container;
		this.photo = photo;
		this.title = title;
		this.text = text;
		this.time = time;
		this.card = card;
		this.status = status;
		this.checkmark = checkmark;
		this.replyBlock = replyBlock;
		this.replyIcon = replyIcon;
		this.replyText = replyText;
		this.replySender = replySender;
		this.mediaCard = mediaCard;
		this.media = media;
		this.swipe = swipe;
		this.footer = footer;
	}
}
