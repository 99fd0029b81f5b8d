/*
 * Binds a ProductUIModel into a ProductCard row and reports taps to a ProductListener. Tapping the
 * card body opens the product, and tapping the action icon toggles its favorite state. The model's
 * selected flag holds that state and is written back on each toggle, so a later rebind shows the
 * same state.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.view.View
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.views.ProductCard
import com.raldeno.campaign.newuserzone.models.NewUserZoneUIModel
import com.raldeno.campaign.newuserzone.models.ProductListener
import com.raldeno.campaign.newuserzone.models.ProductUIModel

class ProductVH(
    view: ProductCard,
    val listener: ProductListener
) : NewUserZoneVH(view) {

    override fun bind(view: View, item: NewUserZoneUIModel?) {
        // Any other item type, or null, returns without touching the view, so the card keeps
        // whatever it last showed.
        val product = item as? ProductUIModel ?: return
        (view as? ProductCard)?.apply {
            brandName = product.brandName
            productName = product.productName
            priceDiscountText = product.priceDiscountText
            priceText = product.priceText
            thumbnailImage.load(product.thumbnailUrl)
            actionIcon.isSelected = product.selected

            actionIcon.setOnClickListener {
                // The branch reads the state before it flips: selected calls onProductRemoveFavorite,
                // unselected calls onProductFavoriteClick. The flip then updates both model and
                // icon.
                if (actionIcon.isSelected) {
                    listener.onProductRemoveFavorite(product)
                } else {
                    listener.onProductFavoriteClick(product)
                }
                product.selected = !product.selected
                actionIcon.isSelected = product.selected
            }

            setOnClickListener {
                // The position is read at tap time rather than bind time, so it follows later
                // moves of the row.
                listener.onProductClick(product, bindingAdapterPosition)
            }
        }
    }
}
