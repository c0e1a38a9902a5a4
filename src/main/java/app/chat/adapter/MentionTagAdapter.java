/*
 * Lists hashtag suggestions as plain strings and shows each one prefixed with '#'. Rows are
 * inflated from the mention tag layout through the supplied data binding component, and a tap on a
 * title reports the bare tag, without the '#', to the listener through TagClickHandler.
 */
package app.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.TitleBindingBase;
import app.list.adapter.BaseRegionAdapter;

import com.prirorio.messenger.R;

import java.util.List;

public final class MentionTagAdapter extends BaseRegionAdapter<String, TitleBindingBase> {
    public final DataBindingComponent dataBindingComponent;
    public final MentionTagAdapter.TagClickListener listener;

    @Override
    public boolean areItemsTheSame(String oldItem, String newItem) {
        // A tag string is both its identity and its content, so both diff checks compare with
        // equals.
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(String oldItem, String newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public void bindItem(TitleBindingBase binding, final String item) {
        binding.titleView.setText((CharSequence)('#' + item));
        // A new handler is set on every bind, so a recycled row always reports the tag it
        // currently shows.
        binding.titleView.setOnClickListener(new TagClickHandler(this, item));
    }

    @Override
    public void bindItemWithPayloads(TitleBindingBase binding, final String item, int position, List payloads) {
    }

    @Override
    public TitleBindingBase createBinding(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_mention_tag,
                parent, false, this.dataBindingComponent);
        return (TitleBindingBase) binding;
    }

    public MentionTagAdapter(DataBindingComponent dataBindingComponent, MentionTagAdapter.TagClickListener listener) {
        this.dataBindingComponent = dataBindingComponent;
        this.listener = listener;
    }


    /**
     * Receives the tapped tag text; when the adapter's listener is null, taps do nothing.
     */
    public interface TagClickListener {
        void onTagClick(String tag);
    }
}
