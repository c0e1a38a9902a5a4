package app.roster

/**
 * RosterEntity parcels these values by constant name, so renaming a constant breaks reading
 * parcels that carry the old name.
 */
enum class GroupType {
    NEARBY,
    DIRECT, //individual one to one message
    GROUP,
    CHANNEL, //channels
    FOLDER,
}
