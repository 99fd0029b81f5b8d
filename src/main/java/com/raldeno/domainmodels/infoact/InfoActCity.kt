/*
 * Pairs a city id with a name, defaulting to zero and empty.
 */
package com.raldeno.domainmodels.infoact

import java.io.Serializable

data class InfoActCity(val id: Int = 0, val name: String = "") : Serializable
