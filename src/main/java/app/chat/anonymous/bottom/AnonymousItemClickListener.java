package app.chat.anonymous.bottom;

import android.view.View;

import app.chat.model.AnonymousUser;

/**
 * The item and anonymous flag are fixed when the row is bound; each rebind installs a new
 * listener.
 */
public final class AnonymousItemClickListener implements View.OnClickListener {
    public final AnonymousAdapter adapter;
    public final AnonymousUser item;
    public final boolean anonymous;

    public AnonymousItemClickListener(AnonymousAdapter anonymousAdapter, AnonymousUser anonymousUser, boolean isAnonymous) {
        this.adapter = anonymousAdapter;
        this.item = anonymousUser;
        this.anonymous = isAnonymous;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onItemClick(this.item, this.anonymous);
    }
}
