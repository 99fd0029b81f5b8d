package com.raldeno.pandakit.ui.compose

import androidx.compose.ui.unit.dp

/** Width of a video's "mm:ss" time label. */
val VIDEO_TIME_WIDTH = 40.dp
