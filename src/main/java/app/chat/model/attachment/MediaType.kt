/*
 * Lists seven media kinds as named constants, from text to stickers.
 */
package app.chat.model.attachment

enum class MediaType {
    TEXT,
    CONTACT,
    FILE,
    IMAGE,
    VIDEO,
    LOCATION,
    STICKER
}
