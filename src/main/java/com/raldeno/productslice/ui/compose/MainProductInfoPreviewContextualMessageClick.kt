/*
 * A shared (Product.DragonLabel.ContextualMessage) -> Unit callback object; invoking it forwards
 * the message to a private handler that returns Unit without acting on it.
 */
package com.raldeno.productslice.ui.compose

import com.raldeno.appservice.product.Product

object MainProductInfoPreviewContextualMessageClick : (Product.DragonLabel.ContextualMessage) -> Unit {
    override fun invoke(p1: Product.DragonLabel.ContextualMessage) {
        onContextualMessageClick(p1)
    }

    private fun onContextualMessageClick(p1: Product.DragonLabel.ContextualMessage) = Unit
}
