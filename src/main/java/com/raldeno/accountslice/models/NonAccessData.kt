/*
 * Groups the loyalty center list and the promotion content into one holder; either one can be
 * null.
 */
package com.raldeno.accountslice.models

import com.raldeno.pandakit.content.models.LoyaltyCenter
import com.raldeno.pandakit.content.models.NonAccessPromotion

data class NonAccessData(
    var loyaltyCenterList: List<LoyaltyCenter>? = null,
    var promotion: NonAccessPromotion? = null,
)
