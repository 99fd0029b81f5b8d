/*
 * Root record pairing an id with its contacts, empty by default.
 */
package com.raldeno.domainmodels.infoact

import java.io.Serializable

data class InfoAct(val id: Int, val contacts: List<InfoActContact> = emptyList()) :
    Serializable
