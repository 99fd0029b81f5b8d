/*
 * Exposes one shared DSLineHeights instance built entirely from its default values.
 */
@file:JvmName("DSLineHeightsKt")

package com.raldeno.branding.theme.fonts

private val heights = DSLineHeights()

val DSRegularLineHeights get() = heights
