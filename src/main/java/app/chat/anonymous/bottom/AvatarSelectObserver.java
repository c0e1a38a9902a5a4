/*
 * Opens the chat that belongs to a chosen avatar selection. Any value arriving at a triggers this;
 * the value itself is ignored. The target GroupInfo is taken from the selection's own roster, or
 * else built as a direct chat from the view model's current roster alias and participant name. If
 * the target's jid and the current roster's jid give a true result from t0.x.c.j.a, the sheet is
 * only dismissed. Otherwise the chat view is opened and the current activity is finished.
 */
package app.chat.anonymous.bottom;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.prirorio.messenger.ui.chat.anonymous.AnonymousBottomFragment;

import d1.r.w;

import app.chat.anonymous.avatar.AvatarSelection;
import app.chat.model.AnonymousUser;
import app.chat.system.ChatNavigator;
import app.chat.ui.AnonymousViewModel;
import app.chat.util.ChatUtilsKt;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.ShareMode;

public final class AvatarSelectObserver<T> implements w {
    public final AnonymousBottomFragment fragment;
    public final AvatarSelection selection;

    public AvatarSelectObserver(AnonymousBottomFragment anonymousBottomFragment, AvatarSelection avatarSelection) {
        this.fragment = anonymousBottomFragment;
        this.selection = avatarSelection;
    }

    @Override
    public void a(Object o) {
        Boolean bool2 = (Boolean) o;
        AnonymousUser anonymousUser = this.selection.info;
        String str2 = null;
        GroupInfo groupInfo;
        if (anonymousUser == null || (groupInfo = anonymousUser.roster) == null) {
            // Without a stored roster, a direct chat is built from the current view state
            AnonymousViewModel viewModel = this.fragment.viewModel;
            LiveData liveData;
            AvatarViewState avatarViewState;
            if (viewModel != null && (liveData = viewModel.viewState) != null && (avatarViewState = (AvatarViewState) liveData.getValue()) != null) {
                GroupInfo roster = avatarViewState.roster;
                String alias;
                // A direct chat can be built only when the current roster has an alias. That alias
                // becomes the jid of the new GroupInfo.
                if (roster != null && (alias = roster.alias) != null) {
                    String participantName = ChatUtilsKt.resolveParticipantName(avatarViewState);
                    groupInfo = new GroupInfo(alias, null, GroupType.DIRECT, ShareMode.NONE, null, null, null, 0, false, participantName, null, null, null, null,
                            null, 0.0, 0.0, null, null, null, null, null, false, false, false, false, null, null, null,
                            null, null, null, null, null, null, null, -526, 15);
                } else {
                    groupInfo = null;
                }
            } else {
                groupInfo = null;
            }
        }
        // When no GroupInfo could be found or built, nothing happens and the sheet stays open.
        if (groupInfo != null) {
            String str = groupInfo.jid;
            AnonymousViewModel viewModel2 = this.fragment.viewModel;
            if (viewModel2 != null) {
                LiveData liveData2 = viewModel2.viewState;
                if (liveData2 != null) {
                    AvatarViewState avatarViewState2 = (AvatarViewState) liveData2.getValue();
                    if (avatarViewState2 != null) {
                        GroupInfo roster2 = avatarViewState2.roster;
                        if (roster2 != null) {
                            str2 = roster2.jid;
                        }
                    }
                }
            }
            // The target jid and the current roster jid are passed to t0.x.c.j.a; a true result
            // only dismisses the sheet, without navigating.
            if (t0.x.c.j.a(str, str2)) {
                this.fragment.dismiss();
                return;
            }
            // The chat is opened from the fragment's activity before that activity is finished, so
            // getActivity must still be non-null for the finish step.
            ChatNavigator.openChatView(ChatNavigator.INSTANCE, this.fragment.getActivity(), groupInfo, null, null, null, null, null, false, 252);
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
