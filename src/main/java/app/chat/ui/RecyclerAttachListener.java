/*
 * Recycler listener that forwards every recycled view holder to the recyclerListener of the
 * activity's chat adapter, so the adapter's own handling runs for each holder.
 */
package app.chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerAttachListener implements RecyclerView.RecyclerListener {

    public final ChatViewActivity activity;

    public RecyclerAttachListener(ChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // A null holder throws here, with the parameter reported as "it".
        Intrinsics.checkNotNullParameter(holder, "it");
        ChatViewActivity.getChatAdapter(activity).recyclerListener.onViewRecycled(holder);
    }

}
