/*
 * Reacts to a Boolean result for a CreateGroupInfoFragment, and acts only when the view model's
 * linkRequired flag is set. True moves NewChatActivity to the INFO step and posts an EventBus
 * event for the group in groupInfo. False shows the link error on the input layout.
 */
package app.createGroup.listeners

import androidx.lifecycle.Observer
import app.event.MemberSelectedEvent
import app.event.RosterGroupEvent
import app.roster.GroupType
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.create_group.CreateGroupInfoFragment
import com.prirorio.messenger.ui.new_chat.NewChatActivity
import org.greenrobot.eventbus.EventBus

class CreateGroupObserver<T>(private val fragment: CreateGroupInfoFragment) : Observer<T> {
    override fun onChanged(t: T) {

        // The value is cast to Boolean, and with linkRequired false neither branch does anything.
        if (t as Boolean) {
            if (fragment.viewModel.linkRequired) {
                val activity = fragment.activity as NewChatActivity
                activity.navigateToStep(NewChatActivity.Step.INFO)
                fragment.viewModel.groupInfo.value?.let {
                    // Channels post MemberSelectedEvent and groups post RosterGroupEvent, both
                    // with the jid and name; any other type returns without posting, after the
                    // navigation has already happened.
                    when (it.rosterType) {
                        GroupType.CHANNEL -> {
                            EventBus.getDefault().post(MemberSelectedEvent(it.jid, it.name))
                        }
                        GroupType.GROUP -> {
                            EventBus.getDefault().post(RosterGroupEvent(it.jid, it.name))
                        }
                        else -> { return }
                    }
                }
            }
        } else {
            if (fragment.viewModel.linkRequired) {
                fragment.binding.inputLayout.error =
                    fragment.binding.inputLayout.context.getString(R.string.edit_group_info_link_error)
            }
        }
    }
}
