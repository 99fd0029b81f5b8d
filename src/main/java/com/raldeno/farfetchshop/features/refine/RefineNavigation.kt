package com.raldeno.farfetchshop.features.refine

import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.product.ProductListSizeGuideArgs
import com.raldeno.farfetchshop.managers.RefineManager

/** Opens the size guide of [category], or of every refined category when there is none, without the bag icon. */
fun FragmentActivity.navigateToSizeGuide(category: FFFilterValue?) {
    val categories = category?.let { listOf(it) } ?: RefineManager.getCategoriesValues()
    findNavController(R.id.navHostFragment).navigate(
        RefineSizesFragmentDirections.openProductListSizeGuide(ProductListSizeGuideArgs(false, categories))
    )
}
