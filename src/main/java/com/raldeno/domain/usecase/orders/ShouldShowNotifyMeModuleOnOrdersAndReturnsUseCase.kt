/*
 * Shows the notify-me module on orders and returns only when all three query flags are true. For
 * example, having no orders returns false.
 */
package com.raldeno.domain.usecase.orders

import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.SimpleUseCase

@UseCaseComponent
class ShouldShowNotifyMeModuleOnOrdersAndReturnsUseCase : SimpleUseCase<ShouldShowNotifyMeModuleOnOrdersAndReturnsData, Boolean>() {

    override fun execute(query: ShouldShowNotifyMeModuleOnOrdersAndReturnsData): Boolean {
        with(query) { return shouldShowNotifyMeModule && hasOrders && isOnActiveOrdersTab }
    }
}
