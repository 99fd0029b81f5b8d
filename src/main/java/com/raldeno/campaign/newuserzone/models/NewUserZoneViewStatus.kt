/*
 * Screen state: either a journey of video paths, or the zone's UI models.
 */
package com.raldeno.campaign.newuserzone.models

sealed class NewUserZoneViewStatus {
    data class Journey(val videoPaths: List<String>) : NewUserZoneViewStatus()

    data class NewUserZone(val uiModels: List<NewUserZoneUIModel>) : NewUserZoneViewStatus()
}
