/*
 * Holds the title, image URI and optional deep link of one banner.
 */
package com.raldeno.campaign.newuserzone.models

data class NewUserZoneBannerUIModel(
    val title: String,
    val imageUri: String,
    val deepLink: String?,
)
