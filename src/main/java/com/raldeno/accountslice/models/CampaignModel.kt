package com.raldeno.accountslice.models

/** The campaign module of the account page: its [title] above the [campaign]'s items. */
data class CampaignModel(val title: String, val campaign: Campaign) : AccountItemModel
