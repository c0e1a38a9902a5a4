/*
 * Routes clicks from four controls of a chat screen to one listener class, with the branch picked
 * by the kind passed to the constructor. Kinds 0 and 1 call confirm on the screen's view model
 * with false and true; kinds 2 and 3 post a SelectionModeEvent with false and true. Each of the
 * four kinds also hides the panel through the screen's binding. Kind 3 hides the panel before
 * posting, while the other kinds hide it after acting.
 */
package unnamed;

import android.view.View;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import app.chat.ui.AnonymousViewModel;
import app.chat.ui.SelectionModeEvent;
import kotlin.reflect.KProperty;

public final class ChatActionClickListener implements View.OnClickListener
{
    /**
     * Picks the branch in onClick; only 0 to 3 are handled.
     */
    public final int kind;
    /**
     * Cast to ChatViewActivity in every branch, so an owner of another type fails with
     * ClassCastException at click time, not at construction.
     */
    public final Object owner;
    
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final ChatViewActivity owner1 = (ChatViewActivity) this.owner;

                final KProperty[] properties = ChatViewActivity.delegatedProperties;
                // Kind 0 passes false, where kind 1 passes true; the panel is hidden only after
                // confirm returns.
                owner1.getViewModel().confirm(false);
                ((ChatViewActivity) this.owner).getBinding().setPanelVisible(false);
                return;
            }
            case 1: {
                final ChatViewActivity owner2 = (ChatViewActivity) owner;
                final KProperty[] properties2 = ChatViewActivity.delegatedProperties;
                owner2.getViewModel().confirm(true);
                ((ChatViewActivity) owner).getBinding().setPanelVisible(false);
                return;
            }
            case 2: {
                final ChatViewActivity owner3 = (ChatViewActivity) owner;
                final KProperty[] properties3 = ChatViewActivity.delegatedProperties;

                final AnonymousViewModel viewModel = owner3.getViewModel();
                // The event carries the view model itself together with the flag: false here, true
                // in kind 3.
                viewModel.events.post(new SelectionModeEvent(viewModel, false));

                ((ChatViewActivity) owner).getBinding().setPanelVisible(false);
                return;
            }
            case 3: {
                final ChatViewActivity owner4 = (ChatViewActivity) owner;
                final KProperty[] properties4 = ChatViewActivity.delegatedProperties;
                // Unlike kind 2, the panel is hidden before the event is posted.
                owner4.getBinding().setPanelVisible(false);

                final AnonymousViewModel viewModel2 = ((ChatViewActivity) owner).getViewModel();
                viewModel2.events.post(new SelectionModeEvent(viewModel2, true));
                return;
            }
            default: {
                // throw null raises a NullPointerException, so an unsupported kind only shows up
                // when the view is clicked.
                throw null;
            }
        }
    }
    
    public ChatActionClickListener(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
