package com.raldeno.pandakit.uimodel

import com.raldeno.appservice.common.MerchantSelection

typealias MerchantSizeVariant = com.raldeno.productslice.model.MerchantSizeVariant

/** The merchant the variant is bought from, as the bag expects it. */
fun MerchantSizeVariant.getMerchantSelection() = MerchantSelection(merchantId)
