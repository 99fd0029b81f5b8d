/*
 * Helpers for home product cards: an id alias for home unit products, and a price setter that
 * formats both amounts with one NumberFormat and renders them in the card's Compose price view.
 */
package com.raldeno.farfetchshop.views.adapters.viewholders.homeItems

import com.raldeno.branding.ds.compose.priceview.DSPriceComponent
import com.raldeno.branding.ds.compose.priceview.DSPriceType
import com.raldeno.branding.ds.compose.priceview.DSPriceView
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.branding.widgets.product.FFbProductComponent
import com.raldeno.domain.models.FFHomeUnitProduct
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** The product id of a home unit product. */
val FFHomeUnitProduct.id: Int
    get() = productId

/** Shows [price] in the configured currency, with [priceWithoutDiscount] struck through when it is higher. */
fun FFbProductComponent.setPrice(price: Double, priceWithoutDiscount: Double) {
    val format = NumberFormat.getCurrencyInstance(currencyLocale ?: Locale.getDefault())
    // A null currencyCode keeps the locale's own currency.
    currencyCode?.let { format.currency = Currency.getInstance(it) }
    // Equal prices are not a sale: 80.0 and 80.0 give one FINAL_PRICE entry, while 80.0 and 100.0
    // give the sale price plus a struck-through 100.0.
    val onSale = priceWithoutDiscount > price
    val components = listOfNotNull(
        DSPriceComponent(price = format.format(price), priceType = if (onSale) DSPriceType.FINAL_PRICE_ON_SALE else DSPriceType.FINAL_PRICE),
        DSPriceComponent(price = format.format(priceWithoutDiscount), priceType = DSPriceType.FINAL_PRICE_STRIKE_THROUGH).takeIf { onSale }
    )
    priceViewCompose.setContent { DSPriceView(DSPriceViewState.DSPriceViewHorizontal(components)) }
}
