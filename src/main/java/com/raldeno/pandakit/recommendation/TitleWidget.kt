package com.raldeno.pandakit.recommendation

/** The title row above a recommendation list. */
interface TitleWidget {
    val title: String?
}
