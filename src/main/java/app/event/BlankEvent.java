/*
 * Field-less marker type whose instances use Object's identity equality and hashing.
 */
package app.event;

public final class BlankEvent {
}
