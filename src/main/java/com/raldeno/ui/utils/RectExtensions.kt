/*
 * Rect helpers for overlap and shared-edge tests.
 */
package com.raldeno.ui.utils

import android.graphics.Rect

fun Rect.intersects(rect: Rect) = intersects(rect.left, rect.top, rect.right, rect.bottom)

/**
 * Compares edge coordinates only, ignoring the other axis.
 */
fun Rect.isAdjacentTo(rect: Rect) = right == rect.left || top == rect.bottom || left == rect.right || bottom == rect.top
