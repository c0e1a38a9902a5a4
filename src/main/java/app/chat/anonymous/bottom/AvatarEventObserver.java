/*
 * Updates the bottom sheet when an AvatarSelection value arrives, in two parts. First it sets the
 * fragment's action button text, icon and click listener according to whether there is a selection
 * and whether it carries an AnonymousUser. Then, only for a selection without a profile that is
 * neither enabled nor changed, it swaps the sheet's content block to
 * AnonymousBottomSettingsFragment, passing a CAN_REVEAL flag. The flag is derived from the view
 * model's roster type and current jid.
 */
package app.chat.anonymous.bottom;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.anonymous.AnonymousBottomFragment;
import com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousBottomSettingsFragment;

import d1.r.w;

import app.chat.anonymous.avatar.AvatarSelection;
import app.chat.entity.ContactAnonymousEntity;
import app.chat.model.AnonymousUser;
import app.chat.ui.AnonymousViewModel;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;

import unnamed.AnonymousNameClickListener;

public final class AvatarEventObserver<T> implements w {
    public final AnonymousBottomFragment fragment;

    public AvatarEventObserver(AnonymousBottomFragment anonymousBottomFragment) {
        this.fragment = anonymousBottomFragment;
    }

    /** The sheet (AnonymousItemClickListener's name for it). */
    public AnonymousBottomFragment getFragment() {
        return this.fragment;
    }

    @Override
    public void a(Object o) {
        // A null value is allowed and selects the "new" button state further down.
        AvatarSelection avatarSelection2 = (AvatarSelection) o;
        androidx.fragment.app.FragmentManager fragmentManager = this.fragment.getChildFragmentManager();
        // The transaction is started on the child fragment manager every time, but it is committed
        // only when the settings page is opened below.
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        AnonymousUser anonymousUser = avatarSelection2 != null ? avatarSelection2.info : null;
        boolean canReveal = true;
        // There are three button states: a selection with a user gets switch or switch-change, a
        // selection without a user gets create, and a null selection gets new with an icon.
        if (anonymousUser != null) {
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, 0, 0);
            MaterialButton actionButton = this.fragment.actionButton;
            if (actionButton != null) {
                // The "change" label is used when the selection is either enabled or changed.
                actionButton.setText((avatarSelection2.enabled || avatarSelection2.changed) ? R.string.chats_anonymous_bottom_switch_change : R.string.chats_anonymous_bottom_switch);
                // Resource 0 removes the icon that the null-selection branch may have set earlier.
                actionButton.setIconResource(0);
                actionButton.setOnClickListener(new AnonymousItemClickListener(this, avatarSelection2));
            }
        } else if (!(avatarSelection2 == null || anonymousUser != null)) {
            MaterialButton actionButton2 = this.fragment.actionButton;
            if (actionButton2 != null) {
                actionButton2.setText(R.string.chats_anonymous_bottom_create_btn);
                actionButton2.setIconResource(0);
                actionButton2.setOnClickListener(new AnonymousNameClickListener(0, this));
            }
        } else {
            MaterialButton actionButton3 = this.fragment.actionButton;
            if (actionButton3 != null) {
                actionButton3.setText(R.string.chats_anonymous_bottom_new_btn);
                actionButton3.setIconResource(R.drawable.ic_anonymous_new);
                actionButton3.setOnClickListener(new AnonymousNameClickListener(1, this));
            }
        }
        if (avatarSelection2 != null) {
            AnonymousUser anonymousUser2 = avatarSelection2.info;
            // The settings page opens only when the selected item has no profile and the selection
            // is neither enabled nor changed. A selection whose info is null also passes this
            // test.
            if ((anonymousUser2 != null ? anonymousUser2.user : null) == null && !avatarSelection2.enabled && !avatarSelection2.changed) {
                AnonymousViewModel viewModel = this.fragment.viewModel;
                LiveData viewState;
                AvatarViewState avatarViewState;
                GroupInfo groupInfo;
                GroupType rosterType;
                // Each link in the chain may be missing, and any gap leaves rosterType null, which
                // skips the direct-chat check.
                if (viewModel != null && (viewState = viewModel.viewState) != null && (avatarViewState = (AvatarViewState) viewState.getValue()) != null && (groupInfo = avatarViewState.roster) != null) {
                    rosterType = groupInfo.rosterType;
                } else {
                    rosterType = null;
                }
                // In a direct chat the selected anonymous jid has to match the current jid
                if (rosterType == GroupType.DIRECT) {
                    AnonymousUser anonymousUser3 = avatarSelection2.info;
                    ContactAnonymousEntity contactAnonymousEntity;
                    String str = (anonymousUser3 == null || (contactAnonymousEntity = anonymousUser3.anonymous) == null) ? null : contactAnonymousEntity.jid;
                    AnonymousViewModel viewModel2 = this.fragment.viewModel;
                    LiveData currentJid;
                    String str2 = (viewModel2 == null || (currentJid = viewModel2.currentJid) == null) ? null : (String) currentJid.getValue();
                    // In a direct chat, the anonymous entity's jid and the view model's current
                    // jid are passed to t0.x.c.j.a, and a false result turns revealing off.
                    if (!t0.x.c.j.a(str, str2)) {
                        canReveal = false;
                    }
                }
                // With no info at all, revealing is always off; for example, a selection whose
                // info is null reaches here and opens the settings with CAN_REVEAL false.
                if (avatarSelection2.info == null) {
                    canReveal = false;
                }
                Fragment anonymousBottomSettingsFragment = new AnonymousBottomSettingsFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("CAN_REVEAL", canReveal);
                anonymousBottomSettingsFragment.setArguments(bundle);
                // The settings page replaces whatever is in contentBlock, using the slide
                // animations only if the info branch above set them.
                transaction.replace(R.id.contentBlock, anonymousBottomSettingsFragment, null);
                transaction.commit();
                return;
            }
        }
    }
}
