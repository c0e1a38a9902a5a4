/*
 * Shows a fixed menu list in which each `ChatMenuItem` holds an id, a string-resource title and a
 * drawable icon. `getView` inflates `layout_item_chat_menu` only when no recycled row is passed,
 * then finds the icon and title views by id on every call and fills them.
 */
package app.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.prirorio.messenger.R

class ChatMenuAdapter(context: Context) : BaseAdapter() {
    /**
     * Title and icon are resource ids, resolved when `setText` and `setImageResource` run.
     */
    class ChatMenuItem(val id: Int, @StringRes val title: Int, @DrawableRes val icon: Int)

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val items: MutableList<ChatMenuItem> = mutableListOf()

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Uses the item's `id` as the row id; uniqueness is not checked.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        var viewInflated = view
        if (viewInflated == null) {
            viewInflated = inflater.inflate(R.layout.layout_item_chat_menu, viewGroup, false)
        }

        items[position].let {
            if (viewInflated != null) {
                viewInflated.findViewById<ImageView>(R.id.iconIV).setImageResource(it.icon)
                viewInflated.findViewById<TextView>(R.id.titleTV).setText(it.title)
            }
        }

        return viewInflated!!
    }

    /**
     * Counts `items` directly, so changes to the list appear only after the owner notifies the
     * widget.
     */
    override fun getCount(): Int {
        return items.size
    }
}
