/*
 * Page view for the wishlist screen that carries summary data: the item count, the sale count, the
 * price type, and SKU, store, price and tag lists held as strings.
 */
package com.raldeno.tracking.omnitracking.events.wishlist

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * This is a plain class, not a data class, so equality is by reference and there is no copy.
 * viewType has no default here. tagList defaults to an empty string. hasProductsEligibleCredit and
 * lineItems are nullable vars that default to null and can be set after construction.
 */
class WishListEvent(
  override val uniqueViewId: String,
  override val parentId: String,
  override val previousUniqueViewId: String?,
  override val exitInteraction: String,
  override val navigatedFrom: String?,
  override val viewType: OTFieldContract.ViewType,
  val wishlistQuantity: Int,
  val skuItemList: String,
  val itemStoreList: String,
  val saleProductCount: Int,
  val priceType: OTExtendedContract.PriceType,
  val itemPriceList: String,
  val tagList: String = "",
  var hasProductsEligibleCredit: Boolean? = null,
  var lineItems: String? = null
) : GenericPageView()
