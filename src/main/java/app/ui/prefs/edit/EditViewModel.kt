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
    var jid:String? = null

}
