/*
 * Parcelable image record holding a sort order, a size label and a URL string, all with defaults.
 */
package com.raldeno.domainmodels.image

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(
    val order: Int = -1,
    val size: String = "",
    val url: String = ""
) : Parcelable
