/*
 * Lists the sharing states a roster entry's subscription can hold.
 */
package app.roster

enum class ShareMode{
    BOTH,
    FROM,
    TO,
    REMOVE,
    NONE
}
