package com.raldeno.pandakit.picker

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 选择的配置参数
 */
@Parcelize
data class PickerParameter(
    val key: String,
    val title: String = "",
    val selectedOptionId: String? = null,
    val options: List<PickerOption>,
) : Parcelable
