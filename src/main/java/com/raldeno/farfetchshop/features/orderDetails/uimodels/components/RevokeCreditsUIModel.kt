/*
 * Marks a banner row that carries nothing but its REVOKE_CREDITS_BANNER type, and as a plain class
 * its instances compare by identity.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.components

import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType

class RevokeCreditsUIModel : OrderDetailComponentUIModel(OrderDetailsViewType.REVOKE_CREDITS_BANNER)
