/*
 * Handles clicks on the group-creation info screen, choosing its behaviour from the integer action
 * code given at construction. Every handled code casts target to CreateGroupInfoFragment. Codes 0
 * and 3 ask the hosting NewChatActivity to show its location dialog. Code 1 queues a change or
 * load task on the view model's taskQueue and observes the result with CreateGroupObserver. Code 2
 * shows a photo-options dialog, and any other code throws.
 */
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.createGroup.listeners.CreateGroupChangeTask
import app.createGroup.listeners.CreateGroupLoadTask
import app.createGroup.listeners.CreateGroupObserver
import app.createGroup.listeners.CreateGroupPhotoAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.create_group.CreateGroupInfoFragment
import com.prirorio.messenger.ui.new_chat.NewChatActivity

class CreateGroupClickListener(@JvmField val action: Int, @JvmField val target: Any?): View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0, 3 -> {
                // The fragment's activity is cast to NewChatActivity, so the cast fails if the
                // fragment is detached (null activity) or has another host.
                val activity = (target as CreateGroupInfoFragment).activity
                (activity as NewChatActivity).showLocationDialog()
            }
            1 -> {
                val fragment = target as CreateGroupInfoFragment
                val viewModel = fragment.viewModel
                // changeMode decides which task fills the live data; either way the task runs on
                // taskQueue and the fragment observes the same object handed to it.
                val liveData = if (viewModel.changeMode) {
                    val liveData = d1.r.t_2<Any>()
                    viewModel.taskQueue.execute(CreateGroupChangeTask(viewModel, liveData))
                    liveData
                } else {
                    val liveData = MutableLiveData<Boolean>()
                    viewModel.taskQueue.execute(CreateGroupLoadTask(viewModel, liveData))
                    liveData
                }
                // Observing with viewLifecycleOwner ties delivery to the fragment's view, so
                // results that arrive after the view is destroyed are not delivered.
                liveData.observe(fragment.viewLifecycleOwner, CreateGroupObserver(fragment))
            }
            2 -> {
                val fragment = target as CreateGroupInfoFragment
                val viewModel = (target as CreateGroupInfoFragment).viewModel
                val optionList = arrayListOf(
                    fragment.resources.getString(R.string.take_photo),
                    fragment.resources.getString(R.string.choose_from_gallery)
                )
                // The delete option is offered only when inviteCode is non-null and non-empty; a
                // null group info or code counts as absent.
                if (viewModel.groupInfo.value?.inviteCode?.isNotEmpty() == true) {
                    optionList.add(fragment.resources.getString(R.string.delete_photo))
                }
                val activity = fragment.activity
                // A detached fragment has no activity, and then no dialog is shown.
                if (activity != null) {
                    val dialog = MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                    dialog.setTitle(R.string.select_option)
                    // The adapter receives the same list as the dialog items, so a clicked index
                    // maps to these labels: 0 is take, 1 is choose, and 2 exists only with delete.
                    val adapter = CreateGroupPhotoAdapter(fragment, optionList)
                    dialog.setItems(optionList.toTypedArray(), adapter)
                    dialog.setNegativeButton(R.string.cancel_button, null)
                    dialog.show()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
