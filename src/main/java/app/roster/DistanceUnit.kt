/*
 * Two units in which a DistanceInfo value can be expressed.
 */
package app.roster

enum class DistanceUnit {
    KM,
    METERS
}
