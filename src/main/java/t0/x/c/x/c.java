/*
 * Empty interface over the top-level a that also nests its own empty interface, named a as well.
 */
package t0.x.c.x;

public interface c extends t0.x.c.x.a {
  interface a extends t0.x.c.x.a {}
}
