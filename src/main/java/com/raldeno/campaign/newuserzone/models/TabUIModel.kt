/*
 * Tab row state: picks the men's or the women's tab list by gender and tracks the selected tab by
 * index.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.models.GenderType

data class TabUIModel(
    var tabModel: TabModel?,
    var genderType: GenderType
) : NewUserZoneUIModel(NewUserZoneViewType.TABS) {
    val tabItems: List<KVItem>?
        get() = if (genderType == GenderType.MAN) tabModel?.tabsMen else tabModel?.tabsWomen

    val tabNames: List<String>
        get() = tabItems?.mapNotNull { it.key } ?: emptyList()

    var selectedIndex = 0

    /**
     * An out-of-range index or a missing tab list gives null rather than throwing.
     */
    val selectedTab: KVItem?
        get() = tabItems?.getOrNull(selectedIndex)
}
