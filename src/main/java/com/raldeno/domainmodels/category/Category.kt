/*
 * Category record that can be sent both as a Parcelable and through Java serialization.
 */
package com.raldeno.domainmodels.category

import android.os.Parcelable

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Category(
    val id: Int = -1,
    val name: String = "",
    val parentId: Int = 0,
    val gender: ProductGender? = null
) : Parcelable, Serializable
