package com.raldeno.productslice.ui.compose

import android.view.View
import android.widget.Button

internal fun analytics_onProductDetailImpressed(
    productDetailView: View,
    productPropertiesView: View,
    measurementView: View,
    showSizeGuideButton: Button,
) {
    // nothing to do here, tracking is performed via AOP
}

internal fun analytics_onProductDetailInteracted() {
    // nothing to do here, tracking is performed via AOP
}

internal fun analytics_onSizeGuideClicked(sizeGuideBtnTitle: String) {
    // nothing to do here, tracking is performed via AOP
}
