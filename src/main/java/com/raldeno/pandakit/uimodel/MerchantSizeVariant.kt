package com.raldeno.pandakit.uimodel

typealias MerchantSizeVariant = com.raldeno.productslice.model.MerchantSizeVariant
