/*
 * Click handler that forwards the bound link item to the owning LinksAdapter's action listener
 * through onLinkAction, with no checks on the item.
 */
package app.media.ui.link;

import android.view.View;

import app.chat.model.message.ChatMessageModel;

public final class LinkClickListener implements View.OnClickListener
{
	public final LinksAdapter adapter;
	public final ChatMessageModel item;

	@Override
	public final void onClick(View view) {
		this.adapter.actionListener.onLinkAction(this.item);
	}


	public LinkClickListener(LinksAdapter linksAdapter, ChatMessageModel chatMessageModel) {
		this.adapter = linksAdapter;
		this.item = chatMessageModel;
	}
}
