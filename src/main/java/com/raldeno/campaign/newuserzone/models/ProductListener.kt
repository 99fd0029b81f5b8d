/*
 * Callbacks for favoriting, unfavoriting and clicking a product; a click also reports its
 * position.
 */
package com.raldeno.campaign.newuserzone.models

interface ProductListener {
    fun onProductFavoriteClick(uiModel: ProductUIModel)

    fun onProductRemoveFavorite(uiModel: ProductUIModel)

    fun onProductClick(uiModel: ProductUIModel, position: Int)
}
