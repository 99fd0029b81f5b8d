package com.raldeno.productslice.repository

import com.raldeno.appservice.common.ApiRepository
import com.raldeno.productslice.model.PromoUiModel

/**
 * Source of promotion models built from content API entries.
 */
interface ContentRepository : ApiRepository{

    /**
     * fetch promotion info from content API
     */
     suspend fun fetchPromoInfo(): List<PromoUiModel>
}
