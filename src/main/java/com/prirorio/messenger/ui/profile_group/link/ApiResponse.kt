/*
 * Wraps one server reply; isSuccessful holds only with data present and no error, so a reply
 * carrying neither counts as unsuccessful.
 */
package com.prirorio.messenger.ui.profile_group.link

/**
 * The server's answer to a request: its data, or the condition of the error the server replied
 * with (then data is null).
 */
data class ApiResponse<T>(
    val data: T?,
    val error: String? = null
) {
    val isSuccessful: Boolean get() = error == null && data != null
}
