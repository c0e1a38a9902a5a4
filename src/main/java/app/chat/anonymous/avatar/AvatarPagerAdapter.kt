/*
 * Supplies the two avatar tabs of a pager, where each position maps to an AvatarTabType entry that
 * picks both the page fragment and its localized title. Each fragment is built once per position
 * and then served from a cache, and only the visible page is resumed.
 */
package app.chat.anonymous.avatar

import android.content.Context
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousAvatarFragment

class AvatarPagerAdapter(fm: FragmentManager,
                         private val context: Context) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Cache keyed by page position, so a repeated getItem call for the same position returns the
     * same fragment.
     */
    private val fragments: SparseArray<Fragment> = SparseArray()

    private val types: Array<AvatarTabType> = AvatarTabType.values()

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment = fragments.get(position) ?: AnonymousAvatarFragment.newInstance(types[position])
        fragments.put(position, fragment)
        return fragment
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (types[position]) {
            AvatarTabType.MEN -> context.getString(R.string.chats_anonymous_bottom_tab_men)
            AvatarTabType.WOMEN -> context.getString(R.string.chats_anonymous_bottom_tab_women)
        }
    }

    enum class AvatarTabType {
        MEN, WOMEN
    }

}
