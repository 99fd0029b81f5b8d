/*
 * Binds a bag row for an item shown in the unavailable layout, adding quantity, size, sold-out
 * state, a notify-me switch and a see-alternatives action on top of the swipe, image, label and
 * progress setup done by super.bind. Its Data extends the base diff checks with the item label and
 * notification state. The callback given to bind must also implement OnSetNotificationsCallback
 * and OnSeeAlternativesCallback, because bind casts it to both to route those two actions, each
 * carrying the bound BagItem.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import android.content.Context
import android.view.MotionEvent
import com.raldeno.branding.bag.DSBagItemUnavailable
import com.raldeno.core.images.ImageLoader
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.bag.BagItemUIModel
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.bag.uimodels.BagOperation
import com.raldeno.farfetchshop.features.bag.usecases.BagHelper
import com.raldeno.ui.listeners.DebounceTouchListener

class BagItemUnavailableVH(
    context: Context,
    imageLoader: ImageLoader,
) : BagItemVH<BagItemUnavailableVH.Data, BagItemVH.Callback, DSBagItemUnavailable>(
    view = DSBagItemUnavailable(context),
    imageLoader = imageLoader,
    verticalSwipeView = true,
) {
    /**
     * The areNotificationsEnabled property sets the switch state in bind, while hasSameContentsAs
     * compares the flag held on itemVM.
     */
    class Data(
        itemVM: BagItemUIModel,
        pendingOperation: BagOperation?,
        var areNotificationsEnabled: Boolean,
    ) : BagItemVH.Data(itemVM, pendingOperation, BagVH.RowType.UNAVAILABLE_ITEM) {

        override fun isSameAs(newItem: BagVH.RowData): Boolean {
            // Rows match by bag item id; a row of another type gives null here, which differs from
            // any non-null id.
            return (newItem as? Data)?.itemVM?.bagItem?.id == itemVM.bagItem.id
        }

        override fun hasSameContentsAs(newItem: BagVH.RowData): Boolean {
            // Both label and notification state must also match, so a change to either redraws the
            // row even when the base fields are equal.
            return super.hasSameContentsAs(newItem) &&
                    (itemVM.label == (newItem as? Data)?.itemVM?.label &&
                            itemVM.areNotificationsEnabled == (newItem as? Data)?.itemVM?.areNotificationsEnabled)
        }
    }

    override fun bind(
        item: Data,
        callback: BagItemVH.Callback
    ) {
        super.bind(item, callback)

        val bagItem = item.itemVM.bagItem

        val productSize = bagItem.getAttribute(VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION)
        val oneSize = BagHelper.isOneSize(bagItem)

        setViewLabels(bagItem, item, callback)

        view.setQuantity(
            getString(
                R.string.bag_unavailable_item_quantity_text,
                bagItem.quantity.toString(),
            )
        )

        val areNotificationsEnabled = item.areNotificationsEnabled
        // Precondition: the adapter's callback must implement this interface, or this cast throws
        // when the row is bound.
        val notifyMeCallback = callback as OnSetNotificationsCallback
        view.setNotifyMeSwitch(itemView.context.getString(R.string.product_detail_notify_me))
        view.notifyMeSwitchCheck = areNotificationsEnabled
        view.setClickable(false)
        // The value is captured at bind time, so each touch sends its opposite: a row bound with
        // true sends false until a new Data is bound.
        view.setNotifyMeSwitchListener(
            DebounceTouchListener(500L) { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // Only ACTION_UP reports a toggle, so down and move events within the gesture
                    // send nothing.
                    notifyMeCallback.onSetNotificationsClicked(
                        bagItem,
                        bindingAdapterPosition,
                        !areNotificationsEnabled,
                        view
                    )
                }
                true
            }
        )

        // One-size items show the fixed label; otherwise a null or empty size description is
        // formatted as "-", and a description such as "M" is formatted as given.
        if (oneSize) {
            view.setSize(itemView.context.getString(R.string.one_size))
        } else {
            view.setSize(
                if (productSize.isNullOrEmpty())
                    getString(R.string.bag_unavailable_item_size_text, "-")
                else
                    getString(R.string.bag_unavailable_item_size_text, productSize)
            )
        }

        // Both branches are needed because the view is recycled and may still show a sold-out
        // label from an earlier item.
        if (!bagItem.isAvailable()) {
            view.setSoldOutView(itemView.context.getString(R.string.sold_out_label))
        } else {
            view.hideSoldOutView()
        }

        // Same precondition as above: the callback must also implement OnSeeAlternativesCallback.
        val seeAlternativeCallback = callback as OnSeeAlternativesCallback
        view.setSeeAlternatives(
            itemView.context.getString(R.string.bag_unavailable_item_see_alternative)
        ) {
            seeAlternativeCallback.onSeeAlternativesClicked(bagItem)
        }
    }

    interface OnSetNotificationsCallback : BagItemVH.Callback {
        fun onSetNotificationsClicked(
            bagItem: BagItem,
            position: Int,
            enabled: Boolean,
            bagItemView: DSBagItemUnavailable
        )
    }

    interface OnSeeAlternativesCallback : BagItemVH.Callback {
        fun onSeeAlternativesClicked(bagItem: BagItem)
    }
}
