/*
 * Keeps a mutable list of selected MemberItem objects in a fragment whose instance survives
 * activity recreation.
 */
package com.prirorio.messenger.ui.create_group

import android.os.Bundle
import androidx.fragment.app.Fragment
import user.model.MemberItem

class DataFragment : Fragment() {
    val selectedMembers: MutableList<MemberItem> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps selectedMembers across configuration changes such as
        // rotation.
        retainInstance = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
