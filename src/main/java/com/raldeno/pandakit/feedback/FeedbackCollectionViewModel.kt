/*
 * Records one-tap answers about products and submits each one to the feedback service, guarding
 * against answering the same product twice. onOptionClick marks the product answered and emits the
 * picked option at once. It then posts Loading, followed by Success or Failure, on submitResult. A
 * failed submit unmarks the product so it can be answered again, and refresh and onPageLeave clear
 * every mark.
 */
package com.raldeno.pandakit.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.feedback.FeedbackCollection
import com.raldeno.appservice.feedback.FeedbackService
import kotlinx.coroutines.launch

/** Collects the one-tap feedback a [type] page asks about its products: each product is answered once per visit. */
class FeedbackCollectionViewModel(
    private val type: Type = Type.HOME_FEEDS,
    private val service: FeedbackService = ApiClient.retrofit.create(FeedbackService::class.java),
) : ViewModel() {
    private val answered = mutableSetOf<String>()

    private val _submitResult = MutableLiveData<Event<Result<Unit>>>()
    val submitResult: LiveData<Event<Result<Unit>>> = _submitResult

    /** The product id and the option picked for it. */
    private val _optionClickEvent = MutableLiveData<Event<Pair<String, String>>>()
    val optionClickEvent: LiveData<Event<Pair<String, String>>> = _optionClickEvent

    fun isAnswered(productId: String) = productId in answered

    fun onOptionClick(productId: String, option: String) {
        // add returns false for an id already present, so a second tap on the same product is
        // ignored.
        if (!answered.add(productId)) return
        _optionClickEvent.value = Event(productId to option)
        viewModelScope.launch {
            _submitResult.value = Event(Result.Loading())
            // The attachment tags the answer with page type and product id, for example
            // HOME_FEEDS:p42.
            _submitResult.value = Event(
                runCatching { service.submitFeedbackCollection(FeedbackCollection(content = option, attachments = listOf("${type.name}:$productId"))) }
                    .fold({ Result.Success(Unit) }, { answered.remove(productId); Result.Failure(it.message) })
            )
        }
    }

    /** Asks again on a reloaded page. */
    fun refresh() = answered.clear()

    fun onPageLeave() = answered.clear()
}
