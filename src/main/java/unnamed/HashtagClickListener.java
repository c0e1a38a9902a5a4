/*
 * Turns a click on a hashtag into a callback on the owning HashtagView's listener, passing the tag
 * text with a leading '#'. Kinds 0 and 1 behave the same; any other kind throws on click.
 */
package unnamed;

import android.view.View;

import app.discover.HashtagView;

public final class HashtagClickListener implements View.OnClickListener
{
    public final int kind;
    public final Object owner;

    public final Object holder;

    public final Object binding;
    /**
     * Cast to String at click time, so a tag of another type throws ClassCastException.
     */
    public final Object tag;
    
    @Override
    public final void onClick(View v) {
        switch(this.kind) {
            case 0: {
                final HashtagView.HashtagListener mListener = ((HashtagView) owner).listener;
                // If the HashtagView has no listener set, the click is ignored.
                if (mListener != null) {
                    // For a tag of "news" the listener receives "#news".
                    mListener.onTagSelected("#" + ((String) tag));
                }
                return;
            }
            case 1: {
                final HashtagView.HashtagListener mListener = ((HashtagView) owner).listener;
                if (mListener != null) {
                    mListener.onTagSelected("#" + ((String) tag));
                }
                return;
            }
            default: {
                // throw null raises NullPointerException for kinds other than 0 and 1.
                throw null;
            }
        }
    }
    
    public HashtagClickListener(final int kind, final Object owner, final Object holder, final Object binding, final Object tag) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.binding = binding;
        this.tag = tag;
    }
}
