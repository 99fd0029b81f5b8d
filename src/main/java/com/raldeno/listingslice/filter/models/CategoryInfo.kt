/*
 * Parcelable category id and title, passed as a navigation argument.
 */
package com.raldeno.listingslice.filter.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryInfo(val id: String, val title: String) : Parcelable
