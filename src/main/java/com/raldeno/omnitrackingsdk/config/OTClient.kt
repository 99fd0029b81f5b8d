package com.raldeno.omnitrackingsdk.config

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * Client portion of the OTConfig object.
 *
 * @param tenantId the tenant id.
 * @param clientId the client id.
 * @param gender must match in OTExtendedContract.ClientGender (default: NotDefined)
 * @param marketType the market type (default: "global")
 */
data class OTClient(
    val tenantId: Int,
    val clientId: Int,
    var gender: OTExtendedContract.ClientGender = OTExtendedContract.ClientGender.NotDefined,
    var marketType: String = "global"
)
