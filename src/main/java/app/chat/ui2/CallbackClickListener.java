/*
 * Forwards each click to whatever callback the wrapped ExpandableTextView returns at click time,
 * passing the clicked view along.
 */
package app.chat.ui2;

import android.view.View;

import com.prirorio.messenger.ui.base.view.ExpandableTextView;

public final class CallbackClickListener implements View.OnClickListener
{
    public final ExpandableTextView view;

    public CallbackClickListener(ExpandableTextView view)
    {
        this.view = view;
    }

    @Override
    public final void onClick(View it)
    {
        view.getCallback().onClick(it);
    }
}
