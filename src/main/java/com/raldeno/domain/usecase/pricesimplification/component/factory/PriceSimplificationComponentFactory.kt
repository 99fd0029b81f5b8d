package com.raldeno.domain.usecase.pricesimplification.component.factory

import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.price.PriceType

/**
 * Factory for creating various types of PriceComponent objects used in price simplification.
 * This factory simplifies the creation of different price-related UI components.
 */
object PriceSimplificationComponentFactory {
    /**
     * Creates an installment payment option component
     * @param content The formatted installment text
     * @return A PriceComponent configured for displaying installment information
     */
    fun createInstallment(content: String): PriceComponent {
        // The first positional slot stays null. The installment text goes only in content, and the
        // type is fixed to INSTALLMENTS.
        return PriceComponent(
            null,
            content = content,
            priceType = PriceType.INSTALLMENTS
        )
    }

    /**
     * Creates a tax information component
     * @param taxInfo The tax information text
     * @return A PriceComponent configured for displaying tax information
     */
    fun createTaxInfo(taxInfo: String): PriceComponent {
        // Same shape as installments: a null first slot, the tax text in content, and the type
        // fixed to TAX_INFO.
        return PriceComponent(
            null,
            content = taxInfo,
            priceType = PriceType.TAX_INFO
        )
    }

    /**
     * Creates a best price component
     * @param content The formatted price text
     * @param value The raw price value
     * @param priceType Optional price type, defaults to BEST_PRICE
     * @return A PriceComponent configured for displaying the best available price
     */
    fun createBestPrice(
        content: String,
        value: String,
        priceType: PriceType = PriceType.BEST_PRICE
    ): PriceComponent {
        // This is the only factory that puts a raw value in the first positional slot, which the
        // others leave null or fill with a description. Callers may override the type.
        return PriceComponent(
            value,
            content = content,
            priceType = priceType
        )
    }

    /**
     * Creates a final price component
     * @param content The formatted final price text
     * @param priceType Optional price type, defaults to FINAL_PRICE
     * @return A PriceComponent configured for displaying the final price
     */
    fun createFinalPrice(
        content: String?,
        priceType: PriceType = PriceType.FINAL_PRICE
    ): PriceComponent {
        // Content may be null and is passed through unchanged.
        return PriceComponent(
            null,
            content = content,
            priceType = priceType
        )
    }

    /**
     * Creates a strike-through price component
     * @param content The formatted original price text
     * @return A PriceComponent configured for displaying a strike-through original price
     */
    fun createStrikeThroughPrice(content: String): PriceComponent {
        return PriceComponent(
            null,
            content = content,
            priceType = PriceType.FINAL_PRICE_SIMPLIFICATION_STRIKE_THROUGH
        )
    }

    /**
     * Creates a credit reward label component
     * @param description The reward description text
     * @param priceType Optional price type, defaults to REWARD_CREDIT_FULL
     * @return A PriceComponent configured for displaying reward information
     */
    fun createCreditReward(
        description: String,
        priceType: PriceType = PriceType.REWARD_CREDIT_FULL
    ): PriceComponent {
        // Content is not passed, so the reward text lives only in the first slot and content takes
        // the constructor's default.
        return PriceComponent(
            description,
            priceType = priceType
        )
    }

    /**
     * Creates a generic label component. Useful for any general case of price simplification
     * @param description The label text to display
     * @return A PriceComponent configured for displaying a label
     */
    fun createLabel(description: String?, content: String? = null, priceType: PriceType): PriceComponent {
        // Description and content may both be null. priceType has no default and must always be
        // given.
        return PriceComponent(
            description,
            content = content,
            priceType = priceType
        )
    }

}
