package app.ui.prefs.edit

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.chat.system.AppExecutors
import javax.inject.Inject

class EditViewModel @Inject constructor(application: Application,
                                        private val
                                        appExecutors: AppExecutors
) : AndroidViewModel(application) {

    /**
     * This is null until a caller assigns it. Nothing in this class sets it.
     */
    var avatarFileName:String? = null

    /**
     * Scales the cropped picture at uri into the avatar file named by avatarFileName, on the disk executor.
     * The returned live data gets true once the file is written.
     */
    fun sendCropAvatar(uri: android.net.Uri): androidx.lifecycle.LiveData<Boolean> {
        val result = d1.r.t_2<Boolean>()
        appExecutors.executeOnDisk(CropAvatarTask(this, uri, result))
        return result
    }

}
