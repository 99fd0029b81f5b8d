/*
 * Carries one required GenderType, implements Parameterized, and is read and written by
 * GenderSelectionModelJsonAdapter.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenderSelectionModel(val genderType: GenderType): Parameterized {
    }
