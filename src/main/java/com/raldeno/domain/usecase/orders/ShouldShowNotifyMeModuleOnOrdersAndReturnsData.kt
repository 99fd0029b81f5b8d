/*
 * Carries the three flags that ShouldShowNotifyMeModuleOnOrdersAndReturnsUseCase combines with
 * AND.
 */
package com.raldeno.domain.usecase.orders

data class ShouldShowNotifyMeModuleOnOrdersAndReturnsData(val shouldShowNotifyMeModule: Boolean,
                                                          val hasOrders: Boolean,
                                                          val isOnActiveOrdersTab: Boolean)
