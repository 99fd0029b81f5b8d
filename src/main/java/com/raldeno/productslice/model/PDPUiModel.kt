package com.raldeno.productslice.model

import androidx.annotation.LayoutRes

/**
 * An item of the product detail list. Its [layoutRes] is also its view type and its key, so the
 * list holds one item per layout.
 */
abstract class PDPUiModel(val uiElement: PDPUiElement, @LayoutRes val layoutRes: Int) {
    val viewType: Int get() = layoutRes

    val key: Any get() = layoutRes
}
