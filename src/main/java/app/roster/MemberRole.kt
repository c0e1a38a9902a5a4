/*
 * Enumerates the roles a member can be given, NONE among them.
 */
package app.roster

enum class MemberRole {
    MODERATOR,
    PARTICIPANT,
    VISITOR,
    NONE
}
