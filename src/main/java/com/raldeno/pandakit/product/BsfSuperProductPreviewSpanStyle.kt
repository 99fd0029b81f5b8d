package com.raldeno.pandakit.product

import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.pandakit.R

/** 预览专用的渐变文本样式 */
internal val BsfSuperProductPreviewSpanStyle: (() -> GradientSpanStyle) = {
    GradientSpanStyle(fontSize = dimen(R.dimen.spacing_XS))
}
