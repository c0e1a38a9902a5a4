/*
 * Each time it runs, looks up the message whose stanza id equals the jid field, using the source
 * repository's message DAO. It passes the result, which may be null, to the j method of the held
 * d1.r.v object.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ValueSetterAction extends Lambda<Unit> implements Function0<Unit> {
    public final MessageRepository source;
    public final d1.r.v liveData;
    public final String jid;

    @Override
    public Unit invoke() {
        d1.r.v target = this.liveData;
        target.j(this.source.messageDao.getByStanzaId(jid));
        return Unit.INSTANCE;
    }

    public ValueSetterAction(MessageRepository contactRepository, d1.r.v liveData, String jid) {
        super(0);
        this.source = contactRepository;

        this.liveData = liveData;
        this.jid = jid;
    }
}
