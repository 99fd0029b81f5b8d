/*
 * Parcelable wrapper around a mutable list of merchant-name entries that starts empty, so it can
 * travel through Android parcels.
 */
package com.raldeno.checkout.data.models.anonymous

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AnonymousHiddenMerchantNameCheckoutCodeGuard(
	val items: MutableList<MerchantNamesCheckoutCodeGuard> = mutableListOf()
) : Parcelable
