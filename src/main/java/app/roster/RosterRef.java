package app.roster;

/**
 * No equals override, so instances compare by identity.
 */
public class RosterRef {
    public GroupInfo roster;
    public String label;
}
