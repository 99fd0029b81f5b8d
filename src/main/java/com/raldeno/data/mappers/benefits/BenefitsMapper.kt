/*
 * Maps each BenefitsDTO to a Benefits field by field, keeping list order and passing nullable
 * values through as they are.
 */
package com.raldeno.data.mappers.benefits

import com.raldeno.data.model.benefits.Benefits
import com.raldeno.sdk.models.login.user.BenefitsDTO

fun List<BenefitsDTO>.toDomain(): List<Benefits> = map { getBenefit ->
    Benefits(
        getBenefit.id,
        getBenefit.code,
        getBenefit.isActive,
        getBenefit.metadata,
        getBenefit.benefitType
        )
}
