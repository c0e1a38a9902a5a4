/*
 * Task that formats a roster item's latitude and longitude into a string with the view model's
 * geocoderUtil and its full pattern. When formatAddress returns non-null, the string is written
 * into the item's avatarUrl, the item is saved through rosterRepository.updateRoster, and the
 * string is then passed to $addressLiveData. A null result changes neither the item nor storage.
 */
package app.discover;

import app.roster.GroupInfo;

import com.google.android.gms.maps.model.LatLng;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelLoader extends Lambda<Unit> implements Function0<Unit> {
    public final d1.r.v $addressLiveData;
    public final GroupInfo $item;
    public final DiscoverViewModel $viewModel;

    public ViewModelLoader(GroupInfo groupInfo, DiscoverViewModel discoverViewModel, d1.r.v addressLiveData) {
        super(0);
        this.$item = groupInfo;
        this.$viewModel = discoverViewModel;
        this.$addressLiveData = addressLiveData;
    }

    @Override
    public Unit invoke() {
        DiscoverViewModel discoverViewModel = this.$viewModel;
        String formatAddress = discoverViewModel.geocoderUtil.formatAddress(new LatLng(this.$item.latitude, this.$item.longitude), discoverViewModel.geocoderUtil.getFullPattern());
        if (formatAddress != null) {
            this.$item.avatarUrl = formatAddress;
            // The item is saved before the string is handed on, so storage already holds the new
            // value by then.
            this.$viewModel.rosterRepository.updateRoster(this.$item);
            this.$addressLiveData.j(formatAddress);
        }
        return Unit.INSTANCE;
    }
}
