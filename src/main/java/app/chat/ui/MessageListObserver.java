/*
 * One-shot observer registered by LoadMessagesAction. On a state change, it detaches the state
 * source and schedules a StateUpdateAction on the view model's executor.
 */
package app.chat.ui;

import androidx.lifecycle.Observer;

import app.roster.AvatarViewState;

public final class MessageListObserver<T> implements Observer<AvatarViewState> {

    public final LoadMessagesAction owner;

    public MessageListObserver(LoadMessagesAction owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(AvatarViewState state) {
        ChatViewModel viewModel = owner.viewModel;
        // Detaching runs before the null check, so even a null emission ends this registration.
        viewModel.stateMediator.removeSource(viewModel.state);

        if (state != null) {
            // Only a non-null state is handed off, and that work runs on the executor rather than
            // inside onChanged.
            owner.viewModel.executor.execute(new StateUpdateAction(this, state));
        }
    }
}
