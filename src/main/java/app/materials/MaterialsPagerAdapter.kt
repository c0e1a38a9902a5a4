/*
 * Supplies the three pages of the materials screen (media, links and files) in the order of
 * MaterialsTab, so a tab's ordinal is its page position. Each page is built once per position and
 * is given the jid under JID_key when one is set. It is then kept in fragmentCache, so later calls
 * return the same fragment.
 */
package app.materials

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.materials.files.FileFragment
import com.prirorio.messenger.ui.materials.links.LinksFragment
import com.prirorio.messenger.ui.materials.media.MediaFragment

class MaterialsPagerAdapter(fm: FragmentManager, private val context: Context) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {

    private enum class MaterialsTab {
        MEDIA, LINK, FILE
    }

    /**
     * Read only when a page is first built, so changing it later does not update fragments already
     * cached.
     */
    var jid: String? = null
    private val tabs = MaterialsTab.values()
    val fragmentCache = SparseArray<Fragment>()

    override fun getItem(position: Int): Fragment {
        val fragment = when (position) {
            MaterialsTab.MEDIA.ordinal -> {
                // With jid null, the page is created without arguments.
                fragmentCache.get(position) ?: run {
                    jid?.let {
                        MediaFragment().apply {
                            val args = Bundle().apply { putString("JID_key", it) }
                            arguments = args
                        }
                    } ?: MediaFragment()
                }
            }
            MaterialsTab.LINK.ordinal -> {
                fragmentCache.get(position) ?: run {
                    jid?.let {
                        LinksFragment().apply {
                            val args = Bundle().apply { putString("JID_key", it) }
                            arguments = args
                        }
                    } ?: LinksFragment()
                }
            }
            MaterialsTab.FILE.ordinal -> {
                fragmentCache.get(position) ?: run {
                    jid?.let {
                        FileFragment().apply {
                            val args = Bundle().apply { putString("JID_key", it) }
                            arguments = args
                        }
                    } ?: FileFragment()
                }
            }
            // Unknown positions get a fresh media page that is not cached
            else -> return jid?.let {
                MediaFragment().apply {
                    val args = Bundle().apply { putString("JID_key", it) }
                    arguments = args
                }
            } ?: MediaFragment()
        }
        // Storing here covers all three tab branches; the else branch returns earlier, so its
        // fragment is never stored.
        fragmentCache.put(position, fragment)
        return fragment
    }

    override fun getCount(): Int {
        // Always 3, one page per MaterialsTab value.
        return tabs.size
    }

    /**
     * Position must be in 0..2 because it indexes tabs directly; for example, 1 gives the links
     * title.
     */
    override fun getPageTitle(position: Int) = context.getString(when (tabs[position]) {
        MaterialsTab.MEDIA -> R.string.materials_media
        MaterialsTab.LINK -> R.string.materials_links
        MaterialsTab.FILE -> R.string.materials_files
    })
}
