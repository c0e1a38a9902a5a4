/*
 * Maps a bottom navigation selection to a main screen tab. Each known case records the chosen
 * MainTab in activity.initialTab and has the activity's MainFragmentSwitcher show the pager
 * adapter item at a fixed index: 0 for chats, 1 for discover, 2 for contacts and 3 for profile, so
 * menu order and adapter order differ. Reselecting chats or discover while already on it also
 * scrolls that list to the top, and entering discover invalidates its list's current data source.
 */
package app.mainscreen.listeners;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.paging.DataSource;

import app.chat.search.RosterPageFactory;
import app.discover.ClusterItemRenderer;
import app.discover.DiscoverViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.discover.DiscoverListFragment;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;

public final class MainTabSelectListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * All tab state lives on the activity: initialTab, the navigation controller and the
     * InSubConnection flags.
     */
    public final MainScreenActivity activity;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        switch (item.getItemId()) {
            case R.id.tab_chats: {
                // initialTab is read before it is overwritten, which is what tells a reselection
                // of chats apart from arriving from another tab.
                if (activity.initialTab == MainTab.CHAT) {
                    activity.getNavigationController().scrollListToTop();
                }
                activity.initialTab = MainTab.CHAT;
                MainFragmentSwitcher switcher = activity.getNavigationController();
                switcher.switchTo(switcher.pagerAdapter.getItem(0), switcher.pagerAdapter.getFragmentName(0));
                break;
            }
            case R.id.tab_contacts: {
                // Contacts uses adapter index 2 and never scrolls to the top on reselection.
                activity.initialTab = MainTab.CONTACT;
                MainFragmentSwitcher switcher = activity.getNavigationController();
                switcher.switchTo(switcher.pagerAdapter.getItem(2), switcher.pagerAdapter.getFragmentName(2));
                break;
            }
            case R.id.tab_discover: {
                if (activity.initialTab == MainTab.GEO) {
                    activity.getNavigationController().scrollListToTop();
                }
                // Entering discover from another tab while discoverVisible is already set drops
                // the cached discover results.
                if (activity.getInSubConnection().discoverVisible && activity.initialTab != MainTab.GEO) {
                    activity.getInSubConnection().pendingMessages = null;
                }
                activity.initialTab = MainTab.GEO;
                // Set after the check above, so any later entry from another tab finds
                // discoverVisible true and clears pendingMessages.
                activity.getInSubConnection().discoverVisible = true;
                MainFragmentSwitcher switcher = activity.getNavigationController();
                Fragment fragment = switcher.pagerAdapter.getItem(1);
                // The current paging DataSource of the discover fragment's list is marked invalid
                // on every discover selection; nothing happens when the fragment is not a
                // DiscoverListFragment or its view model, factory or current source is null.
                if (fragment instanceof DiscoverListFragment) {
                    DiscoverViewModel it = ((DiscoverListFragment) fragment).viewModel;
                    if (it != null && it.listDataSource != null) {
                        RosterPageFactory rosterPageFactory = it.listDataSource;
                        DataSource<String, ClusterItemRenderer> subs = rosterPageFactory.sourceLiveData.getValue();
                        if (subs != null) {
                            subs.invalidate();
                        }
                    }
                }
                switcher.switchTo(switcher.pagerAdapter.getItem(1), switcher.pagerAdapter.getFragmentName(1));
                break;
            }
            case R.id.tab_profile: {
                activity.initialTab = MainTab.SETTING;
                MainFragmentSwitcher switcher = activity.getNavigationController();
                switcher.switchTo(switcher.pagerAdapter.getItem(3), switcher.pagerAdapter.getFragmentName(3));
                break;
            }
            // An unknown id shows the chats fragment but leaves initialTab unchanged.
            default: {
                MainFragmentSwitcher switcher = activity.getNavigationController();
                switcher.switchTo(switcher.pagerAdapter.getItem(0), switcher.pagerAdapter.getFragmentName(0));
            }
        }
        // Returning true for every id, unknown ones included, tells BottomNavigationView to show
        // the item as selected.
        return true;
    }

    public MainTabSelectListener(MainScreenActivity activity) {
        this.activity = activity;
    }
}
