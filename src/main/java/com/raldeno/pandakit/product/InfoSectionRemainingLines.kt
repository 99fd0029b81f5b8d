package com.raldeno.pandakit.product

import androidx.compose.runtime.MutableIntState

/** 计算剩余可用行数（总共 4 行，结果限制在 0..max） */
internal fun InfoSectionRemainingLines(
    max: Int,
    firstLines: MutableIntState,
    secondLines: MutableIntState
): () -> Int = { (4 - firstLines.intValue - secondLines.intValue).coerceIn(0, max) }
