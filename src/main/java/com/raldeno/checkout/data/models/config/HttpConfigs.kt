/*
 * Makes HttpConfigs from com.raldeno.checkout.models usable under this package's name.
 */
package com.raldeno.checkout.data.models.config

typealias HttpConfigs = com.raldeno.checkout.models.HttpConfigs
