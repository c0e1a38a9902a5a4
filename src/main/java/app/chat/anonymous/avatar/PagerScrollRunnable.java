/*
 * Deferred tab switch: when run, it moves the host's bound view pager to the stored position and
 * then has the host select the matching tab, keeping page and tab in step.
 */
package app.chat.anonymous.avatar;

import androidx.viewpager.widget.ViewPager;

import com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousBottomSettingsFragment$TabSelector;

import app.util.array.j;

public final class PagerScrollRunnable implements Runnable {
    public final AnonymousBottomSettingsFragment$TabSelector host;
    public final int position;

    public PagerScrollRunnable(int position, AnonymousBottomSettingsFragment$TabSelector host) {
        this.position = position;
        this.host = host;
    }

    @Override
    public final void run() {
        ViewPager viewPager = this.host.this$0.getBinding().viewPager;
        j.d(viewPager, "binding.viewPager");
        viewPager.setCurrentItem(position);
        this.host.this$0.selectTab(position);
    }
}
