/*
 * Two kinds of roster search request: tag suggestion or plain search.
 */
package app.search.roster

enum class SearchType {
    TAG_SUGGESTION,
    SEARCH
}
