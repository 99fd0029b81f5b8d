package com.raldeno.appkit.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.raldeno.appkit.ui.fragments.BaseFragment

/** A value meant to be handled once, e.g. a navigation or a toast posted through LiveData. */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else {
        hasBeenHandled = true
        content
    }

    fun peekContent(): T = content

    /** Marks the event handled without reading it. */
    fun consume() {
        hasBeenHandled = true
    }
}

/** Calls [onEventUnhandledContent] only for events not handled yet. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}

/** Shows loading while a result is on its way, then passes a success to [onSuccess] or shows the failure. */
fun <T> LiveData<Event<Result<T>>>.eventObserveWithLoading(fragment: BaseFragment<*>, onSuccess: (T) -> Unit) {
    observe(fragment.viewLifecycleOwner, EventObserver { result ->
        if (result is Result.Loading) fragment.showLoading(message = result.message) else fragment.hideLoading()
        when (result) {
            is Result.Success -> onSuccess(result.data)
            is Result.Failure -> fragment.showMessageBar(result.message)
            is Result.Loading -> Unit
        }
    })
}
