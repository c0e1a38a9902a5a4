/*
 * Shows the country picker's RegionItem list with two row layouts: header rows bound through
 * LabelBinding and country rows bound through TitleValueBinding. getItemViewType turns each item's
 * type ordinal into a view type, createBinding inflates the layout for that view type with the
 * shared DataBindingComponent, and bindItem picks its work by binding class. The view type, the
 * layout and the binding class must therefore stay in step. Clicks on country rows reach
 * actionListener through CountryClickListener.
 */
package app.country.select.ui;

import com.hbb20.CCPCountry;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.list.adapter.BaseRegionAdapter;
import app.ui.binding.LabelBinding;
import app.ui.binding.TitleValueBinding;

import com.prirorio.messenger.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import java.util.Arrays;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import app.util.array.j;

public final class RegionAdapter extends BaseRegionAdapter {
    /**
     * Receives every country-row click. CountryClickListener reads it when the click happens, not
     * when the row is bound.
     */
    public final RegionClickListener actionListener;

    /**
     * Passed to every DataBindingUtil.inflate call, so all row bindings made here use it.
     */
    public final DataBindingComponent dataBindingComponent;

    public RegionAdapter(DataBindingComponent dataBindingComponent, RegionClickListener actionListener) {
        j.e(dataBindingComponent, "dataBindingComponent");
        j.e(actionListener, "actionListener");
        this.dataBindingComponent = dataBindingComponent;
        this.actionListener = actionListener;
    }

    @Override
    public ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        j.e(parent, "parent");
        int layoutId = R.layout.layout_region_country;
        LayoutInflater inflate;
        // Only view type 1 reaches layout_region_alphabet. View type 0 and every other value keep
        // layout_region_country.
        if (viewType != 0 && viewType == 1) {
            inflate = LayoutInflater.from(parent.getContext());
            layoutId = R.layout.layout_region_alphabet;
        } else {
            inflate = LayoutInflater.from(parent.getContext());
        }

        // attachToRoot is false, so the inflated view is returned without being added to parent.
        ViewDataBinding inflate2 = DataBindingUtil.inflate(inflate, layoutId, parent, false, this.dataBindingComponent);
        j.d(inflate2, "DataBindingUtil\n        …ent\n                    )");
        return inflate2;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object _item) {
        RegionItem item = (RegionItem) _item;
        j.e(binding, "binding");
        j.e(item, "item");
        // The binding class decides the row kind. LabelBinding shows the header letter from
        // item.name. TitleValueBinding shows the country's name, its phone code and a click listener.
        if (binding instanceof LabelBinding) {
            TextView textView = ((LabelBinding) binding).label;
            j.d(textView, "binding.letter");
            textView.setText(item.name);
        } else if (binding instanceof TitleValueBinding) {
            TitleValueBinding titleValueBinding = (TitleValueBinding) binding;
            TextView textView2 = titleValueBinding.valueText;
            j.d(textView2, "binding.countryName");
            CCPCountry ccpCountry = item.ccpCountry;
            // A null ccpCountry gives setText(null), which leaves the name text empty.
            textView2.setText(ccpCountry != null ? ccpCountry.getName() : null);
            TextView textView3 = titleValueBinding.titleText;
            j.d(textView3, "binding.code");
            TextView textView4 = titleValueBinding.titleText;
            j.d(textView4, "binding.code");
            // The code text is auth_country_code formatted with the phone code as its only argument.
            String string = textView4.getContext().getString(R.string.auth_country_code);
            j.d(string, "binding.code.context.get…string.auth_country_code)");
            Object[] objArr = new Object[1];
            CCPCountry ccpCountry2 = item.ccpCountry;
            objArr[0] = ccpCountry2 != null ? ccpCountry2.getPhoneCode() : null;
            String format = String.format(string, Arrays.copyOf(objArr, 1));
            j.d(format, "java.lang.String.format(format, *args)");
            textView3.setText(format);
            // A new listener is set on each bind and replaces the one left from the row's earlier
            // item, so a reused row reports its current item.
            titleValueBinding.container.setOnClickListener(new CountryClickListener(this, item));
        }
    }

    @Override
    public void bindItemWithPayloads(ViewDataBinding binding, Object obj, int position, List payloads) {
        RegionItem item = (RegionItem) obj;
        j.e(binding, "binding");
        j.e(payloads, "payloads");
    }

    /**
     * In-range items whose type ordinal is 0 give 0, and ordinal 1 gives 1. A null list or null
     * item also gives 1. Out-of-range positions give 0, and any other ordinal throws NoWhenBranchMatchedException.
     */
    @Override
    public int getItemViewType(int position) {
        int i = 0;
        if (position >= 0 && position < getItemCount()) {
            List<RegionItem> items = this.items;
            RegionItem regionItem;
            if (items != null) {
                regionItem = items.get(position);
            } else {
                regionItem = null;
            }
            if (regionItem != null) {
                int ordinal = regionItem.type.ordinal();
                if (ordinal == 0) {
                    return i;
                }
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
            }
            i = 1;
        }

        return i;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        RegionItem oldRegion = (RegionItem) oldItem;
        RegionItem newRegion = (RegionItem) newItem;
        j.e(oldRegion, "oldItem");
        j.e(newRegion, "newItem");
        // Returns true for every pair, so only areContentsTheSame tells two rows apart.
        return true;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        RegionItem oldRegion = (RegionItem) oldItem;
        RegionItem newRegion = (RegionItem) newItem;
        j.e(oldRegion, "oldItem");
        j.e(newRegion, "newItem");
        // ccpCountry is not compared. Two rows with the same type and name count as equal content
        // even when they hold different countries, for example two "A" headers from separate
        // loads.
        return oldRegion.type == newRegion.type && j.a(oldRegion.name, newRegion.name);
    }

    /**
     * Receives the RegionItem of a clicked country row. Header rows get no click listener in
     * bindItem.
     */
    public interface RegionClickListener {
        void onItemClick(RegionItem regionItem);
    }
}
