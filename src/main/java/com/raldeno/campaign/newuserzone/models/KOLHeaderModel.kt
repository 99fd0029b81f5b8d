/*
 * A KOL header ready for the list, with its UI type fixed to KOL_HEADER.
 */
package com.raldeno.campaign.newuserzone.models

data class KOLHeaderModel(
    val title: String?,
    val description: String?
) : KOLListUIModel() {
    override val uiType: KOLUIType get() = KOLUIType.KOL_HEADER
}
