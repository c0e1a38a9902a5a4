/*
 * Empty interface adding nothing to a; d extends it in turn.
 */
package t0.x.c.x;

public interface b extends a {}
