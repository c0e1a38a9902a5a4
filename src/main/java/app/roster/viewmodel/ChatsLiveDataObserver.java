/*
 * Observer for ProfileData that acts only when the profile and its first base info are both
 * non-null. A null value, or a profile without base info, returns at once.
 */
package app.roster.viewmodel;

import com.prirorio.messenger.ui.chats.ChatListFragment;

import user.model.ProfileData;

public final class ChatsLiveDataObserver<T> implements d1.r.w {

    public final ChatListFragment fragment;

    public ChatsLiveDataObserver(ChatListFragment chatListFragment) {
        this.fragment = chatListFragment;
    }

    @Override
    public void a(Object o) {
        ProfileData profileData = (ProfileData) o;
        if (profileData != null && profileData.getFirstBaseInfo() != null) {
            ChatListAdapter chatListAdapter = this.fragment.chatsAdapter;
        }
    }
}
