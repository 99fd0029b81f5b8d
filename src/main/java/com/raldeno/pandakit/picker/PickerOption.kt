/*
 * Parcelable id and display name pair for one picker row.
 */
package com.raldeno.pandakit.picker

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class PickerOption(
    val id: String,
    val name: String
) : Parcelable
