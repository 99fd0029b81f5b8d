/*
 * Provides one shared callback that takes no arguments and does nothing.
 */
package com.raldeno.pandakit.product

internal val BsfSuperProductPreviewNoOp: () -> Unit = {}
