/*
 * Passes the captured tag to the owning MentionTagAdapter's listener when its view is tapped, and
 * does nothing when that listener is null.
 */
package app.chat.adapter;

import android.view.View;

public final class TagClickHandler implements View.OnClickListener {
    public final MentionTagAdapter owner;
    public final String tag;

    public TagClickHandler(MentionTagAdapter owner, String tag2) {
        this.owner = owner;
        this.tag = tag2;
    }

    @Override
    public final void onClick(View it) {
        MentionTagAdapter.TagClickListener listener = this.owner.listener;
        if (listener != null) {
            listener.onTagClick(this.tag);
        }
    }
}
