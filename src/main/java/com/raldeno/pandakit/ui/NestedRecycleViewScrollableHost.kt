package com.raldeno.pandakit.ui

import android.content.Context
import android.util.AttributeSet

/** Layout name of the shared nested-scroll host; the behaviour is the home slice's host. */
class NestedRecycleViewScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : com.raldeno.homeslice.views.recycleview.NestedRecycleViewScrollableHost(context, attrs)
