/*
 * Observer of the anonymous-user list for the chat activity. On each emission with a current
 * view-model state, it submits a BuildActionsTask. It then picks the first matching AnonymousUser
 * from the list. If that choice differs from the activity's anonymousRoster, it stores the choice,
 * updates the anonymous state, and schedules a DelayedScrollTask one second later. Without a
 * current state, the emission is ignored entirely.
 */
package app.chat.ui;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import app.chat.entity.ContactAnonymousEntity;
import app.roster.AvatarViewState;
import app.roster.GroupType;
import app.chat.model.AnonymousUser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class OpenContactObserver<T> implements Observer<List<AnonymousUser>> {

    public final ChatViewActivity activity;

    public OpenContactObserver(ChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<AnonymousUser> contacts) {
        AnonymousUser selected = null;
        KProperty[] properties = ChatViewActivity.bindingProperties;
        AvatarViewState state = activity.getViewModel().state.getValue();
        ChatViewModel viewModel = activity.getViewModel();
        if (state != null) {
            // Actions are rebuilt on every emission that has a state, whether or not the match
            // below changes anything.
            viewModel.executor.submit(new BuildActionsTask(state, viewModel));
        }
        if (state != null) {
            // A null list throws here, and the message uses the name "map".
            Intrinsics.checkNotNullExpressionValue(contacts, "map");
            Iterator it = contacts.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                AnonymousUser anon = (AnonymousUser) next;
                // The roster type is read from the activity on each pass. A null roster type is
                // not DIRECT, so it falls into the visible-anonymous test.
                final GroupType rosterType = this.activity.rosterType;
                final GroupType direct = GroupType.DIRECT;
                ContactAnonymousEntity cae;
                // outside direct chats a visible anonymous contact matches, in direct chats a selected one
                boolean visible = rosterType != direct && (cae = anon.anonymous) != null && cae.visible;
                boolean selected2 = rosterType == direct && anon.selected;
                boolean visibleOrSelected = visible || selected2;
                if (visibleOrSelected) {
                    // The first matching user wins, and any later matches in the list are ignored.
                    // If nothing matches, the selection stays null.
                    selected = (AnonymousUser) next;
                    break;
                }
            }

            AnonymousUser anonymous = selected;
            // areEqual is a null-safe equals. With no match and anonymousRoster already null,
            // nothing happens; going from a match to no match passes null on to the update.
            if (!Intrinsics.areEqual(this.activity.anonymousRoster, anonymous)) {
                // The state is read again. If it has become null, this change is dropped and
                // anonymousRoster keeps its old value, so a later emission can still apply it.
                AvatarViewState state3 = activity.getViewModel().state.getValue();
                if (state3 != null) {
                    this.activity.anonymousRoster = anonymous;
                    ChatViewActivity.updateAnonymousState$default(this.activity, anonymous, false, state3, 2);
                    // Each change creates its own java.util.Timer. DelayedScrollTask runs after
                    // 1000 ms on that timer's background thread.
                    new Timer().schedule(new DelayedScrollTask(activity, anonymous), 1000L);
                }
            }
        }
    }

}
