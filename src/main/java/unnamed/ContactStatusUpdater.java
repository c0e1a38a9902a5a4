/*
 * Fills in fields of an AvatarViewState using the ChatRepository.RosterCallback held in context,
 * then hands the state to that callback's j method. Mode 0 copies the group colour and looks up
 * presence for the callback's jid. Mode 1 copies colour, the value of getOwnPresence and the
 * contact record, but only when the group has a contact jid. Mode 2 sets colour, a switch-notice
 * flag and a visibility flag from message, contact and roster lookups. Callers must pass a
 * RosterCallback as context and an AvatarViewState as state, or the casts fail.
 */
package unnamed;

import java.util.Objects;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.chat.ChatRepository;
import app.chat.ContactManager;
import app.chat.MessageRepository;

/**
 * Runs one of three updates on an AvatarViewState, chosen by mode, then passes the state to the
 * callback; b() always returns kotlin.Unit.INSTANCE.
 */
public final class ContactStatusUpdater extends kotlin.jvm.internal.Lambda implements t0.x.b.a<kotlin.Unit> {
	// Selects which update b() performs on the state
	public final int mode;
	/**
	 * Must be a ChatRepository.RosterCallback, since every branch casts it to one.
	 */
	public final Object context;
	/**
	 * The AvatarViewState that b() changes in place before handing it on.
	 */
	public final Object state;

	@Override
	public final kotlin.Unit b() {
		kotlin.Unit result = kotlin.Unit.INSTANCE;
		int mode = this.mode;
		Integer nullColor = null;
		if (mode != 0) {
			boolean visible = true;
			if (mode != 1) {
				if (mode != 2) {
					// Any mode other than 0, 1 or 2 ends here, and throwing null raises a
					// NullPointerException.
					throw null;
				}
				AvatarViewState avatarState = (AvatarViewState) state;
				GroupInfo group = avatarState.group;
				if (group != null) {
					String rosterJid = group.jid;
					if (rosterJid != null) {
						avatarState.color = group.color;
						MessageRepository messageRepository = ((ChatRepository.RosterCallback) context).repository.messageRepository;
						Objects.requireNonNull(messageRepository);
						t0.x.c.j.e(rosterJid, "rosterJID");
						// The flag is true when countMessages finds at least one match: a count of
						// 1 gives true, 0 gives false.
						avatarState.hasSwitchNotice = messageRepository.userDao.countMessages(rosterJid, "0@chat.service.example", "switched to") > 0L;
						AvatarViewState updated = (AvatarViewState) state;
						ChatRepository.RosterCallback rosterCallback = (ChatRepository.RosterCallback) context;
						GroupType groupType = rosterCallback.type;
						GroupType directType = GroupType.DIRECT;
						ChatRepository repository = rosterCallback.repository;
						// A direct chat stays visible if the contact store counts the jid or the
						// roster has it; if neither holds, visible is cleared.
						if (groupType == directType) {
							ContactManager contactManager = repository.userRepository;
							Objects.requireNonNull(contactManager);
							t0.x.c.j.e(rosterJid, "jid");
							if ((contactManager.context.countByJid(rosterJid) > 0 ? 1 : 0) == 0 && !((ChatRepository.RosterCallback) context).repository.hasRoster(rosterJid)) {
								visible = false;
							}
						} else {
							ContactManager contactManager = repository.userRepository;
							Objects.requireNonNull(contactManager);
							t0.x.c.j.e(rosterJid, "jid");
							// For other group types a member jid stays visible, while a non-member
							// stays visible only if its group's parent jid is in the roster; a
							// missing group or parent jid counts as not allowed.
							if (!contactManager.context.isMember(rosterJid)) {
								GroupInfo currentGroup = ((AvatarViewState) state).group;
								String parentJid;
								boolean parentAllowed;
								if (currentGroup != null && (parentJid = currentGroup.parentJid) != null) {
									parentAllowed = ((ChatRepository.RosterCallback) context).repository.hasRoster(parentJid);
								} else {
									parentAllowed = false;
								}
								if (!parentAllowed) {
									visible = false;
								}
							}
						}
						// Since visible starts true, only the failed checks above can make it
						// false.
						updated.visible = visible;
					}
				}
				((ChatRepository.RosterCallback) context).callback.j((AvatarViewState) state);
				return result;
			}
			AvatarViewState avatarState = (AvatarViewState) state;
			GroupInfo group = avatarState.group;
			// Without a contact jid nothing is updated and callback.j is not called, unlike modes
			// 0 and 2.
			if (group.contactJid != null) {
				avatarState.color = group.color;
				avatarState.presence = ((ChatRepository.RosterCallback) context).repository.userRepository.getOwnPresence();
				AvatarViewState updated = (AvatarViewState) state;
				updated.contact = ((ChatRepository.RosterCallback) context).repository.rosterDao.findContact(updated.group.contactJid);
				((ChatRepository.RosterCallback) context).callback.j((AvatarViewState) state);
			}
			return result;
		}
		AvatarViewState avatarState = (AvatarViewState) state;
		GroupInfo group = avatarState.group;
		// A missing group sets the colour to null instead of keeping an older value.
		avatarState.color = group != null ? group.color : nullColor;
		ChatRepository.RosterCallback rosterCallback = (ChatRepository.RosterCallback) context;
		ContactManager contactManager = rosterCallback.repository.userRepository;
		String jid = rosterCallback.jid;
		Objects.requireNonNull(contactManager);
		t0.x.c.j.e(jid, "jid");
		// Presence here is for the callback's jid, whereas mode 1 uses getOwnPresence.
		avatarState.presence = contactManager.context.getPresence(jid);
		((ChatRepository.RosterCallback) context).callback.j((AvatarViewState) state);
		return result;
	}

	public ContactStatusUpdater(int mode, Object context, Object state) {
		// Arity 0 matches the no-argument b().
		super(0);
		this.mode = mode;
		this.context = context;
		this.state = state;
	}
}
