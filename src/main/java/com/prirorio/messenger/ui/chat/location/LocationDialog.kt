/*
 * A plain DialogFragment whose only override calls the superclass.
 */
package com.prirorio.messenger.ui.chat.location

import androidx.fragment.app.DialogFragment

class LocationDialog : DialogFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
