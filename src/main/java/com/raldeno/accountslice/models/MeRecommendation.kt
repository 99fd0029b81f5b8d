package com.raldeno.accountslice.models

import com.raldeno.pandakit.recommendation.ProductDetail

/** The recommendation module closing the account page; [products] are the loaded ones. */
data class MeRecommendation(val title: String, var products: List<ProductDetail>) : AccountItemModel
