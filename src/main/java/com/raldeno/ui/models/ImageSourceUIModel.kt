/*
 * Parcelable image reference by URL; width and height default to -1.
 */
package com.raldeno.ui.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageSourceUIModel(
    val width: Int = -1,
    val height: Int = -1,
    val url: String,
) : Parcelable
