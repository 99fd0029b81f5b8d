package com.raldeno.pandakit.citypicker

import com.raldeno.appkit.ui.compose.TextStyle

/** The small secondary text of a picker's notice line. */
internal val TextStyle.notice
    get() = footnoteStyle()
