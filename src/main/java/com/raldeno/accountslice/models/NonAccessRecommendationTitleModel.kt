package com.raldeno.accountslice.models

import com.raldeno.accountslice.R

/**
 * The non access recommendation title model.
 *
 *
 */
class NonAccessRecommendationTitleModel :
    NonAccessModel(R.layout.view_non_access_recommendation_title)
