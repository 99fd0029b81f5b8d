/*
 * Pairs a bag item with extra UI values; defaults leave labels empty or null and both flags false,
 * and only priceComponentList can be reassigned.
 */
package com.raldeno.farfetchshop.features.bag.uimodels

import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.label.Label
import com.raldeno.domainmodels.price.PriceComponent

data class BagItemUIModel(
    val bagItem: BagItem,
    val label: String? = null,
    var priceComponentList: List<PriceComponent> = emptyList(),
    val productLabels: List<Label>? = emptyList(),
    val showNonReturnableLabel: Boolean = false,
    val areNotificationsEnabled: Boolean = false,
    val attributeCondition: String? = null
)
