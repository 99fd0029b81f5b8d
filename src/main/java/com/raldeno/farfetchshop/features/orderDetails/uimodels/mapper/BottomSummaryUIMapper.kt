/*
 * Builds the bottom summary of an order's details screen from an OrderDTO. The creation timestamp
 * is parsed with one date pattern and re-printed as a short day/month/year string. Every amount
 * goes through the price-formatting use case with the same page and no country code. Grand total,
 * subtotal and shipping fee are always formatted. Domestic taxes, discount and credit go through
 * formatPrice, which leaves them blank when they are zero.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.mapper

import com.raldeno.common.Constants
import com.raldeno.domain.usecase.price.GetFormattedPriceStringUseCase
import com.raldeno.farfetchshop.features.addresses.AddressesHelper
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.BottomSummaryUIModel
import com.raldeno.sdk.models.order.OrderDTO
import java.text.DateFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Both date formats are created once per mapper and reused on every call, so concurrent calls on
 * one instance share the same SimpleDateFormat objects; both use the device's default locale.
 */
class BottomSummaryUIMapper(
    private val orderDateFormatted: DateFormat = SimpleDateFormat("dd/MM/yy", Locale.getDefault()),
    private val orderDateUnformatted: DateFormat = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss",
        Locale.getDefault()
    ),
    private val priceFormatUseCase: GetFormattedPriceStringUseCase
) {

    @Throws(ParseException::class)
    operator fun invoke(order: OrderDTO, currencyFormat: NumberFormat): BottomSummaryUIModel {
        // A null createDate falls back to the current time, while a non-null value that does not
        // match the input pattern makes parse throw the declared ParseException.
        val orderCreatedDate = orderDateFormatted.format(
            order.createDate?.let(orderDateUnformatted::parse) ?: Date()
        )

        // These three totals are formatted even when they are zero, so they always show a value,
        // unlike the optional lines below.
        val grandTotalText = priceFormatUseCase(
            order.grandTotal,
            currencyFormat,
            countryCode = null, appPage = Constants.AppPage.ORDER_DETAILS
        )

        val subTotalText = priceFormatUseCase(
            order.subTotalAmount,
            currencyFormat,
            countryCode = null, appPage = Constants.AppPage.ORDER_DETAILS
        )

        val shippingFeeText = priceFormatUseCase(
            order.totalShippingFee,
            currencyFormat,
            countryCode = null, appPage = Constants.AppPage.ORDER_DETAILS
        )

        val domesticTaxesText = formatPrice(order.totalDomesticTaxes, currencyFormat)

        /**
         * Discount and credit are shown as negative amounts
         */
        val discountText = formatPrice(-order.totalDiscount, currencyFormat)
        val creditText = formatPrice(-order.credit, currencyFormat)

        return BottomSummaryUIModel(
            orderId = order.id.toString(),
            orderCreatedDate = orderCreatedDate,
            shippingAddress = order.shippingAddress?.let {
                // The address is built as styled text and then flattened to plain text; an order
                // without a shipping address gets an empty string.
                AddressesHelper.addressToSpannedString(it).toString()
            } ?: "",
            totalQuantity = order.totalQuantity.toString(),

            subTotal = subTotalText,
            shippingFee = shippingFeeText,
            totalDomesticTaxes = domesticTaxesText,
            totalDiscount = discountText,
            credit = creditText,
            grandTotal = grandTotalText
        )
    }

    /**
     * Zero check example: a totalDiscount of 0.0 becomes -0.0 after negation, and -0.0 == 0.0 is
     * true for Double, so the discount line still comes out as an empty string.
     */
    private fun formatPrice(price: Double, format: NumberFormat): String {
        if (price == 0.0) {
            return ""
        }

        return priceFormatUseCase(
            price,
            format,
            countryCode = null, appPage = Constants.AppPage.ORDER_DETAILS
        )
    }
}
