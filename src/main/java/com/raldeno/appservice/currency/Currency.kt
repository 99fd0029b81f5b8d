/*
 * Holds a currency code with its optional symbol, name and culture code, and is Serializable.
 */
package com.raldeno.appservice.currency

import java.io.Serializable

data class Currency(val code: String, val symbol: String?, val name: String?, val cultureCode: String? = null) : Serializable
