/*
 * No-argument lambda that runs one of three chat actions chosen by id, using the ChatViewActivity
 * of a RosterBinder and the roster of an AvatarViewState item. b() returns Unit for ids 0 to 2;
 * any other id throws.
 */
package unnamed;

import java.util.Objects;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.chat.ui.AnonymousViewModel;
import app.chat.ui.ClearInputAction;
import app.group.profile.LoadSavedJidAction;
import app.chat.ui.RosterBinder;

public final class ChatActionCallback
    extends kotlin.jvm.internal.Lambda
    implements t0.x.b.a<kotlin.Unit> {
  public ChatActionCallback(int id, Object binder, Object item) {
    // super(0) declares a lambda that takes no arguments.
    super(0);
    this.id = id;
    this.binder = binder;
    this.item = item;
  }

  @Override
  public final kotlin.Unit b() {
    kotlin.Unit r0 = kotlin.Unit.INSTANCE;
    switch(id) {
      case 0: {
        ChatViewActivity mine = ((RosterBinder) binder).activity;
        GroupInfo roster = ((AvatarViewState) item).roster;
        kotlin.reflect.KProperty[] properties = ChatViewActivity.bindingProperties;
        // Case 0 copies only the roster into a fresh AvatarViewState before opening the direct
        // chat.
        AvatarViewState state = new AvatarViewState();
        state.roster = roster;
        mine.openDirectChat(state);
        return r0;
      }
      case 1: {
        ChatViewActivity mine = ((RosterBinder) binder).activity;
        kotlin.reflect.KProperty[] properties = ChatViewActivity.bindingProperties;
        AnonymousViewModel viewModel = mine.getViewModel();
        GroupInfo roster = ((AvatarViewState) item).roster;
        // A missing roster leaves jid null, which skips the task below but not the view-model null
        // check.
        String jid = null;
        if(roster != null) {
          jid = roster.jid;
        }
        // Throws NullPointerException when the activity has no view model, even if jid is null.
        Objects.requireNonNull(viewModel);
        if (jid != null) {
          LoadSavedJidAction action = new LoadSavedJidAction(jid, viewModel);
          viewModel.executors.submitTask(action);
        }
        return r0;
      }
      case 2: {
        ChatViewActivity mine = ((RosterBinder) binder).activity;
        kotlin.reflect.KProperty[] properties = ChatViewActivity.bindingProperties;
        AnonymousViewModel viewModel = mine.getViewModel();
        GroupInfo roster = ((AvatarViewState) item).roster;
        String jid = null;
        if(roster != null) {
          jid = roster.jid;
        }
        Objects.requireNonNull(viewModel);
        if (jid != null) {
          // Queues clearing of this jid's input, after which the activity navigates back whether
          // or not a task was queued.
          ClearInputAction action = new ClearInputAction(viewModel, jid);
          viewModel.executors.submitTask(action);
        }
        ((RosterBinder) binder).activity.onBackPressed();
        return r0;
      }
    }
    // Reached only for ids other than 0 to 2; throw null raises NullPointerException.
    throw null;
  }

    public final int id;

  /**
   * Must be a RosterBinder; it is cast on each call.
   */
  public final Object binder;

  /**
   * Must be an AvatarViewState whose roster supplies the chat or jid.
   */
  public final Object item;
}
