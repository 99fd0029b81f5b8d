package com.raldeno.pandakit.uimodel

/** An item of a two-column grid mixing products and content feeds; id tells items apart. */
sealed class GridItemUiModel(val id: String)
