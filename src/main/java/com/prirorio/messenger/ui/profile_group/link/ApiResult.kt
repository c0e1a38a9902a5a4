/*
 * Callers branch on Success or Failure with when; because the class is sealed those two cases are
 * exhaustive.
 */
package com.prirorio.messenger.ui.profile_group.link

/**
 * How a request to the server went: an answer came ([Success], which may still be an error answer),
 * or none did ([Failure]: not connected, no reply in time).
 */
sealed class ApiResult<T> {
    data class Success<T>(val value: T) : ApiResult<T>()
    data class Failure<T>(val exception: Exception) : ApiResult<T>()
}
