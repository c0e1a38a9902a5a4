/*
 * Routes each outcome posted by the create-link task to the link screen. An answer from the server
 * is passed on as a possibly null link, and a failure opens a dialog whose retry button calls the
 * function given at construction.
 */
package app.group.profile.link

import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.profile_group.link.ApiResponse
import com.prirorio.messenger.ui.profile_group.link.ApiResult
import com.prirorio.messenger.ui.profile_group.link.GroupJoinLink
import com.prirorio.messenger.ui.profile_group.link.LinkOptionActivity
import t.a.a.a.n.linkoption.LinkCopiedObserver
import t.a.a.a.n.linkoption.LinkOptionsOwner
import unnamed.LinkOptionClickListener

/**
 * Handles the outcome of one create-link request of the link screen. An answer goes to
 * LinkCopiedObserver: the link is copied (or, for an error answer or one without a link, the error
 * is shown) and the action button comes back. When no answer came (not connected, no reply in
 * time), a dialog offers to send the request again (retry) or to give up, which brings the action
 * button back.
 */
class CreateLinkObserver(
    @JvmField val activity: LinkOptionActivity,
    private val retry: () -> Unit
) : Observer<ApiResult<ApiResponse<GroupJoinLink>>> {

    override fun onChanged(result: ApiResult<ApiResponse<GroupJoinLink>>?) {
        // Success goes on even when the data or its link is null; LinkCopiedObserver receives the
        // null and shows the error.
        when (result) {
            is ApiResult.Success -> LinkCopiedObserver<String>(LinkOptionsOwner(this)).a(result.value.data?.link)
            is ApiResult.Failure -> MaterialAlertDialogBuilder(
                activity,
                R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
            ).apply {
                setMessage(R.string.link_options_error)
                // retry is called with no arguments and reruns whatever request the caller
                // supplied.
                setPositiveButton(R.string.link_options_retry) { _, _ -> retry() }
                setNegativeButton(R.string.link_options_cancel, LinkOptionClickListener(0, activity))
                // Not cancelable, so the user must choose retry or give up; back and outside taps
                // do not close the dialog.
                setCancelable(false)
                show()
            }
            // LiveData may deliver null, for example before any outcome is set, and that is
            // ignored.
            null -> Unit
        }
    }
}
