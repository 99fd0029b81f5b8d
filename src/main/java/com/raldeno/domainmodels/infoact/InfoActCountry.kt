/*
 * Pairs a country code with a name, both defaulting to empty.
 */
package com.raldeno.domainmodels.infoact

import java.io.Serializable

data class InfoActCountry(val code: String = "", val name: String = "") : Serializable
