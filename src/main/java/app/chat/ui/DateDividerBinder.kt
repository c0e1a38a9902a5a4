/*
 * Puts a date string into a divider row's text; the casts throw unless the holder is a MessageItem
 * with a MessageTimeDividerOverBinding.
 */
package app.chat.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MessageTimeDividerOverBinding

object DateDividerBinder : (RecyclerView.ViewHolder, String?) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, chatItemData: String?) {

        ((holder as MessageItem).binding as MessageTimeDividerOverBinding).dateMessage.text = chatItemData
    }
}
