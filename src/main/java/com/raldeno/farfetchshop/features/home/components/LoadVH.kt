/*
 * Wraps a loader's placeholder view; it has no binding of its own.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.View

class LoadVH(view: View) : FFMultiTypeAdapter.VH(view)
