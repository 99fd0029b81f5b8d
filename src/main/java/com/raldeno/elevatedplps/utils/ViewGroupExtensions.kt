/*
 * Inflates a layout resource with a ViewGroup's layout params but without attaching it to that
 * parent.
 */
package com.raldeno.elevatedplps.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

internal fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View = LayoutInflater.from(context).inflate(layoutRes, this, false)
