/*
 * Pairs a tab's display title with the search filter for that tab.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.search.SearchFilter

data class NewUserZoneTabItemUIModel(
    val title: String,
    val searchFilter: SearchFilter
)
