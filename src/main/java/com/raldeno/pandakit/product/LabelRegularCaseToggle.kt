/*
 * Provides a shared Boolean callback that discards the value and has no effect.
 */
package com.raldeno.pandakit.product

internal val LabelRegularCaseToggle: (Boolean) -> Unit = {}
