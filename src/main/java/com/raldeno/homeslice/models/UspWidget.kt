package com.raldeno.homeslice.models

/** The home page's unique-selling-point strip: up to three icon and text pairs per cell. */
data class UspWidget(
    override val title: String? = null,
    val items: List<UspCell>? = null,
) : HomeWidget(title)
