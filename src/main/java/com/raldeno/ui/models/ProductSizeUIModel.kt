package com.raldeno.ui.models

/** The sizes shown on the product page are the domain sizing models. */
typealias ProductSizeUIModel = com.raldeno.domainmodels.product.ProductSizeModel
