/*
 * Parcelable holder of merchant and country identifiers, all nullable, passable between Android
 * components.
 */
package com.raldeno.pandakit.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MerchantInfo(
    val merchantId: String?,
    val merchantName: String?,
    val countryId: String?,
    val countryName: String?,
    val isOwnedByTenant: Boolean?,
) : Parcelable
