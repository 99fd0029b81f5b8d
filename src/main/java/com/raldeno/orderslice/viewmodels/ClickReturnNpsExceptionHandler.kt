/*
 * Handles failures from the Return NPS feedback fetch by logging them and posting a Failure event
 * to returnNpsResult, the stream that otherwise gets Loading and Success. The caller supplies the
 * context key.
 */
package com.raldeno.orderslice.viewmodels

import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.feedback.Feedback
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class ClickReturnNpsExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: OrderDetailViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error("Failed to fetch feedback", exception)

        // Checks run in order, so a NoInternetException keeps its own message; a null or NONE
        // network type reuses a new NoInternetException's message.
        val errorMsg = when {
            exception is NoInternetException -> exception.message
            Device.networkType == null || Device.networkType == NetworkType.NONE -> NoInternetException().message
            else -> CommonException.Generic().message!!
        }

        viewModel.returnNpsResult.postValue(Event(Result.Failure<Pair<Feedback, String>>(errorMsg)))
    }
}
