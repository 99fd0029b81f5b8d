package com.raldeno.appservice.models

import com.raldeno.sdk.models.promotion.PromotionDetailDTO

/** The promotion applied to an item: its id and offers. */
typealias PromotionDetail = PromotionDetailDTO
