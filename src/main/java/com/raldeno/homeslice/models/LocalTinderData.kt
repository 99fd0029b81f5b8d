package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonClass

/** Tinder-module state saved on the device for one day ([date]), per user and gender. */
@JsonClass(generateAdapter = true)
data class LocalTinderData(val date: String, val userDataList: List<UserData>) {

    @JsonClass(generateAdapter = true)
    data class UserData(val id: String?, val genderMap: Map<GenderType, GenderData>)

    /** Products already swiped and whether the user has gone through them all. */
    @JsonClass(generateAdapter = true)
    data class GenderData(val productIds: Set<String>, val hasSlidedOver: Boolean = false)
}
