/*
 * Dispatches chat-row actions by the ordinal of ChatListAdapter.RosterAction. Ordinal 0 removes
 * the roster on the network executor. Ordinals 1 and 2 turn notifications off and on and then
 * notify the fragment of the mute change. Ordinal 3 queues a read marker and ordinal 4 an unread
 * reset on the disk executor, ordinal 5 handles the nearby entry through GPS and location checks,
 * and any other ordinal does nothing. The branches depend on the enum's declaration order, so
 * reordering RosterAction constants changes which branch runs.
 */
package app.roster.viewmodel;

import android.content.Context;

import com.prirorio.messenger.ui.chats.ChatListFragment;

import app.chat.model.message.ChatMessageItem;
import app.insub.service.tasks.LocationHelper;
import app.roster.ChatItem;
import app.roster.ChatMessage;
import app.roster.GroupInfo;

import java.util.Objects;

public final class ChatItemMuteListener implements ChatListAdapter.ContactInfo {

    public final ChatListFragment fragment;

    public ChatItemMuteListener(ChatListFragment chatListFragment) {
        this.fragment = chatListFragment;
    }

    @Override
    public void onAction(ChatItem chatItem, ChatListAdapter.RosterAction rosterAction) {
        t0.x.c.j.e(chatItem, "item");
        t0.x.c.j.e(rosterAction, "type");
        // Raw ordinals are compared, not constants: ordinal 1 passes false to setShowNotifications
        // and ordinal 2 passes true.
        int ordinal = rosterAction.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.fragment.getViewModel().setShowNotifications(chatItem, false);
            } else if (ordinal != 2) {
                if (ordinal == 3) {
                    // A row with no last message has nothing to mark, so action 3 is dropped
                    // without effect.
                    ChatMessageItem chatMessageItem = chatItem.lastMessage;
                    if (chatMessageItem != null) {
                        RosterViewModel rosterViewModel = this.fragment.getViewModel();
                        GroupInfo roster = chatItem.roster;
                        t0.x.c.j.d(roster, "item.roster");
                        ChatMessage message = chatMessageItem.message;
                        t0.x.c.j.d(message, "it.message");
                        Objects.requireNonNull(rosterViewModel);
                        t0.x.c.j.e(roster, "roster");
                        t0.x.c.j.e(message, "message");
                        // MessageReadMarker later decides between zeroing the stored unread count
                        // and sending a READ action, based on the roster's sortOrder.
                        rosterViewModel.appExecutors.executeOnDisk(new MessageReadMarker(rosterViewModel, roster, message));
                    }
                    return;
                } else if (ordinal != 4) {
                    if (ordinal == 5) {
                        ChatListFragment chatListFragment = this.fragment;
                        LocationHelper locationHelper = chatListFragment.locationHelper;
                        if (locationHelper != null) {
                            Context context = chatListFragment.getContext();
                            // With GPS off, the helper runs the location-settings check from this
                            // fragment and the call ends; location access is not looked at in this
                            // call.
                            if (!locationHelper.isGpsEnabled(context)) {
                                ChatListFragment chatListFragment2 = this.fragment;
                                LocationHelper locationHelper2 = chatListFragment2.locationHelper;
                                if (locationHelper2 != null) {
                                    androidx.fragment.app.FragmentActivity activity = chatListFragment2.getActivity();
                                    locationHelper2.checkLocationSettingsFromFragment(activity, this.fragment);
                                    return;
                                }
                                // Reached only if the field became null between the earlier read
                                // and this one.
                                t0.x.c.j.l("locationHelper");
                                throw null;
                            }
                            // With GPS on, the fragment's location access decides: granted updates
                            // the nearby button, and denied opens the allow screen.
                            boolean nearbyEnabled = this.fragment.hasLocationAccess();
                            if (nearbyEnabled) {
                                this.fragment.updateNearbyButton(nearbyEnabled);
                                return;
                            } else {
                                this.fragment.openLocationAllowScreen();
                                return;
                            }
                        } else {
                            t0.x.c.j.l("locationHelper");
                            throw null;
                        }
                    } else {
                        return;
                    }
                } else {
                    ChatMessageItem chatMessageItem2 = chatItem.lastMessage;
                    if (chatMessageItem2 != null) {
                        RosterViewModel rosterViewModel2 = this.fragment.getViewModel();
                        // Only the message's rosterJid is passed on, and UnreadBadgeReset ignores
                        // a null jid.
                        String rosterJid = chatMessageItem2.message.rosterJid;
                        rosterViewModel2.appExecutors.executeOnDisk(new UnreadBadgeReset(rosterViewModel2, rosterJid));
                    }
                    return;
                }
            } else {
                this.fragment.getViewModel().setShowNotifications(chatItem, true);
            }
            // Runs only after ordinals 1 and 2; every other branch returns, throws or takes the
            // separate removal path.
            ChatListFragment.notifyMuteChanged(this.fragment, chatItem);
        } else {
            RosterViewModel rosterViewModel3 = this.fragment.getViewModel();
            GroupInfo roster2 = chatItem.roster;
            t0.x.c.j.d(roster2, "item.roster");
            Objects.requireNonNull(rosterViewModel3);
            t0.x.c.j.e(roster2, "roster");
            // Removal uses the network executor, unlike actions 3 and 4, which use the disk
            // executor.
            rosterViewModel3.appExecutors.executeOnNetwork(new RosterRemover(rosterViewModel3, roster2));
        }
    }
}
