/*
 * Turns an order into the four display strings of the order-details top summary: item count,
 * creation date, order id and grand total. The grand total is formatted by the price use case for
 * the order-details page with no country code. The date is parsed with the raw pattern and shown
 * as day/month/two-digit year.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.mapper

import com.raldeno.common.Constants
import com.raldeno.domain.usecase.price.GetFormattedPriceStringUseCase
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.TopSummaryUIModel
import com.raldeno.sdk.models.order.OrderDTO
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TopSummaryUIMapper(
    private val orderDateFormatted: DateFormat = SimpleDateFormat(
        "dd/MM/yy",
        Locale.getDefault()
    ),
    private val orderDateUnformatted: DateFormat = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss",
        Locale.getDefault()
    ),
    private val getFormattedPriceStringUseCase: GetFormattedPriceStringUseCase
) {
    operator fun invoke(order: OrderDTO, currencyFormat: NumberFormat): TopSummaryUIModel {
        val formattedGrandTotal = getFormattedPriceStringUseCase(order.grandTotal, currencyFormat,
            countryCode = null, appPage = Constants.AppPage.ORDER_DETAILS)
        // A null createDate falls back to the current moment. DateFormat.parse throws
        // ParseException when the start of the string doesn't match the raw pattern.
        val date = order.createDate?.let { orderDateUnformatted.parse(it) } ?: Date()
        val formattedDate = orderDateFormatted.format(date)
        val formattedId = order.id.toString()
        val formattedItems = order.totalQuantity.toString()

        return TopSummaryUIModel(formattedItems, formattedDate, formattedId, formattedGrandTotal)
    }
}
