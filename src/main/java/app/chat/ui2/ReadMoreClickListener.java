/*
 * Toggles an ExpandableTextView between a three-line collapsed state and unlimited lines,
 * switching the readMore label between the read-more and read-less strings to match.
 */
package app.chat.ui2;

import android.view.View;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.view.ExpandableTextView;

public final class ReadMoreClickListener implements View.OnClickListener
{
    public final ExpandableTextView view;

    public ReadMoreClickListener(ExpandableTextView view)
    {
        this.view = view;
    }

    @Override
    public final void onClick(View it)
    {
        // Integer.MAX_VALUE marks the expanded state, so any other limit, including 3, counts as
        // collapsed and expands on click.
        if (ExpandableTextView.maxLinesOf(view) == Integer.MAX_VALUE) {
            view.setMaxLines(3);
            view.getBinding().readMore.setText(R.string.profile_read_more);
        }
        else {
            view.setMaxLines(Integer.MAX_VALUE);
            view.getBinding().readMore.setText(R.string.profile_read_less);
        }
    }
}
