/*
 * Handles clicks on the group-editing screen by action code, with target cast to
 * EditGroupActivity. Code 0 queues a GroupRefreshTask on the view model's executors, then returns
 * to MainScreenActivity. Code 1 shows a two-item photo-options dialog, and any other code throws.
 */
import android.app.Activity
import android.content.Intent
import android.view.View
import app.group.profile.GroupRefreshTask
import app.group.observers.GroupPhotoOptionsAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity
import com.prirorio.messenger.ui.profile_group.edit.EditGroupActivity
import java.io.Serializable

class EditGroupClickListener(@JvmField val action: Int, @JvmField val target: Any?): View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                val viewModel = (target as EditGroupActivity).viewModel
                // The refresh is only queued on executors and not awaited, so navigation starts
                // right away.
                viewModel.executors.execute(GroupRefreshTask(viewModel))
                val activity: Activity = target as EditGroupActivity
                val intent = Intent(activity, MainScreenActivity::class.java)
                // NEW_TASK with CLEAR_TOP reuses a MainScreenActivity already in the task,
                // removing the activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // TAB_INITIAL is put with a null value, so the key is present but carries no tab.
                intent.putExtra("TAB_INITIAL", null as Serializable?)
                activity.startActivity(intent)
                if (activity !is MainScreenActivity) {
                    activity.finish()
                    // overridePendingTransition runs after finish so the slide animation applies
                    // to closing this screen.
                    activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                }
            }
            1 -> {
                val activity = target as EditGroupActivity
                val optionList = arrayListOf(
                    activity.resources.getString(R.string.take_photo),
                    activity.resources.getString(R.string.choose_from_gallery),
                )
                val dialog = MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                dialog.setTitle(R.string.select_option)
                // No delete option is added here; the adapter gets the same two-item list, so the
                // indices it receives match these labels.
                val adapter = GroupPhotoOptionsAdapter(activity, optionList)
                dialog.setItems(optionList.toTypedArray(), adapter)
                dialog.setNegativeButton(R.string.cancel_button, null)
                dialog.show()
            }
            else -> throw NullPointerException()
        }
    }
}
