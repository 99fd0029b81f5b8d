/*
 * Groups the optional contacts and product UI models; both start null.
 */
package com.raldeno.farfetchshop.features.product.uimodel

data class PDPScreenUIModel(
    var infoActContactsUIModel: InfoActContactsUIModel? = null,
    var productUIModel: ProductUIModel? = null
)
