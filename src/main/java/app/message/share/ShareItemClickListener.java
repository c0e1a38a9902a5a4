/*
 * Forwards a click on a share row to the callback stored in that row's item, passing the same item
 * back so the handler knows which entry was tapped.
 */
package app.message.share;

import android.view.View;

public final class ShareItemClickListener implements View.OnClickListener {
	public final ProfileBannerAdapter.ShareItem item;

	@Override
	public final void onClick(View view) {
		ProfileBannerAdapter.ShareItem shareItem = this.item;
		shareItem.getCallback().onClick(shareItem);
	}

	public ShareItemClickListener(ProfileBannerAdapter.ShareItem item) {
		this.item = item;
	}
}
