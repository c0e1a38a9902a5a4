/*
 * Holds what a ChatRosterResolver needs: the view model, the output liveData, the source and a
 * fallback rosterJid. For each ChatItem it calls liveData.n(source) and then runs the resolver
 * through the service's networkIO executor.
 */
package app.roster.viewmodel;

import androidx.lifecycle.LiveData;

import app.roster.ChatItem;

public final class ChatItemObserver<T> implements d1.r.w {
    public final RosterViewModel service;
    public final d1.r.t_2 liveData;
    public final LiveData source;
    /**
     * The resolver reads this only when the item has no roster jid, as the key for fetchLogin.
     */
    public final String rosterJid;

    public ChatItemObserver(RosterViewModel rosterViewModel, d1.r.t_2 liveData, LiveData liveData2, String str) {
        this.service = rosterViewModel;
        this.liveData = liveData;
        this.source = liveData2;
        this.rosterJid = str;
    }

    @Override
    public void a(Object o) {
        ChatItem item = (ChatItem) o;
        this.liveData.n(this.source);
        this.service.appExecutors.networkIO(new ChatRosterResolver(this, item));
    }
}
