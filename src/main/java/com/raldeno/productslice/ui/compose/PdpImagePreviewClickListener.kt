/*
 * Turns an image click index into navigation to the image preview page, recording the click in
 * analytics first. The image list and the index are packed into an ImagePreviewModel, serialized
 * to JSON with Moshi, and passed under the model's name.
 */
package com.raldeno.productslice.ui.compose

import com.raldeno.appkit.navigator.Navigator
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.uimodel.ImagePreviewModel
import com.raldeno.pandakit.utils.moshi
import com.raldeno.productslice.R
import com.raldeno.productslice.analytics.ProductDetailFragmentAspect
import com.raldeno.productslice.model.PDPUiModel
import com.raldeno.productslice.model.ProductHeaderUiModel

/**
 * Opens the image preview page at the clicked image index.
 */
internal class PdpImagePreviewClickListener(
    private val pdpModel: PDPUiModel,
) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        openImagePreview(p1)
    }

    private fun openImagePreview(imageIndex: Int) {
        analytic_onImageClicked(imageIndex)
        // The cast requires a ProductHeaderUiModel. Null imageUrls become an empty list, so a
        // click at index 2 with no urls still navigates with an empty list and index 2.
        val urls = (pdpModel as ProductHeaderUiModel).imageUrls ?: emptyList()
        val model = ImagePreviewModel(urls, imageIndex)
        Navigator.current.navigate(
            getPageName(R.string.page_image_preview),
            mapOf(model.name to moshi.adapter(ImagePreviewModel::class.java).toJson(model))
        )
    }

    private fun analytic_onImageClicked(index: Int) =
        ProductDetailFragmentAspect.aspectOf().trackImageClick(index)
}
