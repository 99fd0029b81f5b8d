package com.raldeno.campaign.newuserzone.models

/**
 * View Model Object for New User Zone
 *
 * @param viewType view type enum object
 */
sealed class NewUserZoneUIModel(val viewType: NewUserZoneViewType)
