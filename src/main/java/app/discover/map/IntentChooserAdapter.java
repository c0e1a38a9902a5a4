/*
 * Shows ResolveInfo rows for the chooser, plus a copy-address row that null stands for. bindItem
 * fills each row's label and icon from the PackageManager and attaches a ChooserItemClickListener,
 * so a tap reaches the ChooserCallback. The diff checks compare only resolvePackageName.
 */
package app.discover.map;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

import java.util.List;

import app.list.adapter.BaseRegionAdapter;
import app.ui.binding.ItemRowBindingBase;


import kotlin.jvm.internal.Intrinsics;

public final class IntentChooserAdapter extends BaseRegionAdapter {

    /**
     * Null-safe on both sides: two null entries, such as copy rows, count as the same item, and a
     * null against a named entry does not.
     */
    @Override
    public boolean areItemsTheSame(Object t, Object t1) {
        ResolveInfo oldItem = (ResolveInfo) t;
        ResolveInfo newItem = (ResolveInfo) t1;
        return Intrinsics.areEqual(oldItem != null ? oldItem.resolvePackageName : null, newItem != null ? newItem.resolvePackageName : null);
    }

    /**
     * Uses the same key as areItemsTheSame. A label or icon change under the same name does not trigger
     * a rebind.
     */
    @Override
    public boolean areContentsTheSame(Object t, Object t1) {
        ResolveInfo oldItem = (ResolveInfo) t;
        ResolveInfo newItem = (ResolveInfo) t1;
        return Intrinsics.areEqual(oldItem != null ? oldItem.resolvePackageName : null, newItem != null ? newItem.resolvePackageName : null);
    }

    @Override
    public void bindItem(ViewDataBinding viewDataBinding, Object o) {
        // The binding must be an ItemRowBindingBase, as createBinding returns.
        ItemRowBindingBase binding = (ItemRowBindingBase) viewDataBinding;
        ResolveInfo item = (ResolveInfo) o;
        Intrinsics.checkNotNullParameter(binding, "binding");
        TextView labelView = binding.title;
        if (item != null) {
            Intrinsics.checkNotNullExpressionValue(labelView, "binding.labelTV");
            // Label and icon are loaded through the PackageManager on every bind, not cached.
            labelView.setText(item.loadLabel(packageManager));
            binding.icon.setImageDrawable(item.loadIcon(packageManager));
        } else {
            // a null entry stands for the copy-address action
            labelView.setText(R.string.discover_intent_copy);
            binding.icon.setImageResource(R.drawable.ic_discover_copy);
        }

        // A new listener is set on each bind, carrying the current item, so a recycled row never
        // reports its previous entry.
        binding.container.setOnClickListener(new ChooserItemClickListener(this, item));
    }

    @Override
    public void bindItemWithPayloads(ViewDataBinding viewDataBinding, Object o, int ii, List list) {
        ItemRowBindingBase binding = (ItemRowBindingBase) viewDataBinding;
        ResolveInfo item = (ResolveInfo) o;
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(list, "payloads");
    }

    @Override
    public ViewDataBinding createBinding(ViewGroup viewGroup, int i) {
        // attachToParent is false because the list attaches the row itself; the shared
        // DataBindingComponent is passed to the inflater.
        ViewDataBinding v = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                R.layout.layout_intent_chooser, viewGroup, false, dataBindingComponent);
        Intrinsics.checkNotNullExpressionValue(v, "DataBindingUtil\n        \u2026ngComponent\n            )");
        return (ItemRowBindingBase) v;
    }


    public final DataBindingComponent dataBindingComponent;
    /**
     * Used only in bindItem to resolve app labels and icons.
     */
    public final PackageManager packageManager;
    /**
     * Receives every row tap via ChooserItemClickListener.
     */
    public final ChooserCallback callback;

    public IntentChooserAdapter(DataBindingComponent dataBindingComponent,
                         PackageManager packageManager,
                         IntentChooserAdapter.ChooserCallback callback
                         ) {
        super();
        // All three arguments are required; a null one fails here before any field is set.
        Intrinsics.checkNotNullParameter(dataBindingComponent, "dataBindingComponent");
        Intrinsics.checkNotNullParameter(packageManager, "packageManager");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.dataBindingComponent = dataBindingComponent;
        this.packageManager = packageManager;
        this.callback = callback;
    }

    /**
     * IntentChooserCallback implements this; the argument is null for the copy-address row.
     */
    public interface ChooserCallback {
       public void onIntentSelected(ResolveInfo resolveInfo);
    }
}
