/*
 * Runs HTTP requests for a screen and shows their progress: each draft goes to HttpExecutor, the
 * one in-flight OkHttp Call is tracked, and observers see Idle, Loading, Success, Error or
 * Cancelled through LiveData. Every send, cancel and clearing advances requestGeneration. Each
 * completion callback keeps the generation it started under, moves to the main thread, and is
 * dropped if a newer generation exists. When the draft asks for it, a successful response is added
 * to history before Success is posted.
 */
package com.gallabex.html.tools.http

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call

class HttpClientViewModel(application: Application) : AndroidViewModel(application) {
    private val executor = HttpExecutor()
    private val historyRepository = HttpHistoryRepository(application)
    private val _state = MutableLiveData<HttpUiState>(HttpUiState.Idle)
    val state: LiveData<HttpUiState> = _state

    var currentDraft: HttpRequestDraft = HttpRequestDraft()
        private set

    private var activeCall: Call? = null

    // Bumped on every send/cancel so callbacks from superseded requests are ignored.
    private var requestGeneration: Long = 0

    fun saveDraft(draft: HttpRequestDraft) {
        currentDraft = draft
    }

    /**
     * Main.immediate runs the send at once when already on the main thread, so Loading is set
     * before this returns.
     */
    fun send(draft: HttpRequestDraft) {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            sendOnMain(draft)
        }
    }

    fun cancel() {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            // With no active call this does nothing, so a finished Success or Error is not
            // replaced by Cancelled.
            val call = activeCall ?: return@launch
            // The generation is advanced before cancelling, so the cancelled call's failure
            // callback is dropped instead of being shown as Error.
            requestGeneration += 1
            activeCall = null
            call.cancel()
            _state.value = HttpUiState.Cancelled
        }
    }

    fun history(): List<HttpHistoryEntry> = historyRepository.list()

    fun clearHistory() {
        historyRepository.clear()
    }

    override fun onCleared() {
        requestGeneration += 1
        activeCall?.cancel()
        activeCall = null
        super.onCleared()
    }

    private fun sendOnMain(draft: HttpRequestDraft) {
        currentDraft = draft
        // For example, if generation is 3, this send takes 4, and later callbacks carrying 3 are
        // ignored.
        val generation = requestGeneration + 1
        requestGeneration = generation
        activeCall?.cancel()
        activeCall = null
        _state.value = HttpUiState.Loading
        val call = try {
            executor.enqueue(
                draft = draft,
                onSuccess = { response -> completeSuccess(generation, draft, response) },
                onFailure = { throwable -> completeFailure(generation, throwable) }
            )
        } catch (throwable: Throwable) {
            if (generation == requestGeneration) {
                _state.value = HttpUiState.Error(messageFor(throwable))
            }
            return
        }
        if (generation == requestGeneration) {
            activeCall = call
        } else {
            call.cancel()
        }
    }

    private fun completeSuccess(generation: Long, draft: HttpRequestDraft, response: HttpResponseResult) {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (generation != requestGeneration) return@launch
            activeCall = null
            if (draft.saveToHistory) {
                // A failure while saving history is swallowed, so the response is still shown.
                runCatching { historyRepository.add(draft, response) }
            }
            if (generation != requestGeneration) return@launch
            _state.value = HttpUiState.Success(response)
        }
    }

    private fun completeFailure(generation: Long, throwable: Throwable) {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (generation != requestGeneration) return@launch
            activeCall = null
            if (generation != requestGeneration) return@launch
            _state.value = HttpUiState.Error(messageFor(throwable))
        }
    }

    /**
     * IllegalArgumentException keeps its own message. Other unlisted types use their message if it
     * is not blank, or else a generic fallback.
     */
    private fun messageFor(throwable: Throwable): String = when (throwable) {
        is IllegalArgumentException -> throwable.message ?: "请求参数不正确"
        is SocketTimeoutException -> "请求超时，请检查网络或服务端"
        is UnknownHostException -> "无法解析服务器地址"
        is SSLException -> "HTTPS 证书校验失败"
        else -> throwable.message?.takeIf { it.isNotBlank() } ?: "请求失败，请稍后重试"
    }
}
