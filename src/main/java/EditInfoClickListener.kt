/*
 * Routes clicks on the profile-edit screen by action code, always casting target to
 * EditInfoActivity. Code 0 shows a photo-options dialog and adds a delete entry when the current
 * profile has an avatar file. Codes 1, 2 and 3 open EditProfileNameActivity for the profile's jid
 * with EditType NAME, USERNAME or BIO. Any other code throws.
 */
import android.content.Intent
import android.view.View
import app.profile.editmode.listeners.PhotoOptionsAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.profile.edit_mode.EditInfoActivity
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileNameActivity

class EditInfoClickListener(@JvmField val action: Int, @JvmField val target: Any?): View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                val activity = target as EditInfoActivity
                val optionList = arrayListOf(
                    activity.resources.getString(R.string.take_photo),
                    activity.resources.getString(R.string.choose_from_gallery),
                )
                // userProfileLive may hold no value yet. In that case, or when avatarFile is null
                // or empty, only the two add options appear.
                val profileInfo = activity.viewModel.userProfileLive.value
                if (profileInfo != null && profileInfo.baseInfo.avatarFile?.isNotEmpty() == true) {
                    optionList.add(activity.resources.getString(R.string.delete_photo))
                }
                val dialog = MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                dialog.setTitle(R.string.select_option)
                // The adapter gets the same list as the dialog items, so the index it receives is
                // a position in this list; index 2 exists only when the delete entry was added.
                val adapter = PhotoOptionsAdapter(activity, optionList)
                dialog.setItems(optionList.toTypedArray(), adapter)
                dialog.setNegativeButton(R.string.cancel_button, null)
                dialog.show()
            }
            1 -> {
                val activity = target as EditInfoActivity
                // The jid under JID_key and the edit type under EDIT_TYPE_EXTRA are the only
                // extras this screen receives; codes 1, 2 and 3 differ only in the type.
                val profile = activity.profile.jid
                val intent = Intent(activity, EditProfileNameActivity::class.java)
                intent.putExtra("JID_key", profile)
                intent.putExtra("EDIT_TYPE_EXTRA", EditProfileNameActivity.EditType.NAME)
                activity.startActivity(intent)
                // This runs right after startActivity so the slide applies to opening the editor;
                // this activity is not finished, so going back returns here.
                activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
            }
            2 -> {
                val activity = target as EditInfoActivity
                val profile = activity.profile.jid
                val intent = Intent(activity, EditProfileNameActivity::class.java)
                intent.putExtra("JID_key", profile)
                intent.putExtra("EDIT_TYPE_EXTRA", EditProfileNameActivity.EditType.USERNAME)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
            }
            3 -> {
                val activity = target as EditInfoActivity
                val profile = activity.profile.jid
                val intent = Intent(activity, EditProfileNameActivity::class.java)
                intent.putExtra("JID_key", profile)
                intent.putExtra("EDIT_TYPE_EXTRA", EditProfileNameActivity.EditType.BIO)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
            }
            else -> throw NullPointerException()
        }
    }
}
