/*
 * Builds the question states once from the parameter. On submit it turns them into an answer sheet
 * and posts it, reporting progress as one-shot LiveData events.
 */
package com.raldeno.orderslice.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.feedback.Feedback
import com.raldeno.orderslice.models.OrderNpsParameter
import com.raldeno.orderslice.repos.OrderNpsService
import com.raldeno.orderslice.ui.OrderNpsViewUiState
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/** The NPS popover of an order: its questions and the sending of the answers. */
class OrderNpsViewModel(
    val parameter: OrderNpsParameter?,
    private val service: OrderNpsService = ApiClient.retrofit.create(OrderNpsService::class.java),
) : ViewModel() {

    /**
     * Null when there is no parameter; submit then returns before doing anything.
     */
    val uiState: OrderNpsViewUiState? = parameter?.let { OrderNpsViewUiState.from(it) }

    private val _submitResult = MutableLiveData<Event<Result<Unit>>>()
    val submitResult: LiveData<Event<Result<Unit>>> = _submitResult

    fun submit() {
        // Without feedback or a sheet id nothing is sent and no event is posted.
        val feedback = parameter?.feedback ?: return
        val sheetId = feedback.questionSheet?.id ?: return
        // The response id falls back to the order id when the feedback has no source id.
        val responseId = feedback.sourceId ?: parameter.orderId
        val answers = uiState?.toAnswers().orEmpty()
        // Loading is set synchronously on the calling thread; the outcome is posted later from the
        // coroutine.
        _submitResult.value = Event(Result.Loading())
        viewModelScope.launch {
            try {
                service.submitAnswers(sheetId, responseId, Feedback.AnswerSheet(DateTime.now(), answers.toMutableList()))
                _submitResult.postValue(Event(Result.Success(Unit)))
            } catch (e: Exception) {
                Logger.error("Submit order nps error", e)
                _submitResult.postValue(Event(Result.Failure(e.message, e)))
            }
        }
    }
}
