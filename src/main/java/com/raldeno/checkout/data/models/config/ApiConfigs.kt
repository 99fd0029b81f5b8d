/*
 * Makes ApiConfigs from com.raldeno.checkout.models usable under this package's name.
 */
package com.raldeno.checkout.data.models.config

typealias ApiConfigs = com.raldeno.checkout.models.ApiConfigs
