package com.raldeno.bagslice.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A size offered when changing the size of a bag item; [isOneLeft] when a single unit is left. */
@Parcelize
data class BagSizeSelect(val description: String, val isOneLeft: Boolean) : Parcelable
