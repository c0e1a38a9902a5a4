/*
 * Exposes two fixed values as JVM static fields: a string prefix and an ordered list of path
 * patterns, two of which hold a braced placeholder segment such as {page_id}.
 */
package com.prirorio.messenger.ui.mainscreen

/**
 * The link names of the main screen's companion, in a class of their own so that code built
 * without the screen (StringUtilsKt, LinkMentionWatcher) reads the same values.
 */
object DeepLinks {
    @JvmField
    val appleLinkPrefix = "apple-"
    @JvmField
    val deepLinkPaths = listOf(
        "terms",
        "403",
        "404",
        "api_deeplink",
        "controls",
        "cookie",
        "download",
        "index/{str}",
        "policy",
        "system",
        "page/{page_id}"
    )
}
