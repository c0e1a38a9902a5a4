/*
 * Background diff for BaseStickerSetAdapter. doInBackground compares oldList with newList through
 * StickerDiffCallback, with move detection. onPostExecute, on the main thread, copies newList into
 * the adapter and dispatches the updates through AdapterUpdateCallback.
 */
package app.list.adapter;

import android.os.AsyncTask;

import androidx.recyclerview.widget.DiffUtil;

import app.chat.adapter.StickerSetAdapter;

import app.util.array.j;

import java.util.List;

public final class StickerDiffTask extends AsyncTask<Void, Void, DiffUtil.DiffResult>
{
    public final BaseStickerSetAdapter adapter;
    public final List<StickerSetAdapter.StickerSetInfo> oldList;
    public final List<StickerSetAdapter.StickerSetInfo> newList;
    /**
     * Should equal the adapter's version when the task is created. If version changes before the
     * diff finishes, the result is dropped and the items stay as they were.
     */
    public final int generation;

    public StickerDiffTask(final BaseStickerSetAdapter adapter, final List<StickerSetAdapter.StickerSetInfo> list,
            final List<StickerSetAdapter.StickerSetInfo> items, final int generation)
    {
        this.adapter = adapter;
        oldList = list;
        newList = items;
        this.generation = generation;
    }

    @Override
    public DiffUtil.DiffResult doInBackground(final Void[] voids)
    {
        j.e(voids, "voids");
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new StickerDiffCallback(this), true);
        j.d(result, "DiffUtil.calculateDiff(o\u2026                       })");
        return result;
    }

    @Override
    public void onPostExecute(final DiffUtil.DiffResult diffResult)
    {
        j.e(diffResult, "diffResult");
        // Results of a diff superseded by a newer list are dropped
        if (this.generation == this.adapter.version) {
            this.adapter.setItems(this.newList);
            diffResult.dispatchUpdatesTo(new AdapterUpdateCallback(this.adapter));
        }
    }

}
