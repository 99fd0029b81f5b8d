/*
 * Callback for gender-change notifications that SearchPageViewModel receives through EventBus.
 */
package com.raldeno.listingslice.search.repos

import com.raldeno.appservice.models.GenderType

interface RecentlySearchEvent {

    fun onGenderChanged(genderType: GenderType)
}
