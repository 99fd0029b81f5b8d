/*
 * View holder wrapping the ImageView that loader rows display.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import android.widget.ImageView
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter

class LoadVH(view: ImageView) : FFMultiTypeAdapter.VH(view)
