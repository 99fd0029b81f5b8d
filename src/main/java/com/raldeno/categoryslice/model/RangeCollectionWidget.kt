/*
 * Builds the range-collection category row from either a discount-shop or a size-shop content
 * model, turning each range into a RangeItem that carries its own product-list data source. For
 * discounts, each range gets a search filter that combines its bounds with context filters for the
 * page gender and the sales price types taken from accountRepo. The size shop yields a single
 * header item that is filtered by category id instead of by a size range.
 */
package com.raldeno.categoryslice.model

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.categoryslice.R
import com.raldeno.pandakit.content.models.DiscountShop
import com.raldeno.pandakit.content.models.SizeShop
import com.raldeno.pandakit.content.models.getSource
import com.raldeno.pandakit.sales.getSalesPriceTypes
import com.raldeno.pandakit.search.source.ProductListDataSource

data class RangeCollectionWidget(
    val title: String,
    val entryType: String,
    val moduleType: String, // DiscountRange, AvailableSize
    val rangeItems: List<RangeItem>,
) : CategoryUIModel(R.layout.list_item_range_collection) {

    companion object {
        /**
         * Maps each discount range by index: index 0 becomes the header item, and the rest carry
         * their own bounds. A null discountRanges gives an empty rangeItems list.
         */
        fun DiscountShop.convert(pageGenderType: GenderType): RangeCollectionWidget {
            return RangeCollectionWidget(
                title = this.title.orEmpty(),
                entryType = "Shop by discount",
                moduleType = "DiscountRange",
                rangeItems = discountRanges?.mapIndexed { index, discountRange ->
                    val searchFilter = SearchFilter.Builder().also { searchFilterBuilder ->
                        // The first item is the header and covers all discounts
                        if (index != 0) {
                            // Missing bounds fall back to 0, so a range with value 20 and
                            // upperValue 50 filters on 20..50.
                            searchFilterBuilder.setDiscountRange(
                                setOf(IntRange(discountRange.value ?: 0, discountRange.upperValue ?: 0))
                            )
                        }

                        // Every item, including the header, gets the same gender and price-type
                        // context, built as a nested filter.
                        searchFilterBuilder.setContextFilters(
                            SearchFilter.Builder()
                                .setGenders(getGenderFilter(pageGenderType))
                                .setPriceTypes(getSalesPriceTypes(accountRepo))
                                .build()
                        )
                    }.build()

                    // Each item gets a separate data source, so tapping an item lists only the
                    // products matching its own filter.
                    val dataSource = ProductListDataSource.forSearchFilter(searchFilter)

                    // with(RangeItem) brings the companion's DiscountRange.convert extension into
                    // scope.
                    with(RangeItem) {
                        discountRange.convert(
                            dataSource = dataSource,
                            mediaLink = media?.image?.getSource(),
                            isHeader = index == 0
                        )
                    }
                }.orEmpty()
            )
        }

        /**
         * Produces exactly one header item with the localized all-sizes title, and the shop's
         * image is reused as its media.
         */
        fun SizeShop.convert(categoryId: String, pageGenderType: GenderType): RangeCollectionWidget {
            return RangeCollectionWidget(
                title = title.orEmpty(),
                entryType = "Shop by size",
                moduleType = "AvailableSize",
                rangeItems = listOf(
                    RangeItem(
                        title = localizedString(R.string.category_saleslanding_allsize),
                        dataSource = ProductListDataSource.forSearchFilter(
                            SearchFilter.Builder().setContextFilters(
                                SearchFilter.Builder()
                                    .setGenders(getGenderFilter(pageGenderType))
                                    .setPriceTypes(getSalesPriceTypes(accountRepo))
                                    .setCategoryIds(setOf(categoryId))
                                    .build()
                            ).build()
                        ),
                        mediaLink = media?.image?.getSource(),
                        isHeader = true
                    )
                )
            )
        }
    }
}
