/*
 * Wraps a BagItem with presentation data: optional label text, a replaceable price component list,
 * product labels, and flags for non-returnable, notifications, one-left stock, final product and
 * single-variant cases.
 */
package com.raldeno.domainmodels.bag

import com.raldeno.domainmodels.label.Label
import com.raldeno.domainmodels.price.PriceComponent

data class BagItemUIModel(
    val bagItem: BagItem,
    val label: String? = null,
    var priceComponentList: List<PriceComponent> = emptyList(),
    val productLabels: List<Label>? = emptyList(),
    val showNonReturnableLabel: Boolean = false,
    val areNotificationsEnabled: Boolean = false,
    val attributeCondition: String? = null,
    val isOneLeftInStock: Boolean = false,
    val fitLabel: String? = null,
    val labels: List<Label>? = null,
    val isFinalProduct: Boolean = false,
    val codeSize: String? = null,
    val isSingleVariant: Boolean = false
)
