package wishlist

import com.raldeno.farfetchshop.events.WishlistItemChangeEvent
import de.greenrobot.event.EventBus
import io.reactivex.rxjava3.functions.Action

/** Announces that the product [productId] was added to the wishlist outside any product list. */
class ProductAddedToWishlistAction(private val productId: Int) : Action {
    override fun run() {
        EventBus.getDefault().post(WishlistItemChangeEvent(-1, productId, null))
    }
}
