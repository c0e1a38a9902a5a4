/*
 * Enumerates the affiliation levels a roster participant can have, NONE included.
 */
package app.roster

enum class Affiliation {
    VISITOR,
    OWNER,
    MEMBER,
    NONE
}
