package app.message.share;

import android.view.View;

/**
 * Forwards a view click to the item's own callback, passing the item itself.
 */
public final class ShareItemClickListener implements View.OnClickListener {
	public final ShareList.ShareItem item;

	@Override
	public final void onClick(View view) {
		ShareList.ShareItem shareItem = this.item;
		shareItem.callback.onClick(shareItem);
	}

	public ShareItemClickListener(ShareList.ShareItem item) {
		this.item = item;
	}
}
