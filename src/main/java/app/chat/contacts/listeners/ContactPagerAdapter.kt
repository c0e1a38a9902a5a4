/*
 * Provides the contacts pager's tab fragments and titles, building one ContactTabFragment per
 * position and reusing it afterwards.
 */
package app.chat.contacts.listeners

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.contacts.ContactTabFragment

class ContactPagerAdapter(fm: FragmentManager, private val context: Context)
    : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Cache keyed by position, which getItem fills on first request.
     */
    private val fragmentList = SparseArray<Fragment>()

    private val tabTypes = ContactTab.values()

    override fun getItem(position: Int): Fragment {

        val fragment = fragmentList.get(position) ?: ContactTabFragment.newInstance(tabTypes[position])

        fragmentList.put(position ,fragment)

        return fragment
    }

    /**
     * Only positions 0 and 1 exist, so ALL and INSUB are shown and NEARBY is never created here.
     * For ALL, getPageTitle falls back to the all-contacts title.
     */
    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence {

        return when(tabTypes[position]){
            ContactTab.INSUB -> context.getString(R.string.contacts_tab_title_insub)
            else -> context.getString(R.string.contacts_tab_title_all)
        }
    }

    enum class ContactTab {
        ALL, INSUB, NEARBY
    }
}
