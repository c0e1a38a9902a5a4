package app.group.profile

import androidx.lifecycle.MediatorLiveData

/**
 * What GroupProfileViewModel.saveChanges hands to ObserveRosterAction: the LiveData its caller
 * gets the outcome of the save from, and the view model that saves.
 */
class RosterOwner(
    @JvmField val resultLive: MediatorLiveData<Boolean>,
    @JvmField val viewModel: GroupProfileViewModel
)
