/*
 * A ViewModel built from a ChatRepository that holds one private t_2 field.
 */
package app.roster.viewmodel2

import app.chat.ChatRepository
import androidx.lifecycle.ViewModel as f0
import d1.r.t_2

class RosterViewModel(rosterRepository: ChatRepository) : f0() {

    private val internalScroll = t_2<Any>()
}
