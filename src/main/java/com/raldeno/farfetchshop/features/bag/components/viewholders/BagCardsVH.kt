/*
 * Card rows: Data holds the card list, the callback adds a link-selection hook, and New draws the
 * first card into a ComposeView on each bind.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.raldeno.farfetchshop.models.messagingtool.CardInformationUIModel

sealed class BagCardsVH(val view: View) : BagVH<BagCardsVH.Data, BagCardsVH.BagCardsVHCallback>(view) {

	class Data(val cardsList: List<CardInformationUIModel>?) : BagVH.RowData(BagVH.RowType.CARDS) {
		/**
		 * Contents match when the card ids match in order, so ids [1, 2] against [2, 1] differ
		 * even though the cards are the same.
		 */
		override fun hasSameContentsAs(newItem: RowData) =
				cardsList?.map { it.id } == (newItem as? Data)?.cardsList?.map { it.id }
	}

	interface BagCardsVHCallback : BagVH.Callback {
		fun onCardLinkSelected(cardInformationUIModel: CardInformationUIModel)
	}

	class New(val viewBanner: ComposeView) : BagCardsVH(viewBanner) {
		override fun bind(item: Data, callback: BagCardsVHCallback) {
			// Only the first card is shown; with a null or empty list, setContent is skipped.
			item.cardsList?.firstOrNull()?.let { card ->
				viewBanner.setContent {
					CardContent(
						cardInfo = card.singleCardModel,
						callback = callback,
						cardInformationUIModel = card
					)
				}
			}
		}
	}
}
