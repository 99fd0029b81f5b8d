/*
 * Parcelable attribute with an id, a name and a list of Int-String value pairs; kotlinx.parcelize
 * generates the Parcel code from these constructor properties.
 */
package com.raldeno.domainmodels.product

import android.os.Parcelable

import com.raldeno.domainmodels.common.IdValuePair

import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductAttribute(
    val id: Int,
    val name: String,
    val values: List<IdValuePair<Int, String>>
) : Parcelable
