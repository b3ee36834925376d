/*
 * Describes the request screen's states: idle, loading, cancelled, a successful response, or an
 * error message.
 */
package com.gallabex.html.tools.http

sealed class HttpUiState {
    object Idle : HttpUiState()
    object Loading : HttpUiState()
    data class Success(val response: HttpResponseResult) : HttpUiState()
    data class Error(val message: String) : HttpUiState()
    object Cancelled : HttpUiState()
}
