/*
 * Keeps one fragment per main screen tab in a single container of the activity's support
 * FragmentManager and switches between them by hiding and showing rather than replacing. The
 * primary navigation fragment records which tab is visible: switchTo hides it, shows an existing
 * fragment found by tag or adds the given one, then marks the result primary, so scrollListToTop
 * acts on the tab last switched to. The pager adapter supplies the fragment and tag for each tab
 * index, and MainTabSelectListener takes both from it.
 */
package app.mainscreen.listeners;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chats.ChatListFragment;
import com.prirorio.messenger.ui.discover.DiscoverListFragment;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.mainscreen.MainScreenPagerAdapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class MainFragmentSwitcher {
    /**
     * View id of the container every tab fragment is added to; fixed to frame_container in the
     * constructor.
     */
    public final int containerId;
    public final FragmentManager fragmentManager;
    /**
     * Not final, so it can be replaced from outside; callers of switchTo read both the fragment
     * and its tag from it by the same index.
     */
    public MainScreenPagerAdapter pagerAdapter;

    // Hides the current tab fragment, shows or adds the requested one and makes it the primary navigation fragment.
    public final void switchTo(Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        t0.x.c.j.d(transaction, "fragmentManager.beginTransaction()");
        // On the first switch there is no primary navigation fragment yet, so nothing is hidden.
        Fragment currentPrimaryNavigationFragment = fragmentManager.getPrimaryNavigationFragment();
        if (currentPrimaryNavigationFragment != null) {
            FragmentManager owningManager = currentPrimaryNavigationFragment.getFragmentManager();
            // Each of the three ownership checks throws IllegalStateException before commit when a
            // fragment belongs to another FragmentManager, so the switch is abandoned with nothing
            // committed.
            if (owningManager != null && owningManager != fragmentManager) {
                throw new IllegalStateException(new StringBuilder("Cannot hide Fragment attached to a different FragmentManager. Fragment ")
                        .append(currentPrimaryNavigationFragment.toString()).append(" is already attached to a FragmentManager.").toString());
            }
            transaction.hide(currentPrimaryNavigationFragment);
        }
        // Lookup by tag lets a tab fragment be reused: switching to tab 2 a second time finds the
        // fragment added the first time, shows it and ignores the instance passed in.
        Fragment existingFragment = fragmentManager.findFragmentByTag(tag);
        if (existingFragment == null) {
            transaction.add(containerId, fragment, tag);
        } else {
            FragmentManager owningManager = existingFragment.getFragmentManager();
            if (owningManager != null && owningManager != fragmentManager) {
                throw new IllegalStateException(new StringBuilder("Cannot show Fragment attached to a different FragmentManager. Fragment ")
                        .append(existingFragment.toString()).append(" is already attached to a FragmentManager.").toString());
            }
            transaction.show(existingFragment);
            // fragment is replaced so that the ownership check and setPrimaryNavigationFragment
            // below apply to the fragment actually shown.
            fragment = existingFragment;
        }
        FragmentManager owningManager = fragment.getFragmentManager();
        if (owningManager != null && owningManager != fragmentManager) {
            throw new IllegalStateException(new StringBuilder("Cannot setPrimaryNavigation for Fragment attached to a different FragmentManager. Fragment ")
                    .append(fragment.toString()).append(" is already attached to a FragmentManager.").toString());
        }
        transaction.setPrimaryNavigationFragment(fragment);
        // A failing commit, such as one attempted after the activity has saved its state, is
        // caught and printed, and the previous tab stays visible.
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Smooth-scrolls the list with id chatsRV in the visible tab back to position 0; only
     * ChatListFragment and DiscoverListFragment are handled, and nothing happens when there is no
     * primary fragment, no view or no list.
     */
    public final void scrollListToTop() {
        Fragment currentPrimaryNavigationFragment = fragmentManager.getPrimaryNavigationFragment();
        if (currentPrimaryNavigationFragment != null) {
            if (currentPrimaryNavigationFragment instanceof ChatListFragment) {
                ChatListFragment chatListFragment = (ChatListFragment) currentPrimaryNavigationFragment;
                RecyclerView recyclerView = chatListFragment.getView() == null ? null : (RecyclerView) chatListFragment.getView().findViewById(R.id.chatsRV);
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            } else if (currentPrimaryNavigationFragment instanceof DiscoverListFragment) {
                DiscoverListFragment discoverListFragment = (DiscoverListFragment) currentPrimaryNavigationFragment;
                RecyclerView recyclerView = discoverListFragment.getView() == null ? null : (RecyclerView) discoverListFragment.getView().findViewById(R.id.chatsRV);
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        }
    }

    /**
     * The adapter is built with this activity's support FragmentManager and the int 1, and here
     * serves only as a source of fragments and tags for switchTo.
     */
    public MainFragmentSwitcher(MainScreenActivity mainActivity) {
        t0.x.c.j.e(mainActivity, "mainActivity");
        containerId = R.id.frame_container;
        FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
        t0.x.c.j.d(supportFragmentManager, "mainActivity.supportFragmentManager");
        fragmentManager = supportFragmentManager;
        pagerAdapter = new MainScreenPagerAdapter(fragmentManager, 1);
    }
}
