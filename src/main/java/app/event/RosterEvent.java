package app.event;

/**
 * A roster event that ProfileRosterActivity subscribes to on the main thread. It carries no
 * data, and this class declares no equals, so two instances are equal only when identical.
 */
public final class RosterEvent {
}
