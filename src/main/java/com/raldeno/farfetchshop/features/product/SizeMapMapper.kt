/*
 * Maps each size map DTO to a UI model holding its description and position, keeping their order.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.farfetchshop.features.product.uimodel.SizeMapUiModel
import com.raldeno.sdk.models.sizeguides.SizeMapDTO

fun List<SizeMapDTO>.asSizeMapUiModels(): List<SizeMapUiModel> =
    map { SizeMapUiModel(it.description, it.position) }
