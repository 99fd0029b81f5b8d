/*
 * Wraps a KOLModel with the gender that decides which of its lists applies.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.models.GenderType

data class KOLUIModel (
    var kolModel: KOLModel?,
    var genderType: GenderType
) : NewUserZoneUIModel(NewUserZoneViewType.KOLS) {
    var items: List<KOLItemModel>? = null

    val selectedKolList: KOLListModel? get() {
        // MAN selects the men's list; any other value selects the women's.
        return if (genderType == GenderType.MAN) kolModel?.kolListMen else kolModel?.kolListWomen
    }
}
