package com.raldeno.campaign.billboard.common.uimodel

/** A titled row of pages that can be expanded; [key] identifies it across rebinds. */
abstract class TitlePagersItem(
    val key: String,
    val title: String,
    layoutId: Int,
) : ItemListingUIModel(layoutId)
