/*
 * Adds title and leadingIcon extension properties to TableCell. The cell's first child is treated
 * as the title TextView, and icon ids are kept in a WeakHashMap keyed by cell.
 */
package com.raldeno.appkit.ui.views

import android.widget.TextView
import androidx.annotation.DrawableRes
import java.util.WeakHashMap

private val TableCell.titleText: TextView? get() = getChildAt(0) as? TextView
private val leadingIcons = WeakHashMap<TableCell, Int?>()

var TableCell.title: CharSequence?
    get() = titleText?.text
    set(value) = setTitle(value)

/** The icon before the title; null or 0 shows none. */
@get:DrawableRes
var TableCell.leadingIcon: Int?
    get() = leadingIcons[this]
    set(value) {
        leadingIcons[this] = value
        titleText?.setCompoundDrawablesRelativeWithIntrinsicBounds(value ?: 0, 0, 0, 0)
    }
