/*
 * Rechecks an ExpandableTextView's description after each text change, collapsing it to three
 * lines and showing the readMore control only when the text needs more than three lines.
 */
package app.chat.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.prirorio.messenger.ui.base.view.ExpandableTextView;

public final class ReadMoreTextWatcher implements TextWatcher
{
    public final ExpandableTextView view;

    public ReadMoreTextWatcher(ExpandableTextView view)
    {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Deferred with post so that the line count is read later on the UI thread rather than
        // inside the text-change callback, after the new text can be laid out.
        view.post(new Runnable()
        {
            @Override
            public final void run() {
                TextView readMore = view.getBinding().readMore;

                TextView description = view.getBinding().description;

                readMore.setVisibility((description.getLineCount() > 3) ? View.VISIBLE : View.GONE);
                // Every change collapses the view again, even if the user had expanded it.
                view.setMaxLines(3);
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
