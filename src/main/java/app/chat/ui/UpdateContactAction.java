/*
 * Applies an AvatarSelection to an AnonymousUser through the view model's ContactManager and
 * connection. Nothing happens unless the user has both an anonymous entity and a first contact. An
 * enabled request with a label writes that label to the local user store, saves it as a vCard, and
 * records the returned request id as the owner. A changed request with a new avatar hash stores
 * the hash, sends it as a presence status, and again records the returned request id.
 */
package app.chat.ui;

import app.chat.entity.ContactAnonymousEntity;
import user.model.BaseInfo;
import app.chat.ContactManager;
import app.chat.model.AnonymousUser;
import app.xmpp.presence.ConnectionListener;
import app.chat.anonymous.avatar.AvatarSelection;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateContactAction extends Lambda<Unit> implements Function0<Unit> {

    public final AvatarSelection request;
    public final AnonymousViewModel viewModel;
    public final d1.r.v liveData;

    public UpdateContactAction(AvatarSelection request, AnonymousViewModel viewModel, d1.r.v liveData) {
        super(0);
        this.request = request;
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public Unit invoke() {
        AnonymousUser anon = this.request.info;
        ContactAnonymousEntity anonymous = anon != null ? anon.anonymous : null;
        // Guard: a null request.info, a missing anonymous entity, or a missing first contact all
        // skip both branches.
        if (!(anonymous == null || (anon != null ? anon.firstContact() : null) == null)) {
            // Label branch: it needs enabled and a non-null label. An enabled request with a null
            // label changes nothing here but can still reach the avatar branch.
            if (this.request.enabled) {
                String label = this.request.label;
                if (label != null) {
                    ContactManager contactManager = this.viewModel.contactManager;
                    Intrinsics.checkNotNull(anon);
                    BaseInfo firstContact = anon.firstContact();
                    Intrinsics.checkNotNullExpressionValue(firstContact, "anon.info!!.contact");
                    // The local value is keyed by the first contact's jid, while the vCard save
                    // and the owner update below use the anonymous entity's jid.
                    contactManager.userDao.updateItemValue(firstContact.jid, label);
                    ConnectionListener connection = this.viewModel.connection;
                    ContactAnonymousEntity entity = anon != null ? anon.anonymous : null;
                    Intrinsics.checkNotNull(entity);
                    String requestId = connection.saveVCard(label, entity.jid);
                    ContactManager contactManager2 = this.viewModel.contactManager;
                    ContactAnonymousEntity entity2 = anon != null ? anon.anonymous : null;
                    Intrinsics.checkNotNull(entity2);
                    // The id returned by saveVCard is stored with updateOwner for the entity's
                    // jid.
                    contactManager2.userDao.updateOwner(entity2.jid, requestId);
                    this.liveData.j(Boolean.TRUE);
                }
            }
            // This branch does not depend on the label branch. With enabled, a label and changed
            // all set, both branches run in order, and updateOwner is called a second time, this
            // time with the presence request id.
            if (this.request.changed) {

                BaseInfo firstContact2;
                if (anon != null && (firstContact2 = anon.firstContact()) != null) {
                    BaseInfo it = firstContact2;
                    // An unchanged hash skips the store write and the presence send.
                    if (!Intrinsics.areEqual(it.avatarHash, this.request.value)) {
                        // The new hash is set on the in-memory contact first, so updateItemState
                        // receives it together with the contact's existing avatarFile.
                        it.avatarHash = this.request.value;
                        ContactManager contactManager = this.viewModel.contactManager;
                        contactManager.userDao.updateItemState(it.jid, it.avatarFile, it.avatarHash);
                        ConnectionListener connection = this.viewModel.connection;
                        ContactAnonymousEntity entity = anon != null ? anon.anonymous : null;
                        Intrinsics.checkNotNull(entity);
                        String jid = entity.jid;
                        String avatarHash = it.avatarHash;
                        // A null request.value that differs from the old hash is stored first and
                        // then fails this check.
                        Intrinsics.checkNotNullExpressionValue(avatarHash, "it.avatarHash");
                        // The hash must be a decimal integer string: "7" sends 7. A non-numeric
                        // hash throws NumberFormatException after it has already been written to
                        // the store.
                        String requestId = connection.sendPresenceStatus(jid, Integer.parseInt(avatarHash));
                        ContactManager contactManager2 = this.viewModel.contactManager;
                        ContactAnonymousEntity entity2 = anon != null ? anon.anonymous : null;
                        Intrinsics.checkNotNull(entity2);
                        // As in the label branch, the returned request id is recorded as the owner
                        // for the entity's jid.
                        contactManager2.userDao.updateOwner(entity2.jid, requestId);
                    }
                    this.liveData.j(Boolean.TRUE);
                }
            }
        }
        return Unit.INSTANCE;
    }

}
