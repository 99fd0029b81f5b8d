package com.raldeno.pandakit.product

import androidx.compose.runtime.MutableIntState

/** 根据行中心数量更新行数状态 */
internal fun InfoSectionLinesMeasured(state: MutableIntState): (List<IntRange>, List<Int>) -> Unit =
    { _, lineCenters -> state.intValue = lineCenters.size }
