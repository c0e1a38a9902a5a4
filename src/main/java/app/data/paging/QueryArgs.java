/*
 * Compares by the contents of the copied list, so two factories built from equal values get equal
 * args.
 */
package app.data.paging;

import java.util.ArrayList;
import java.util.List;

/**
 * The arguments a paged query is built with, by position (each source documents its own layout).
 */
public final class QueryArgs {
    public final List<Object> args;

    public QueryArgs(List<?> args) {
        // The copy keeps later changes to the caller's list out of equals and hashCode. A null
        // list stays null, which is not equal to an empty list.
        this.args = args != null ? new ArrayList<Object>(args) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QueryArgs)) return false;
        List<Object> other = ((QueryArgs) o).args;
        return args == null ? other == null : args.equals(other);
    }

    @Override
    public int hashCode() {
        return args != null ? args.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "QueryArgs(args=" + args + ")";
    }
}
