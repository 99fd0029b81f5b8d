package com.raldeno.pandakit.content.models

/** Codes of the contents fetched together at launch and kept by CachedContentRepository. */
object LaunchBWCodes {
    const val CAMPAIGN_SKIN = "campaignskin"
    const val PRODUCT_USP = "productusp"
    const val BSF = "bsf"
    const val ACCESS_VIDEO = "accessvideo"
    const val PROMOTION_CAMPAIGN = "promotioncampaign"
    const val SEARCH_COMMAND = "searchcommand"
    const val HOT_SEARCH = "hotsearch"
    const val LOGIN_NOTICE_BAR_TITLE = "loginnoticebartitle"

    /** Contents read as plain texts through getText. */
    val TEXTS = listOf(LOGIN_NOTICE_BAR_TITLE)

    val ALL = listOf(CAMPAIGN_SKIN, PRODUCT_USP, BSF, ACCESS_VIDEO, PROMOTION_CAMPAIGN, SEARCH_COMMAND, HOT_SEARCH) + TEXTS
}
