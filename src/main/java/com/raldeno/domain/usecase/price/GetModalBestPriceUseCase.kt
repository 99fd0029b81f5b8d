/*
 * Builds a markdown string for the price modal. It bolds the description of the first best-price
 * component and appends the content of the first tax-info component, separated by a space.
 */
package com.raldeno.domain.usecase.price

import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceType

@UseCaseComponent
class GetModalBestPriceUseCase {
    operator fun invoke(priceComponents: List<PriceComponent>): String {
        // If there is no best-price component, or its description is null, the bold markers wrap
        // an empty string.
        val bestPriceComponentContent: String =
            priceComponents.firstOrNull { it.priceType == PriceType.BEST_PRICE }?.description ?: ""

        val taxComponentContent = priceComponents
            .firstOrNull { it.priceType == PriceType.TAX_INFO }
            ?.content.orEmpty()

        // A missing or empty tax content leaves only the bold part, with no trailing space.
        return if (taxComponentContent.isNotEmpty()) {
            "**$bestPriceComponentContent** $taxComponentContent"
        } else {
            "**$bestPriceComponentContent**"
        }
    }
}
