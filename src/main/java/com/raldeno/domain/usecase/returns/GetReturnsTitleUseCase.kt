/*
 * Chooses the returns section title. The paid-returns flag from CodeGuardsService overrides the
 * touch point and puts a day count into the title. Without it, the product page has its own title,
 * and the bag and size guide share the free-returns title.
 */
package com.raldeno.domain.usecase.returns

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.providers.ResourceProvider
import com.raldeno.domain.R
import com.raldeno.domain.di.annotations.UseCaseComponent

private const val SHOW30DAYS = "30"

@UseCaseComponent
class GetReturnsTitleUseCase(
    private val resourceProvider: ResourceProvider,
    private val codeGuardService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService).also {
            DIFactory.checkInstance(it, CodeGuardsService::class.java)
        }!!
) {
    operator fun invoke(returnsTouchPoint: ReturnsTouchPoint): String {
        // The day count follows the same rule as GetReturnsMessageUseCase: returnPolicyDays() when
        // the 30-day flag is on, otherwise the fixed "30".
        if (codeGuardService.isPaidReturnsEnabled) {
            val returnsDays =
                if (codeGuardService.isReturnPolicy30DaysEnabled) {
                    codeGuardService.returnPolicyDays()
                } else {
                    SHOW30DAYS
                }
            return resourceProvider.getString(R.string.paid_returns_title, returnsDays)
        } else {
            return when (returnsTouchPoint) {
                is ReturnsTouchPoint.PDPReturnsTouchPoint -> {
                    resourceProvider.getString(R.string.shipping_pdp_return_policy_title)
                }

                is ReturnsTouchPoint.BagReturnsTouchPoint,
                is ReturnsTouchPoint.SizeGuideReturnsTouchPoint -> {
                    resourceProvider.getString(R.string.free_returns_service_title)
                }
            }
        }
    }
}
