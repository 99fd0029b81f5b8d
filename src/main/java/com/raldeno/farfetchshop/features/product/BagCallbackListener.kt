package com.raldeno.farfetchshop.features.product

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.raldeno.farfetchshop.R

/**
 * Receives the size guide's "BagCallBack" result on the simplified product page: once an item was
 * added there, the bag is refreshed and the user goes back to it, as after an add on this page.
 * The empty bundle the result flow starts with is ignored.
 */
class BagCallbackListener(private val fragment: SimplifiedProductFragment) : (Bundle) -> Unit {
    override fun invoke(result: Bundle) {
        if (result.isEmpty || fragment.activityCallback == null) return
        fragment.dataSource.refreshBag()
        fragment.findNavController().popBackStack(R.id.bagFragment, false)
    }
}
