package com.raldeno.productslice.model

import androidx.annotation.LayoutRes

/** A row of the size guide list; [resId] is the row's layout and also its view type. */
abstract class SizeGuideUIModel(@LayoutRes val resId: Int)
