/*
 * Loads order detail data concurrently in the caller's scope and publishes the built UI models.
 * Currency, order and returns start together. The order then decides whether clearance and PID
 * requests start, and it feeds the feedback and confirmed-delivery loads. Each return loads in
 * parallel and its reference is stored in returnReferences. After all awaits, the UI models are
 * built, may gain a PID entry, are posted as Success and are handed to onUiModelsReady.
 */
package com.raldeno.orderslice.viewmodels

import com.raldeno.appkit.common.Result
import com.raldeno.appservice.order.Order
import com.raldeno.appservice.pid.PidClearance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Loads the order together with its returns, feedback, confirmed delivery items and
 * PID clearance data, then publishes the resulting UI models.
 */
internal class LoadDataCoroutine(private val viewModel: OrderDetailViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val currencyCodeJob = scope.async { viewModel.fetchCurrency() }

        val orderDeferred = scope.async { viewModel.fetchOrder() }
        val returnsDeferred =
            scope.async { viewModel.fetchReturns() }

        val order = orderDeferred.await()
        // isMacao holds when any merchant's country id differs from "42", including a merchant
        // with no address or country; isChineseOrder also needs the shipping country id to be
        // "42".
        val isMacao = order.merchants?.firstOrNull { it.address?.country?.id != "42" } != null
        val isChineseOrder =
            isMacao && order.shippingAddress?.country?.id == "42"

        // Both PID requests start only when isChineseOrder is true; otherwise their deferreds stay
        // null and the PID block below is skipped.
        val fetchPidStatusDeferred = if (isChineseOrder) {
            viewModel.fetchOrderClearanceAsync(scope, order.checkoutOrderId)
        } else {
            null
        }
        val fetchPidDeferred = if (isChineseOrder) {
            viewModel.fetchPidDataAsync(scope, order.checkoutOrderId)
        } else {
            null
        }

        val feedbackSummaryDeferred =
            scope.async { viewModel.loadFeedback(order) }
        val confirmedDeliveryItemsDeferred =
            scope.async { viewModel.loadConfirmDeliveryItems(order) }

        val returns = returnsDeferred.await()
        val returnDeferreds = returns.map { rma ->
            scope.async { viewModel.loadReturn(rma) }
        }
        val returnResults = returnDeferreds.awaitAll()
        for (orderReturn in returnResults) {
            viewModel.returnReferences[orderReturn.returnId] = orderReturn.reference
        }

        // Currency is awaited before building, so buildUiModels runs only after fetchCurrency
        // completes.
        currencyCodeJob.await()

        val allowRateStyleReview = !viewModel.checkOrderUpdatesSubscribed(scope)

        val feedbackSummary = feedbackSummaryDeferred.await()

        var uiModels = viewModel.buildUiModels(
            order,
            returnResults,
            allowRateStyleReview,
            feedbackSummary,
            confirmedDeliveryItemsDeferred.await(),
        )

        val pidClearanceStatus = fetchPidStatusDeferred?.await()?.status
        if (pidClearanceStatus != null) {
            val pidData = fetchPidDeferred?.await()
            var resolvedStatus: PidClearance.Status? = pidClearanceStatus

            // Without any item still ahead of cancellation the clearance counts as finished.
            if (order.items?.none {
                    it.status != null && it.status!!.ordinal < Order.Item.Status.ORDER_CANCELED.ordinal
                } != false) {
                // A null items list also lands here, because the check compares with != false.
                resolvedStatus = PidClearance.Status.FINISHED
            }

            // A PID entry is inserted only on the first load. If the status is not NOT_BEGIN and
            // PID data is null, the status becomes NOT_BEGIN when an item is still ahead of
            // cancellation, and null otherwise. A status forced to FINISHED above with no PID data
            // therefore adds no entry.
            if (viewModel.isFirstLoad) {
                if (resolvedStatus != PidClearance.Status.NOT_BEGIN && pidData == null) {
                    resolvedStatus = if (order.items?.any {
                            it.status != null && it.status!!.ordinal < Order.Item.Status.ORDER_CANCELED.ordinal
                        } == true) {
                        PidClearance.Status.NOT_BEGIN
                    } else {
                        null
                    }
                }

                if (resolvedStatus != null) {
                    uiModels = viewModel.insertPidEntry(resolvedStatus, pidData, uiModels)
                }
            }
        }

        // The posted list is the same one passed to onUiModelsReady.
        viewModel.postUiModels(Result.Success(uiModels))
        viewModel.onUiModelsReady(order, uiModels)
    }
}
