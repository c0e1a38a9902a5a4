/*
 * Only a true value acts, calling updateInputState(0) and then onMessageSent on the activity;
 * false and null are ignored.
 */
package app.main.client.ui.chat

import androidx.lifecycle.Observer
import com.prirorio.messenger.ui.chat.ChatViewActivity

/** Once picked attachments went out: the chat screen's input is emptied and the newest message shown. */
class ChatSendObserver(private val activity: ChatViewActivity) : Observer<Boolean> {
    override fun onChanged(sent: Boolean?) {
        if (sent == true) {
            activity.updateInputState(0)
            activity.onMessageSent()
        }
    }
}
