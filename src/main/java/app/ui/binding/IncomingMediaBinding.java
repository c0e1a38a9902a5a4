/*
 * Abstract base for an incoming-media message binding. It stores six view references handed in by
 * a concrete subclass's constructor. It declares setters for the title and the online, verified
 * and blocked flags, which that subclass implements.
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

public abstract class IncomingMediaBinding extends ViewDataBinding {

	public final AppCompatImageView avatar;
	public final RelativeLayout header;
	public final RelativeLayout content;
	public final ClockCardBinding info;
	public final ImageView icon;
	public final MaterialCardView card;

	public String title;

	/**
	 * Boxed Booleans, so each starts as null rather than false until something assigns it.
	 */
	public Boolean isOnline;
	public Boolean isVerified;
	public Boolean isBlocked;

	public abstract void setOnline(final Boolean isOnline);

	public abstract void setVerified(final Boolean isVerified);

	public abstract void setBlocked(final Boolean isBlocked);

	public abstract void setTitle(final String title);

	/**
	 * Views arrive already found and cast by the subclass. The local field count goes straight to
	 * ViewDataBinding.
	 */
	public IncomingMediaBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
								final AppCompatImageView avatar, final RelativeLayout header, final RelativeLayout content, final ClockCardBinding info,
								final LinearLayout scannedPhotoBlock, final ImageView icon, final MaterialCardView card, final PorterShapeImageView prevImage) {
		super(_bindingComponent, _root, _localFieldCount);
		this.avatar = avatar;
		this.header = header;
		this.content = content;
		this.info = info;
		this.icon = icon;
		this.card = card;
	}
}
