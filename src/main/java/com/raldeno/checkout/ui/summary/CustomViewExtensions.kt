/*
 * Int extensions on resource ids; inflateFrom attaches the layout to parent and, per
 * LayoutInflater, returns parent rather than the new view.
 */
package com.raldeno.checkout.ui.summary

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

internal fun Int.inflateFrom(parent: ViewGroup) =
    LayoutInflater.from(parent.context).inflate(this, parent, true)!!

internal fun Int.toPx(context: Context): Int =
    context.getResources().getDimensionPixelSize(this)
