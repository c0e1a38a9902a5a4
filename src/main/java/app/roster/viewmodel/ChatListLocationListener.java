/*
 * Takes location fixes from LocationHelper and moves each one to the main thread. There it
 * refreshes row 0 of the fragment's chat adapter with a location payload, but only when the
 * adapter exists and reports location enabled.
 */
package app.roster.viewmodel;

import android.location.Location;

import app.insub.service.tasks.LocationHelper;
import app.chat.system.AppExecutors;

import com.prirorio.messenger.ui.chats.ChatListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatListLocationListener implements LocationHelper.LocationCallback {
  public final ChatListFragment fragment;

  public ChatListLocationListener(ChatListFragment instance) {
    this.fragment = instance;
  }

  @Override
  public void onLocation(Location newLocation) {
    AppExecutors appExecutors = this.fragment.appExecutors;
    // The adapter is read and notified only inside the task run through executeOnMain, not on the
    // callback's own thread.
    appExecutors.executeOnMain(new LocationNotifyTask(this, newLocation));
  }

  public static final class LocationNotifyTask extends Lambda<Unit> implements Function0<Unit> {
    private final ChatListLocationListener listener;
    private final Location location;

    LocationNotifyTask(ChatListLocationListener listener, Location location) {
      super(0);
      this.listener = listener;
      this.location = location;
    }

    @Override
    public final Unit invoke() {
      // The adapter is looked up when the task runs; if it is null the fix is dropped and nothing
      // is kept for later.
      ChatListAdapter adapter = listener.fragment.chatsAdapter;
      if (adapter != null) {
        Location location = this.location;
        if (adapter.getLocationEnabled()) {
          // Passes a payload holding the location and InfoType.LOCATION, so the adapter can rebind
          // only that part of row 0 rather than the whole row.
          adapter.notifyItemChanged(0, new ChatListAdapter.Payload(location, ChatListAdapter.InfoType.LOCATION));
        }
      }
      return Unit.INSTANCE;
    }
  }
}
