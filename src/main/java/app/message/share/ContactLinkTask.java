package app.message.share;

import app.chat.system.StringUtilsKt;
import app.roster.GroupType;
import user.model.BaseInfo;
import app.chat.ContactManager;

public final class ContactLinkTask extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final ProfileViewModel viewModel;
    public final d1.r.v link;

    public ContactLinkTask(ProfileViewModel viewModel, d1.r.v link) {
        super(0);
        this.viewModel = viewModel;
        this.link = link;
    }

    @Override
    public kotlin.Unit b() {
        // This jid is used both for the contact lookup and for the fallback when no contact is
        // stored; a null here skips every branch.
        String jid = viewModel.jidLive.e();
        if (jid != null) {
            ProfileViewModel viewModel = this.viewModel;
            GroupType roster = viewModel.roster;
            // Channels and groups never consult the contact repository, so the pair is built from
            // rosterJid even when a contact exists for the jid.
            if (roster == GroupType.CHANNEL || roster == GroupType.GROUP) {
                d1.r.v link = this.link;
                StringBuilder builder = t.c.a.a.a.y('@');
                builder.append(this.viewModel.rosterJid);
                String first = builder.toString();
                Object[] args = {this.viewModel.rosterJid};
                String second = t.c.a.a.a.w(args, args.length, "https://share.example/%s", "java.lang.String.format(format, *args)");
                kotlin.Pair urlPair = new kotlin.Pair(first, second);
                link.j(urlPair);
            } else {
                d1.r.v link = this.link;
                ContactManager contactManager = viewModel.userRepository;
                BaseInfo contact = contactManager.getContact(jid);
                String first;

                if (contact != null) {
                    StringBuilder builder = t.c.a.a.a.y('@');
                    String userId = contact.userId;
                    // userId wins. Only when it is null is the jid parsed, and if parsing also
                    // gives null, userId stays null and StringBuilder appends the text "null".
                    if (userId == null) {
                        String contactJid = contact.jid;
                        t0.x.c.j.d(contactJid, "it.jid");
                        Integer numericId = StringUtilsKt.parseUserId(contactJid);
                        if (numericId != null) {
                            userId = String.valueOf(numericId.intValue());
                        }
                    }
                    builder.append(userId);
                    first = builder.toString();

                    // falls back to the numeric id taken from the jid when no username is set
                    Object userIdValue = contact.userId;
                    // This repeats the fallback, but the parsed Integer is kept as an Object, so
                    // the template receives the number itself rather than the string built above.
                    if (userIdValue == null) {
                        String contactJid = contact.jid;
                        t0.x.c.j.d(contactJid, "it.jid");
                        userIdValue = StringUtilsKt.parseUserId(contactJid);
                    }
                    Object[] args2 = {userIdValue};
                    String second = t.c.a.a.a.w(args2, args2.length, "https://share.example/%s",
                            "java.lang.String.format(format, *args)");
                    kotlin.Pair urlPair = new kotlin.Pair(first, second);
                    link.j(urlPair);
                } else {
                    // With no stored contact, both halves come from this one name, so the handle
                    // and the template argument always agree.
                    String name = t0.c0.o.E(jid, "@", null, 2);
                    first = t.c.a.a.a.c0('@', name);

                    Object[] args = {name};
                    String second = t.c.a.a.a.w(args, args.length, "https://share.example/%s",
                            "java.lang.String.format(format, *args)");
                    kotlin.Pair urlPair = new kotlin.Pair(first, second);
                    link.j(urlPair);
                }

            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
