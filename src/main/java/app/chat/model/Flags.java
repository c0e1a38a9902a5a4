/*
 * Holds optional muted and archived flags, where null means unset.
 */
package app.chat.model;

public final class Flags {
    public Boolean archived;
    public Boolean muted;

    public Flags() {
        this(null, null, null, null, 15);
    }

    /**
     * Set bits of i null their argument; only the first two arguments are kept, as muted then
     * archived.
     */
    public Flags(Boolean bool, Boolean bool2, Boolean bool3, Boolean bool4, int i) {
        bool = (i & 1) != 0 ? null : bool;
        bool2 = (i & 2) != 0 ? null : bool2;
        bool3 = (i & 4) != 0 ? null : bool3;
        bool4 = (i & 8) != 0 ? null : bool4;
        this.muted = bool;
        this.archived = bool2;
    }
}
