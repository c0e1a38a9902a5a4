/*
 * Supplies the four pages of the main screen in a fixed order: chats, discover, contacts and
 * profile. getItem creates each page's fragment the first time its position is asked for and keeps
 * it in a map. getFragmentName reads that map, so it only knows positions getItem has already
 * built.
 */
package com.prirorio.messenger.ui.mainscreen

import androidx.fragment.app.Fragment
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import com.prirorio.messenger.ui.chats.ChatListFragment
import com.prirorio.messenger.ui.contacts.ContactFragment
import com.prirorio.messenger.ui.discover.DiscoverListFragment
import com.prirorio.messenger.ui.profile.ProfileFragment
import androidx.fragment.app.FragmentManager as q
import androidx.fragment.app.FragmentStatePagerAdapter as v

class MainScreenPagerAdapter(fm: q, behavior: Int) : v(fm, behavior) {
    private val fragments = mutableMapOf<Int, Fragment>()

    // Number of pages
    override fun getCount(): Int = 4

    // Page fragment, created once per position and cached
    override fun getItem(position: Int): Fragment {
        // Reuses the cached fragment; the map holds non-null values, so the fallback after the
        // elvis is never reached.
        return if (fragments.containsKey(position)) fragments[position] ?: object : BaseFragment() {} else {
            val fragment = when(position) {
                0 -> ChatListFragment()
                1 -> DiscoverListFragment()
                2 -> ContactFragment()
                3 -> ProfileFragment()
                else -> object : BaseFragment() {}
            }
            fragments[position] = fragment
            fragment
        }
    }

    fun getFragmentName(position: Int): String? {
        // Kotlin gives anonymous classes a null simpleName, so a position not yet built, such as 2
        // before the contacts page loads, returns null.
        val fragment = fragments[position] ?: object : BaseFragment() {}
        return fragment::class.simpleName
    }
}
