/*
 * Generic, covariant id/value pair that can be parcelled.
 */
package com.raldeno.domainmodels.common

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class IdValuePair<out I, out V>(
    val id: @RawValue I,
    val value: @RawValue V
) : Parcelable
