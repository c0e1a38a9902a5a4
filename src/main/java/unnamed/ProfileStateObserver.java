/*
 * Observes chat item values for a group profile loader and publishes derived values to the
 * loader's view model, depending on kind. Kind 0 first passes the loader's group to groupSource.n
 * when refresh is set. It then publishes the item through group.j, or a visitor placeholder when
 * the item is null. Kind 1 works out a membership state for the incoming item and compares it with
 * the state of chatItem's current value. If they differ it republishes chatItem, and if both are
 * null it publishes an empty placeholder. In every kind 1 call it publishes the raw item to
 * loadedChatItem.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.MemberRole;
import app.group.profile.GroupProfileViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileStateObserver<T> implements Observer
{
    /**
     * Only 0 and 1 are handled; other kinds throw NullPointerException when a value arrives.
     */
    public final int kind;
    /**
     * Must be a GroupProfileViewModel.Loader; its viewModel, jid, group and refresh fields are
     * read on each change.
     */
    public final Object owner;
    
    @Override
    public final void onChanged(final Object o) {

        switch (this.kind) {
            case 0: {
                final ChatItem item = (ChatItem) o;
                // When refresh is set, n is called before the item is published, so both happen on
                // every change while the flag stays set.
                if (((GroupProfileViewModel.Loader) this.owner).refresh) {
                    ((GroupProfileViewModel.Loader) this.owner).viewModel.groupSource.n(((GroupProfileViewModel.Loader) this.owner).group);
                }

                final var groupData = ((GroupProfileViewModel.Loader) this.owner).viewModel.group;
                ChatItem result;
                if (item != null) {
                    result = item;
                } else {
                    // No stored item yet: show the group as seen by a visitor
                    result = new ChatItem();
                    result.invitation = ((GroupProfileViewModel.Loader) this.owner).viewModel.invitation;
                    // Built from the loader's jid, with the other constructor arguments left null,
                    // false or zero except the last two.
                    result.group = new GroupInfo(((GroupProfileViewModel.Loader) this.owner).jid, null, null, null, null, null, null, 0, false, null, null, null, null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null, null, null, null, -2, 15);
                    result.group.role = MemberRole.VISITOR;
                    result.group.name = ((GroupProfileViewModel.Loader) this.owner).viewModel.groupName;
                }
                groupData.j(result);
                return;
            }
            case 1: {
                final ChatItem item = (ChatItem) o;
                final ChatItem item2;
                if (item != null) {
                    item2 = item;
                } else {
                    // A null value falls back to the view model's cachedChatItem, which may itself
                    // be null.
                    item2 = ((GroupProfileViewModel.Loader) this.owner).viewModel.cachedChatItem;
                }
                Integer tiCount = null;
                // The item's own membershipState takes priority over its group's. For example, an
                // item state of null with a group state of 3 gives 3.
                resolveNewState: {
                    if (item2 != null) {
                        tiCount = item2.membershipState;
                        if (tiCount != null) {
                            break resolveNewState;
                        }
                    }
                    if (item2 != null) {
                        final GroupInfo info = item2.group;
                        tiCount = null;
                        if (info != null) {
                            tiCount = info.membershipState;
                        }
                    } else {
                        tiCount = null;
                    }
                }
                Integer newState = tiCount;
                // If neither source gives a state but the view model holds an invitation, the
                // state is taken as 1; without one it stays null.
                if (tiCount == null) {
                    newState = tiCount;
                    if (((GroupProfileViewModel.Loader) this.owner).viewModel.invitation != null) {
                        newState = 1;
                    }
                }
                final ChatItem currentItem = ((GroupProfileViewModel.Loader) this.owner).viewModel.chatItem.e();
                Integer value = null;
                // The same two-step lookup runs on chatItem's current value to get the state
                // already published.
                resolveCurrentState: {
                    if (currentItem != null) {
                        final Integer currentState = currentItem.membershipState;
                        value = currentState;
                        if (currentState != null) {
                            break resolveCurrentState;
                        }
                    }
                    final ChatItem currentItem2 = ((GroupProfileViewModel.Loader) this.owner).viewModel.chatItem.e();
                    resolveCurrentGroup: {
                        if (currentItem2 != null) {
                            final GroupInfo currentInfo = currentItem2.group;
                            if (currentInfo != null) {
                                value = currentInfo.membershipState;
                                break resolveCurrentGroup;
                            }
                        }
                        value = null;
                    }
                }
                // areEqual treats two nulls as equal. A changed state publishes item2, after first
                // setting its group's jid to the loader's jid.
                if (!Intrinsics.areEqual(value, newState)) {
                    if (item2 != null) {
                        final GroupInfo newInfo = item2.group;
                        if (newInfo != null) {
                            newInfo.updateJid(((GroupProfileViewModel.Loader) this.owner).jid);
                        }
                    }
                    ((GroupProfileViewModel.Loader) this.owner).viewModel.chatItem.j(item2);
                } else if (value == null && newState == null) {
                    // Both states null means nothing is known, so an item holding only the jid is
                    // published in place of item2.
                    final ChatItem emptyItem = new ChatItem();
                    emptyItem.group = new GroupInfo(((GroupProfileViewModel.Loader) this.owner).jid, null, null, null, null, null, null, 0, false, null, null, null, null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null, null, null, null, -2, 15);
                    ((GroupProfileViewModel.Loader) this.owner).viewModel.chatItem.j(emptyItem);
                }
                ((GroupProfileViewModel.Loader) this.owner).viewModel.loadedChatItem.j(item);
                return;
            }
            default:
                break;
        }
        // Reached only from the default branch, so unsupported kinds throw NullPointerException.
        throw null;
    }
    
    public ProfileStateObserver(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
