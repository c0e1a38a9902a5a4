/*
 * Item-click listener that dismisses the given ListPopupWindow on any click, whatever item was
 * chosen.
 */
package com.prirorio.messenger.ui.chat

import android.view.View
import android.widget.AdapterView

class DismissOnItemClickListener(
    private val popup: androidx.appcompat.widget.ListPopupWindow
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        popup.dismiss()
    }
}
