/*
 * Shows a list of popup actions, each with an id, a string-resource title and a drawable icon.
 * `getView` inflates `layout_popup_action` only when no recycled row is passed, then finds
 * `iconIV` and `titleTV` by id on every call and fills them from the item at that position.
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

class PopupActionAdapter(context: Context) : BaseAdapter() {
    class PopupActionItem(val id: Int, @StringRes val title: Int, @DrawableRes val icon: Int, count: Int? = null)

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Read by position in `getItem`, `getItemId` and `getView`, so out-of-range positions throw.
     */
    val items: MutableList<PopupActionItem> = mutableListOf()

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    /**
     * A recycled row is refilled in place rather than inflated again.
     */
    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        var viewInflated = view
        if (viewInflated == null) {
            viewInflated = inflater.inflate(R.layout.layout_popup_action, viewGroup, false)
        }

        items[position].let {
            if (viewInflated != null) {
                viewInflated.findViewById<ImageView>(R.id.iconIV).setImageResource(it.icon)
                viewInflated.findViewById<TextView>(R.id.titleTV).setText(it.title)
            }
        }

        return viewInflated!!
    }

    override fun getCount(): Int {
        return items.size
    }
}
