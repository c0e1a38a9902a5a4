/*
 * A function object of arity one that builds a RosterListDataSourceFactory from its Parameters;
 * its single INSTANCE is what the roster list factory's Companion is given.
 */
package app.data.roster.list;

import t0.x.b.l;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.array.j;

public final class RosterListParametersConstructor extends FunctionReferenceImpl implements l {
    public static final RosterListParametersConstructor INSTANCE = new RosterListParametersConstructor();

    public RosterListParametersConstructor() {
        super(1, RosterListDataSourceFactory.class, "<init>", "<init>(Lcom/prirorio/messenger/core/database/datasource/roster/RosterListDataSourceFactory$Parameters;)V", 0);
    }

    @Override
    public Object g(Object obj) {
        // Any argument that is not a Parameters fails here with ClassCastException before a
        // factory is built.
        RosterListDataSourceFactory.Parameters parameters = (RosterListDataSourceFactory.Parameters) obj;
        j.e(parameters, "p1");
        return new RosterListDataSourceFactory(parameters);
    }
}
