/*
 * Observer that takes a PagedList delivered for one LiveData and hands it to the rosterJidSwitch
 * of the owning SourceSwitcher's view model, calling n with that LiveData first and then j with
 * the list.
 */
package app.materials;

import androidx.lifecycle.LiveData;

import d1.r.w;

public final class LiveDataObserver<T> implements w
{
	public final MaterialsViewModel.SourceSwitcher owner;
	public final LiveData liveData;

	@Override
	public void a(Object obj) {
		androidx.paging.PagedList value = (androidx.paging.PagedList) obj;
		this.owner.viewModel.rosterJidSwitch.n(this.liveData);
		this.owner.viewModel.rosterJidSwitch.j(value);
	}


	public LiveDataObserver(MaterialsViewModel.SourceSwitcher sourceSwitcher, LiveData liveData) {
		this.owner = sourceSwitcher;
		this.liveData = liveData;
	}
}
