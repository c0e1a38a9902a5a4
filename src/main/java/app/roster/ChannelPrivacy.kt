/*
 * Two-valued setting saying whether a channel is public or private.
 */
package app.roster

enum class ChannelPrivacy{
    PUBLIC, PRIVATE
}
