/*
 * Pairs sign-in and sign-out recommendation strategies with a department-parameter flag that
 * defaults to true.
 */
package com.raldeno.farfetchshop.usecases.models

import com.raldeno.domainmodels.recommendations.strategies.RecommendationsStrategy

data class GetUserRecommendationData(
    val signInStrategy: RecommendationsStrategy,
    val signOutStrategy: RecommendationsStrategy,
    val sendDepartmentParameter: Boolean = true
)
