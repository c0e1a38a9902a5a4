/*
 * Deferred action that attaches the view model's state as a source of its stateMediator, using a
 * new MessageListObserver. That observer detaches the source again on its first change and then
 * hands a non-null state on to a StateUpdateAction.
 */
package app.chat.ui;

import app.chat.model.message.ChatMessageItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadMessagesAction extends Lambda<Unit> implements Function0<Unit> {

    public final ChatMessageItem conversation;
    public final ChatViewModel viewModel;

    public LoadMessagesAction(ChatViewModel viewModel, ChatMessageItem conversation) {
        super(0);
        this.viewModel = viewModel;
        this.conversation = conversation;
    }

    @Override
    public Unit invoke() {
        ChatViewModel viewModel = this.viewModel;
        // The source is removed before it is added again, so repeated invokes swap in the new
        // observer instead of adding a second registration next to an old one.
        viewModel.stateMediator.removeSource(viewModel.state);

        ChatViewModel viewModel2 = this.viewModel;
        viewModel2.stateMediator.addSource(viewModel2.state, new MessageListObserver<>(this));
        return Unit.INSTANCE;
    }
}
