/*
 * Pushes the group's edited settings to the local store and the connection, then reports
 * completion through resultLiveData. It reloads the stored roster for the current group's jid,
 * copies its timestamps onto the edited GroupInfo and saves that. It then makes one connection
 * call per flag set in the view model's changes: name, address, anonymous, history, description
 * and avatar. If the link changed, a MucLoginTask runs on the disk executor and a
 * MergeSourceAction is queued on the main thread to wait for its result; otherwise TRUE is posted
 * at once. If the group, its jid or its stored roster is missing, nothing is done and nothing is
 * posted.
 */
package app.createGroup.listeners;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import app.chat.ChatRepository;
import app.group.profile.GroupProfileViewModel;
import app.media.files.FileUtils;
import app.roster.GroupInfo;
import app.xmpp.presence.ConnectionListener;
import app.xmpp.presence.MucLoginTask;

public final class CreateGroupChangeTask extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    /**
     * Receives the outcome: TRUE here when no link change is pending, otherwise the value
     * delivered later through MergeSourceAction, UpdateObserver and RosterUpdateAction.
     */
    public final d1.r.t_2 resultLiveData;
    public final CreateGroupViewModel viewModel;

    public CreateGroupChangeTask(CreateGroupViewModel createGroupViewModel, d1.r.t_2 liveData) {
        super(0);
        this.viewModel = createGroupViewModel;
        this.resultLiveData = liveData;
    }

    @Override
    public kotlin.Unit b() {
        Boolean val = Boolean.TRUE;
        GroupInfo groupInfo = this.viewModel.getGroupInfo().e();
        if (groupInfo != null) {
            String jid = groupInfo.jid;
            if (jid != null) {
                // The stored row is the source of the four timestamp fields copied below; with no
                // stored row the whole update is skipped.
                GroupInfo roster = this.viewModel.rosterRepository.getRoster(jid);
                if (roster != null) {
                    GroupInfo rosterChanged = this.viewModel.getGroupInfo().e();
                    if (rosterChanged != null) {
                        // Copied before updateRoster, so the saved row keeps the stored lastSeen,
                        // createdDate, updatedAt and createdAt rather than whatever the edited
                        // copy held.
                        rosterChanged.lastSeen = roster.lastSeen;
                        rosterChanged.createdDate = roster.createdDate;
                        rosterChanged.updatedAt = roster.updatedAt;
                        rosterChanged.createdAt = roster.createdAt;
                        this.viewModel.rosterRepository.updateRoster(rosterChanged);
                        // An empty name is not sent as the subject even when the name flag is set,
                        // though the roster has already been saved with it.
                        if (this.viewModel.changes.getName() && !TextUtils.isEmpty(rosterChanged.name)) {
                            this.viewModel.connection.setGroupSubject(rosterChanged.jid, rosterChanged.name);
                        }
                        if (this.viewModel.changes.getAddress()) {
                            // Location is sent only when admin is exactly TRUE; a null or FALSE
                            // admin skips it, but setRoomGeoEnabled below still runs with that
                            // value.
                            if (t0.x.c.j.a(rosterChanged.admin, val)) {
                                this.viewModel.connection.sendRoomLocation(rosterChanged.jid, new LatLng(rosterChanged.latitude, rosterChanged.longitude));
                            }
                            this.viewModel.connection.setRoomGeoEnabled(rosterChanged.jid, rosterChanged.admin);
                        }
                        // Each of these calls runs only when its own change flag is set, so
                        // untouched settings are not resent.
                        if (this.viewModel.changes.getAnonymous()) {
                            this.viewModel.connection.configureRoom(rosterChanged.jid, rosterChanged.pinned);
                        }
                        if (this.viewModel.changes.getHistory()) {
                            this.viewModel.connection.setRoomHistoryEnabled(rosterChanged.jid, rosterChanged.blocked);
                        }
                        if (this.viewModel.changes.getDescription()) {
                            this.viewModel.connection.sendGroupMessage(rosterChanged.jid, rosterChanged.group);
                        }
                        if (this.viewModel.changes.getAvatar()) {
                            // A non-null statusText selects the upload branch. Null, as left by
                            // the delete option in the photo dialog, saves the roster and
                            // publishes a null avatar instead.
                            if (rosterChanged.statusText != null) {
                                this.viewModel.connection.publishAvatarFromPath(rosterChanged.jid, rosterChanged.inviteCode);
                                StringBuilder sb = new StringBuilder();
                                sb.append(rosterChanged.jid);
                                sb.append("_");
                                sb.append(rosterChanged.statusText);
                                // The new file name is the jid, an underscore and statusText, e.g.
                                // jid "g1" and statusText "42" give "g1_42".
                                String fileName = sb.toString();
                                String path = rosterChanged.inviteCode;
                                // publishAvatarFromPath above received the path before renaming;
                                // the path returned by renameFile is what is stored on the roster
                                // and in the DAO.
                                if (path != null) {
                                    rosterChanged.inviteCode = FileUtils.INSTANCE.renameFile(this.viewModel.application, path, fileName);
                                    this.viewModel.rosterRepository.rosterDao.updateAvatar(rosterChanged.jid, rosterChanged.inviteCode);
                                    // The gallery upload runs only if renaming yielded a path,
                                    // using the origin uri and mime kept in changes by
                                    // PhotoUploadListener.
                                    if (rosterChanged.inviteCode != null) {
                                        ConnectionListener connection = this.viewModel.connection;
                                        GroupProfileViewModel.DataChanged profileChanges = this.viewModel.changes;
                                        connection.uploadGalleryImage(profileChanges.getAvatarOriginUri(), profileChanges.getAvatarMime(), rosterChanged.jid);
                                    }
                                }
                            } else {
                                this.viewModel.rosterRepository.updateRoster(rosterChanged);
                                ChatRepository.refreshRosterMedia(this.viewModel.rosterRepository, rosterChanged, null, null, 4);
                                this.viewModel.connection.publishAvatar(rosterChanged.jid, null);
                            }
                        }
                        GroupProfileViewModel.DataChanged profileChanges2 = this.viewModel.changes;
                        if (profileChanges2.getLink()) {
                            ConnectionListener connection2 = this.viewModel.connection;
                            String str = rosterChanged.jid;
                            String link = profileChanges2.getLinkValue();
                            // Link change: the login task runs on the disk executor and writes to
                            // loginResult, which MergeSourceAction, run on the main thread, hooks
                            // up to resultLiveData.
                            t0.x.c.j.e(str, "jid");
                            d1.r.v loginResult = new d1.r.v<>();
                            connection2.executor.executeOnDisk(new MucLoginTask(connection2, link, str, loginResult));
                            this.viewModel.executors.executeOnMain(new MergeSourceAction(loginResult, rosterChanged, roster, this));
                        } else {
                            // Without a link change the update is complete here, so TRUE is posted
                            // at once.
                            this.resultLiveData.j(val);
                        }
                    }
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
