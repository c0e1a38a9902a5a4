/*
 * Handles an avatar view state: it calls n with source and j with TRUE on the view model's
 * mediator, then, if the state carries a roster, runs a SendTextMessageTask on the app executors.
 * That task reads jid and viewModel back from this observer to send the text attachment.
 */
package app.message.share;

import androidx.lifecycle.LiveData;

import d1.r.w;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;

public final class ForwardObserver<T> implements w {
    public final String jid;
    public final LiveData source;
    public final ProfileViewModel viewModel;

    public ForwardObserver(LiveData source, ProfileViewModel viewModel, String contactJid, String jid) {
        this.source = source;
        this.viewModel = viewModel;
        this.jid = jid;
    }

    @Override
    public void a(Object o) {
        AvatarViewState data = (AvatarViewState) o;
        // Both mediator calls come before the null checks, so they run even when no state or no
        // roster arrives.
        viewModel.mediator.n(source);
        viewModel.mediator.j(Boolean.TRUE);
        if (data != null) {
            GroupInfo info = data.roster;
            if (info != null) {
                viewModel.appExecutors.execute(new SendTextMessageTask(info, this));
            }
        }
    }
}
