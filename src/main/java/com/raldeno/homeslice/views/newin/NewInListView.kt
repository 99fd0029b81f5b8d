package com.raldeno.homeslice.views.newin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.raldeno.homeslice.databinding.ViewNewInBinding

/** The new-in row as a plain view: a title over a horizontal list, laid out by view_new_in. */
internal class NewInView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    internal val binding = ViewNewInBinding.inflate(LayoutInflater.from(context), this, true)
}
