/*
 * Reacts to an AvatarSelection arriving through a(...) by finding which pager page shows the
 * chosen avatar id. It then posts a PageSelectRunnable to the fragment's view pager, so the page
 * switch runs later from the pager's message queue rather than inside this callback.
 */
package app.chat.anonymous.avatar;

import androidx.viewpager.widget.ViewPager;

import app.chat.model.AnonymousUser;

import com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousAvatarFragment;

import d1.r.w;

import user.model.BaseInfo;

public final class AvatarObserver<T> implements w {
    public final AnonymousAvatarFragment fragment;

    public AvatarObserver(AnonymousAvatarFragment guestSettingsFragment) {
        super();
        this.fragment = guestSettingsFragment;
    }

    @Override
    public void a(Object type) {
        AvatarSelection avatarSelection = (AvatarSelection) type;
        if (avatarSelection != null) {
            // Stays 0, the first page, when there is no id, no adapter or no matching page.
            int position = 0;
            AnonymousUser user = avatarSelection.info;
            BaseInfo baseInfo;
            String avatarId;
            // The avatarHash on the user's base info wins; the selection's own value is used only
            // when the user, its base info or that hash is null.
            if (user == null || (baseInfo = user.getBaseInfo()) == null
                    || (avatarId = baseInfo.avatarHash) == null) {
                avatarId = avatarSelection.value;
            }
            if (avatarId != null) {
                AnonymousAvatarFragment.AvatarPagerAdapter avatarPagerAdapter =
                        this.fragment.pagerAdapter;
                Integer num = null;
                if (avatarPagerAdapter != null) {
                    // The id must be a decimal integer string such as "12"; any other text makes
                    // parseInt throw.
                    num = avatarPagerAdapter.findPositionById(
                            Integer.parseInt(avatarId));
                }
                if (num != null) {
                    position = num;
                }
            }
            ViewPager viewPager =
                    this.fragment.binding.pagerContainer.getViewPager();
            viewPager.post(new PageSelectRunnable(position, viewPager, this));
        }
    }
}
