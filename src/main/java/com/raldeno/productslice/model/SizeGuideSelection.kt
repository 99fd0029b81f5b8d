package com.raldeno.productslice.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One choice of a size guide dropdown, such as a size scale, shown by its [displayName].
 */
@Parcelize
data class SizeGuideSelection(val displayName: String) : Parcelable
