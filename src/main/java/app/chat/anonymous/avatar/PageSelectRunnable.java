/*
 * Runs after AvatarObserver posts it. It selects the avatar page in the fragment's pager and
 * writes the avatar shown there back into the shared AvatarSelection. A fallback page is first
 * found from an id drawn from the male or female list for the fragment's avatarType. That page's
 * fragment is marked selected and the pager moves to it. The selection is republished when its
 * value changed.
 */
package app.chat.anonymous.avatar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import app.chat.ui.AnonymousViewModel;

import com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousAvatarFragment;
import com.prirorio.messenger.ui.chat.anonymous.settings.OverlapFragment;

import d1.r.v;

import java.util.ArrayList;
import java.util.List;

import t0.c0.o;
import app.util.array.j;

public final class PageSelectRunnable implements Runnable {
    public final AvatarObserver observer;
    /**
     * Requested page index; a negative value means the fallback page computed in run is used
     * instead.
     */
    public final int position;
    public final ViewPager pager;

    public PageSelectRunnable(int position, ViewPager viewPager, AvatarObserver avatarObserver) {
        super();
        this.position = position;
        this.pager = viewPager;
        this.observer = avatarObserver;
    }

    @Override
    public final void run() {
        int avatarId;
        int position;
        // Random avatar id of the current tab, used when no position was given
        AvatarTab.AvatarTabType avatarTabType =
                this.observer.fragment.avatarType;
        // Ordinal 0 draws from the male list and 1 from the female list; a null type or any other
        // ordinal gives id 0.
        switch (avatarTabType != null ? avatarTabType.ordinal() : -1) {
            case 0: {
                List<AnonymousAvatarFragment.AvatarVectorInfo> maleAvatars =
                        AnonymousAvatarFragment.maleAvatars;
                ArrayList<Integer> maleIds = new ArrayList<>(t.s.a.b.E(maleAvatars, 10));
                for (AnonymousAvatarFragment.AvatarVectorInfo info : maleAvatars) {
                    maleIds.add(Integer.valueOf(info.avatarId));
                }
                avatarId = ((Number) t0.t.h.O(maleIds, t0.z.c.b_4)).intValue();
                break;
            }
            case 1: {
                List<AnonymousAvatarFragment.AvatarVectorInfo> femaleAvatars =
                        AnonymousAvatarFragment.femaleAvatars;
                ArrayList<Integer> femaleIds = new ArrayList<>(t.s.a.b.E(femaleAvatars, 10));
                for (AnonymousAvatarFragment.AvatarVectorInfo info : femaleAvatars) {
                    femaleIds.add(Integer.valueOf(info.avatarId));
                }
                avatarId = ((Number) t0.t.h.O(femaleIds, t0.z.c.b_4)).intValue();
                break;
            }
            default:
                avatarId = 0;
                break;
        }
        // Without an adapter the fallback position is 0.
        AnonymousAvatarFragment.AvatarPagerAdapter avatarPagerAdapter = this.observer.fragment.pagerAdapter;
        if (avatarPagerAdapter != null) {
            position = avatarPagerAdapter.findPositionById(avatarId);
        } else {
            position = 0;
        }
        AnonymousAvatarFragment.AvatarPagerAdapter avatarPagerAdapter2 = this.observer.fragment.pagerAdapter;
        Fragment fragment;
        if (avatarPagerAdapter2 != null) {
            int position2 = this.position;
            // A non-negative requested position overrides the fallback; for example, -1 with
            // fallback 3 looks up fragment 3.
            if (position2 < 0) {
                position2 = position;
            }
            fragment = (Fragment) avatarPagerAdapter2.fragments.get(position2);
            // Only an OverlapFragment page is marked selected; any other page type is left as it
            // is.
            if (!(fragment instanceof OverlapFragment)) {
                fragment = null;
            }
        } else {
            fragment = null;
        }

        if (fragment != null) {
            ((OverlapFragment) fragment).setSelected(true);
        }
        ViewPager pager = this.pager;
        j.d(pager, "viewPager");
        // Same choice as above, so the pager lands on the page whose fragment was just marked.
        int position3 = this.position;
        if (position3 < 0) {
            position3 = position;
        }
        pager.setCurrentItem(position3);

        int avatar;
        AvatarTab.AvatarTabType currentType = this.observer.fragment.avatarType;
        // The id is read from the list entry at the pager's current item, so it matches the page
        // now shown; an unknown type gives 0.
        switch (currentType != null ? currentType.ordinal() : -1) {
            case 0:
                List<AnonymousAvatarFragment.AvatarVectorInfo> maleAvatars =
                        AnonymousAvatarFragment.maleAvatars;
                ViewPager viewPager =
                        this.observer.fragment.binding.pagerContainer.getViewPager();
                j.d(viewPager,
                        "binding.pagerContainer.viewPager");
                avatar = maleAvatars.get(viewPager.getCurrentItem()).avatarId;
                break;
            case 1:
                List<AnonymousAvatarFragment.AvatarVectorInfo> femaleAvatars =
                        AnonymousAvatarFragment.femaleAvatars;
                ViewPager viewPager2 =
                        this.observer.fragment.binding.pagerContainer.getViewPager();
                j.d(viewPager2,
                        "binding.pagerContainer.viewPager");
                avatar = femaleAvatars.get(viewPager2.getCurrentItem()).avatarId;
                break;
            default:
                avatar = 0;
                break;
        }

        // Stored as a decimal string; for example, 12 becomes "12".
        String avatarHash = String.valueOf(avatar);
        AnonymousViewModel avatarViewModel =
                this.observer.fragment.avatarViewModel;

        if (avatarViewModel != null) {
            LiveData<AvatarSelection> data1 = avatarViewModel.avatarSelection;
            if (data1 != null) {
                AvatarSelection avatarSelection = (AvatarSelection) data1.getValue();
                if (avatarSelection != null) {
                    String previousValue = avatarSelection.value;
                    // value is overwritten before the check, so the stored selection holds the new
                    // id even when nothing is published.
                    avatarSelection.value = avatarHash;
                    // Once changed is true, publishing depends only on the o.f test of the
                    // previous and new ids; setting changed below moves later runs onto that path.
                    if (!avatarSelection.changed ||
                            !o.f(previousValue, avatarHash, false, 2)) {
                        avatarSelection.changed = true;
                        AnonymousViewModel viewModel =
                                this.observer.fragment.avatarViewModel;

                        if (viewModel != null) {
                            v<AvatarSelection> liveData = viewModel.avatarSelection;
                            if (liveData != null) {
                                liveData.j(avatarSelection);
                            }
                        }
                    }
                }
            }
        }
    }
}
