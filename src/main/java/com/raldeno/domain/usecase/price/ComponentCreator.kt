package com.raldeno.domain.usecase.price

import com.raldeno.domainmodels.price.PriceComponent

/**
 * Represents a component creator that implements [createComponent].
 */
interface ComponentCreator {

    /**
     * Creates a specific [PriceComponent] given a [price].
     */
    fun createComponent(price: Double): PriceComponent?
}
