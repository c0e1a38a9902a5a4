/*
 * Updates a chat screen's search display from observed Integer values. Kind 0 passes the value to
 * the binding's counter. Kind 1 stores it as searchCount and, when it is not null, shows
 * searchCountTv with text built from a string resource: the current result position, counted from
 * one, and the total. A null value in kind 1 only sets searchCount to null and leaves the view as
 * it was.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.ChatViewActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class SearchCountObserver<T> implements Observer
{
    public final int kind;
    /**
     * Must be a ChatViewActivity for both kinds.
     */
    public final Object owner;
    
    @Override
    public final void onChanged(final Object o) {
        switch(this.kind) {
            case 0: {
                final Integer count = (Integer) o;
                final ChatViewActivity activity = (ChatViewActivity) owner;
                KProperty[] properties = ChatViewActivity.delegatedProperties;
                activity.getBinding().setCounter(count);
                return;
            }
            case 1: {
                Integer count = (Integer) o;
                ((ChatViewActivity) owner).searchCount = count;
                // The value is stored before this check, so a null count still overwrites
                // searchCount while the text view keeps its last text.
                if (count != null) {
                    final TextView countView = ((ChatViewActivity) owner).getBinding().searchCountTv;
                    Intrinsics.checkNotNullExpressionValue(countView, "binding.searchCountTv");
                    countView.setVisibility(View.VISIBLE);
                    final TextView countText = ((ChatViewActivity) owner).getBinding().searchCountTv;
                    Intrinsics.checkNotNullExpressionValue(countText, "binding.searchCountTv");
                    final String format = ((ChatViewActivity)owner).getString(R.string.chats_view_search_count);
                    Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.chats_view_search_count)");
                    Object[] args = new Object[2];
                    final Integer position;
                    // count is reused here for the zero-based position of the current result; a
                    // missing position counts as 0.
                    if ((position = ChatViewActivity.getSearchResult((ChatViewActivity)owner).position) != null) {
                        count = position;
                    }
                    else {
                        count = 0;
                    }
                    // Shown counting from one: position 4 with 12 results gives the arguments 5
                    // and 12.
                    args[0] = count + 1;
                    // Read back from the field, because count no longer holds the total at this
                    // point.
                    args[1] = ((ChatViewActivity)owner).searchCount;
                    // The format string is expected to take two arguments, in the order position
                    // then total.
                    final String text = String.format(format, Arrays.copyOf(args, args.length));
                    Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(format, *args)");
                    countText.setText((CharSequence)text);
                    return;
                }
                break;
            }
            default:
                // Kinds other than 0 and 1 throw NullPointerException when a value arrives.
                throw null;
        }
    }
    
    public SearchCountObserver(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
