/*
 * List adapter over hashtag strings, built on BaseRegionAdapter, that shows each tag as a
 * checkable chip and attaches a HashtagClickListener to it. mapMode chooses the inflated layout
 * for every row: layout_discover_map_tag when true, layout_discover_tag otherwise. bindItem then
 * branches on the binding's runtime type, LayoutDiscoverTagBinding or ChipBinding, and a binding
 * of any other type is left untouched. Items compare as plain strings for both identity and
 * contents.
 */
package app.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.list.adapter.BaseRegionAdapter;
import app.ui.binding.ChipBinding;
import app.ui.binding.LayoutDiscoverTagBinding;

import com.prirorio.messenger.R;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.HashtagClickListener;

public final class HashtagView extends BaseRegionAdapter<String, ViewDataBinding> {

    /**
     * Tag-chosen callback; TagSelectListener implements it to pass the tag to the view model's
     * updateQuery.
     */
    public final HashtagListener listener;
    /**
     * Fixed at construction, so one adapter never mixes the two layouts.
     */
    public final boolean mapMode;

    public interface HashtagListener {
        void onTagSelected(String str);
    }


    @Override
    public void bindItem(ViewDataBinding binding, String item) {

        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(item, "item");

        View view = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        Context context = view.getContext();

        // The two branches differ only in the chip field read and in the first
        // HashtagClickListener argument, 0 here and 1 for ChipBinding; that listener also gets
        // this adapter, the binding, the context and the tag.
        if (binding instanceof LayoutDiscoverTagBinding) {

            LayoutDiscoverTagBinding chipBinding2 = (LayoutDiscoverTagBinding) binding;

            CheckBox chipView = chipBinding2.mChip;
            Intrinsics.checkNotNullExpressionValue(chipView, "binding.tagText");
            String string = context.getString(R.string.group_profile_tag_pattern);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…roup_profile_tag_pattern)");
            // String.format fills the group_profile_tag_pattern resource with the tag as its only
            // argument; Arrays.copyOf just builds the one-element argument array.
            String format = String.format(string, Arrays.copyOf(new Object[]{item}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            chipView.setText(format);

            // A new listener is set on every bind, so a recycled chip never keeps the previous
            // row's tag.
            chipBinding2.mChip.setOnClickListener(new HashtagClickListener(0,  this,  binding, context, item));

        } else if (binding instanceof ChipBinding) {

            ChipBinding chipBinding = (ChipBinding) binding;
             CheckBox mapTagView = chipBinding.chipView;
            Intrinsics.checkNotNullExpressionValue( mapTagView, "binding.tagText");
            String string2 = context.getString(R.string.group_profile_tag_pattern);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…roup_profile_tag_pattern)");
            String format2 = String.format(string2, Arrays.copyOf(new Object[]{item}, 1));
            Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(format, *args)");
             mapTagView.setText(format2);
            chipBinding.chipView.setOnClickListener(new HashtagClickListener(1,  this, binding, context, item));
        }
    }


    @Override
    public void bindItemWithPayloads(ViewDataBinding viewDataBinding, String item, int i, List<Object> list) {
        Intrinsics.checkNotNullParameter(viewDataBinding, "binding");
        Intrinsics.checkNotNullParameter(list, "payloads");
    }

    @Override
    public boolean areItemsTheSame(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "oldItem");
        Intrinsics.checkNotNullParameter(str2, "newItem");
        // Identity and contents both use plain string equality, so two equal tag strings count as
        // the same row.
        return Intrinsics.areEqual(str, str2);
    }

    @Override
    public boolean areContentsTheSame(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "oldItem");
        Intrinsics.checkNotNullParameter(str2, "newItem");
        return Intrinsics.areEqual(str, str2);
    }

    public HashtagView(boolean mapMode, HashtagListener hashtagListener) {
        this.mapMode = mapMode;
        this.listener = hashtagListener;
    }

    @Override
    public ViewDataBinding createBinding(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), this.mapMode ? R.layout.layout_discover_map_tag : R.layout.layout_discover_tag, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.inflate(…          false\n        )");
        return binding;
    }
}
