/*
 * Empty marker interface with no members; b and c extend it.
 */
package t0.x.c.x;

public interface a {}
