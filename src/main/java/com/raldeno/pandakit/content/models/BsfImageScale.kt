package com.raldeno.pandakit.content.models

/** The shape of a brand showcase header image; [ratio] is its width over its height. */
enum class BsfImageScale(val ratio: Float) {
    WIDE_SCREEN(16f / 9f)
}
