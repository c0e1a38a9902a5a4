package app.group.profile;

/**
 * Callback to request disco info for a given [jid].
 *
 * @property state A source ViewModel for retrieve active connection instance.
 * @property jid Roster key for a target contact.
 */
public final class GroupLoadCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final GroupProfileViewModel state;
    public final String jid;

    @Override
    public kotlin.Unit b() {
        String str = this.jid;
        // A null jid sends no request and has no other effect.
        if (str != null) {
            state.connection.requestDiscoInfo(str);
        }
        return kotlin.Unit.INSTANCE;
    }

    public GroupLoadCallback(GroupProfileViewModel state, String jid) {
        super(0);
        this.state = state;
        this.jid = jid;
    }
}
