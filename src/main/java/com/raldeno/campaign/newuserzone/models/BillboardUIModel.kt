package com.raldeno.campaign.newuserzone.models

/**
 * Billboard UIModel
 */
data class BillboardUIModel(
    var billboardModel: BillboardModel?,
) : NewUserZoneUIModel(NewUserZoneViewType.BILLBOARD)
