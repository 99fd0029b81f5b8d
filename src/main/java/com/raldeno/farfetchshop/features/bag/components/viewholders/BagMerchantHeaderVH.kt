/*
 * Binds a merchant header row that shows an optional flag image and header text, with a loading
 * state while the text is null. Data matches rows by merchant id and redraws them only when the
 * flag or text changes.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import com.raldeno.branding.bag.FFbBagMerchantHeader
import com.raldeno.core.images.ImageLoader

class BagMerchantHeaderVH(
    val view: FFbBagMerchantHeader,
    val imageLoader: ImageLoader,
) : BagVH<BagMerchantHeaderVH.Data, BagVH.Callback>(view) {

    class Data(
        val merchantId: Int,
        val flag: Int? = null,
        val headerText: String? = null,
    ) : RowData(RowType.MERCHANT_HEADER) {
        override fun isSameAs(newItem: RowData): Boolean {
            return (newItem as? Data)?.merchantId == merchantId
        }

        override fun hasSameContentsAs(newItem: RowData): Boolean {
            return headerText == (newItem as? Data)?.headerText &&
                    flag == (newItem as? Data)?.flag
        }
    }

    override fun bind(item: Data, callback: Callback) {
        // A null header text means loading.
        view.setLoading(item.headerText == null)

        val flag = item.flag
        if (flag != null) {
            imageLoader.load(flag).into(view.getIcon())
        } else {
            // Clearing the icon keeps a recycled header from showing another merchant's flag.
            view.getIcon().setImageBitmap(null)
        }

        // While the text is null, a single newline is shown in its place.
        view.setHeaderText(item.headerText ?: "\n")
    }
}
