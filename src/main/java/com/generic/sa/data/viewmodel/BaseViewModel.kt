/*
 * Base for the pages' view models: newMap starts every request's fields, fill swaps a list's
 * contents, and launch runs a request for as long as the view model lives.
 */
package com.generic.sa.data.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.generic.sa.App
import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    /** A request's fields, starting with the common ones: the login token and the channel. */
    fun newMap() = TreeMap<String, String>().apply {
        this["token"] = App.vm.account.value?.token ?: ""
        this["channel"] = App.channelId
    }

    /** Replaces what list holds with items (none when null). */
    protected fun <T> fill(list: MutableList<T>, items: List<T>?) {
        list.clear()
        list.addAll(items ?: emptyList())
    }

    /** Runs block on the view model's scope; onError gets what it throws (a failed request). */
    fun launch(block: suspend CoroutineScope.() -> Unit, onError: (Throwable) -> Unit = {}) =
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                // Cancellation, such as when the view model is cleared, is rethrown so that it
                // stops the coroutine instead of reaching onError.
                if (e is kotlinx.coroutines.CancellationException) throw e
                onError(e)
            }
        }
}
