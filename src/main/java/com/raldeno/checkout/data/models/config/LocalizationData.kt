/*
 * Exposes com.raldeno.checkout.data.LocalizationData under the config package through a type
 * alias.
 */
package com.raldeno.checkout.data.models.config

typealias LocalizationData = com.raldeno.checkout.data.LocalizationData
