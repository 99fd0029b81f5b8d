package com.raldeno.campaign.newuserzone.models

/**
 * Both parts default to null and stay mutable after construction.
 */
data class KOLDataModel(var kolHeader: KOLHeader? = null, var kolItems: List<KOLListItem>? = null)
