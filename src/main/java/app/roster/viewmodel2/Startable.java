/*
 * Declares a single no-argument start call for implementing types.
 */
package app.roster.viewmodel2;

public interface Startable {

    void start();
}
