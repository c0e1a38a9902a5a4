/*
 * Empty interface that extends b, and through b, a.
 */
package t0.x.c.x;

public interface d extends b {}
