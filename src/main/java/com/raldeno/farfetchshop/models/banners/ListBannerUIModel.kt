/*
 * Serializable banner display data: a frequency, a drawable resource, optional texts and an
 * optional button string resource, open for subclassing.
 */
package com.raldeno.farfetchshop.models.banners

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

open class ListBannerUIModel(
    val frequency: Int,
    @DrawableRes val imageId: Int,
    val title: String?,
    val subText: String?,
    @StringRes val buttonTextId: Int?
) : Serializable
