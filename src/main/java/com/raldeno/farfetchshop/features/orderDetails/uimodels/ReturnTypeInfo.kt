package com.raldeno.farfetchshop.features.orderDetails.uimodels

import androidx.annotation.StringRes
import com.raldeno.farfetchshop.R

/**
 * How an order's items can be returned, with the returns card's title and description for each.
 * The 30-day description takes the number of return days as its argument.
 */
enum class ReturnTypeInfo(@StringRes val title: Int, @StringRes val description: Int) {
    ALL_ITEMS_NORMAL(R.string.order_details_return_all_items_title, R.string.order_details_return_all_items_description),
    ALL_ITEMS_NORMAL_30_DAYS(R.string.order_details_return_all_items_title, R.string.order_details_return_days_description),
    SINGLE_ITEM_HAZMAT(R.string.order_details_return_hazmat_title, R.string.order_details_return_single_hazmat_description),
    ALL_ITEMS_HAZMAT(R.string.order_details_return_hazmat_title, R.string.order_details_return_all_hazmat_description),
    FEW_ITEMS_HAZMAT(R.string.order_details_return_all_items_title, R.string.order_details_return_few_hazmat_description),
    MIX_SALE_ITEMS(R.string.order_details_return_all_items_title, R.string.order_details_return_mix_sale_description),
    FINAL_SALE_ITEMS(R.string.order_details_return_final_sale_title, R.string.order_details_return_final_sale_description),
}
