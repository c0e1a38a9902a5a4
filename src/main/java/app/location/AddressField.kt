/*
 * Enumerates the five parts into which a postal address is split.
 */
package app.location

enum class AddressField {
    CITY,
    STREET,
    NUMBER,
    POSTAL_CODE,
    COUNTRY
}
