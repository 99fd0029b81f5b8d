/*
 * Builds the returns-policy message for a given touch point from string resources, driven by two
 * CodeGuardsService flags: paid returns and the 30-day return policy. The bag shows one of two
 * fixed texts depending on paid returns, the product page formats a day count into its text, and
 * the size guide gets an empty string. The when over the sealed ReturnsTouchPoint has no else
 * branch, so a new touch point must be handled here before the code compiles.
 */
package com.raldeno.domain.usecase.returns

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.providers.ResourceProvider
import com.raldeno.domain.R
import com.raldeno.domain.di.annotations.UseCaseComponent

/**
 * Passed as the second format argument of the paid-returns product page text.
 */
private const val DEFAULT_MIN_EXCHANGE_DAYS = "7"

/**
 * Day count used in the paid-returns text when the 30-day policy flag is off.
 */
private const val SHOW30DAYS = "30"

@UseCaseComponent
class GetReturnsMessageUseCase(
    private val resourceProvider: ResourceProvider,
    private val codeGuardService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService).also {
            DIFactory.checkInstance(it, CodeGuardsService::class.java)
        }!!
) {
    operator fun invoke(returnsTouchPoint: ReturnsTouchPoint): String {
        return when (returnsTouchPoint) {
            is ReturnsTouchPoint.BagReturnsTouchPoint -> {
                // Bag
                if (codeGuardService.isPaidReturnsEnabled) {
                    resourceProvider.getString(R.string.bag_container_full_paid_returns_content)
                } else {
                    resourceProvider.getString(R.string.bag_container_full_returns_content)
                }
            }

            is ReturnsTouchPoint.PDPReturnsTouchPoint -> {
                // Paid returns take precedence over the 30-day flag. With both on, the paid text
                // gets returnPolicyDays(); with only the 30-day flag on, the toggle text gets
                // returnPolicyDays(); with neither, the plain policy text takes no arguments.
                when {
                    codeGuardService.isPaidReturnsEnabled -> {
                        val returnsDays = when {
                            codeGuardService.isReturnPolicy30DaysEnabled -> codeGuardService.returnPolicyDays()
                            else -> SHOW30DAYS
                        }
                        resourceProvider.getString(
                            R.string.pdp_container_full_paid_returns_content,
                            returnsDays,
                            DEFAULT_MIN_EXCHANGE_DAYS
                        )
                    }

                    codeGuardService.isReturnPolicy30DaysEnabled -> resourceProvider.getString(
                        R.string.shipping_pdp_return_policy_message_feature_toggle,
                        codeGuardService.returnPolicyDays()
                    )

                    else -> {
                        resourceProvider.getString(R.string.shipping_pdp_return_policy_message)
                    }
                }
            }

            is ReturnsTouchPoint.SizeGuideReturnsTouchPoint -> {
                ""
            }
        }
    }
}
