package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appservice.marketing.SpendLevel
import com.squareup.moshi.JsonClass

/** Opens the spend level dashboard. */
@JsonClass(generateAdapter = true)
data class SpendLevelParameter(val spendLevel: SpendLevel) : Parameterized
