package app.chat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.chat.ChatRepository
import app.chat.entity.MediaItem

class RosterViewModel(context: Application, private val rosterRepository: ChatRepository) :
    AndroidViewModel(context) {

    fun sendMedia(media: MediaItem) {
        // apply clears url on the caller's own item before it is sent.
        rosterRepository.sendMedia(media.apply { url = null })
    }

    override fun onCleared() {
    }

}
