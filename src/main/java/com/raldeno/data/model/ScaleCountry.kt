/*
 * Keeps a country entry's ids, flag drawable and names; @Parcelize generates the Parcelable code,
 * and defaults let ScaleCountry() build -1 ids and empty text.
 */
package com.raldeno.data.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScaleCountry(
    val scaleId: Int = -1,
    @DrawableRes val flagResId: Int = -1,
    val countryCode: String = "",
    val countryName: String = "",
    val isDefault: Boolean = false,
    val categoryId: Int = -1,
    val categoryName: String = "",
) : Parcelable
