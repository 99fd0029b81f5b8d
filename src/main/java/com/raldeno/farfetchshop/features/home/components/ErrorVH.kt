/*
 * A bare view holder that wraps the given view with no binding logic.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.View

class ErrorVH(view: View): FFMultiTypeAdapter.VH(view)
