package com.prirorio.messenger.ui.chat

import android.view.View
import android.widget.AdapterView

class DismissOnItemClickListener(
    private val popup: d1.b.i.k0
) : AdapterView.OnItemClickListener {
    /**
     * Every click dismisses the popup, whatever the position or id.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        popup.dismiss()
    }
}
