/*
 * Turns a content Designer into a brand-zone row of the category list, either a header or an item.
 * The companion's convert extension copies the designer's texts and its medium-size image link.
 * When an id exists, it also builds a product data source limited to the page's gender, the
 * account's default price types and that one brand. The row's type then sets both its span count
 * and its style resource.
 */
package com.raldeno.categoryslice.model

import androidx.annotation.StyleRes
import com.raldeno.appservice.common.getAccountRepo
import com.raldeno.appservice.content.BWAsset
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.categoryslice.R
import com.raldeno.pandakit.content.models.Designer
import com.raldeno.pandakit.content.models.getSource
import com.raldeno.pandakit.sales.getDefaultPriceTypes
import com.raldeno.pandakit.search.source.ProductListDataSource

data class BrandZoneWidget(
    val brandId: String,
    val moduleTitle: String?,
    val title: String,
    val subTitle: String?,
    val description: String?,
    val mediaLink: String?,
    val dataSource: ProductListDataSource?,
    val type: BrandZoneType
) : CategoryUIModel(R.layout.list_item_brand_zone) {

    /**
     * A header spans twice the columns of an item: 6 against 3.
     */
    override fun getSpanCount(): Int = when (type) {
        BrandZoneType.HEADER -> 6
        BrandZoneType.ITEM -> 3
    }

    /**
     * Each type carries the style resource applied to its row.
     */
    enum class BrandZoneType(@param:StyleRes @field:StyleRes val styleRes: Int) {
        HEADER(R.style.BrandZoneHeader),
        ITEM(R.style.BrandZoneItem)
    }

    companion object {

        /**
         * Builds an item unless a type is given; moduleTitle passes through unchanged.
         */
        fun Designer.convert(
            type: BrandZoneType = BrandZoneType.ITEM,
            pageGenderType: GenderType,
            moduleTitle: String?
        ): BrandZoneWidget {
            // A null id becomes an empty string, which also leaves dataSource null below.
            val brandId = this.id?.toString().orEmpty()
            val title = this.name.orEmpty()
            val subTitle = this.subTitle
            val description = this.description
            val media = this.media
            val mediaLink = media?.getSource(BWAsset.Size.MD)
            // Products of this brand for the page's gender, only when the brand id is known
            val dataSource = if (brandId.isNotBlank()) {
                // The criteria are built in an inner builder and set as the outer filter's context
                // filter, not on the outer builder itself.
                val filter = SearchFilter.Builder()
                    .contextFilter(SearchFilter.Builder().apply {
                        genders(pageGenderType.getGenderFilter())
                        priceTypes(getAccountRepo().getDefaultPriceTypes())
                        brandIds(setOf(brandId))
                    }.build()).build()
                ProductListDataSource.forSearchFilter(filter)
            } else null
            return BrandZoneWidget(
                brandId, moduleTitle, title,
                subTitle, description, mediaLink, dataSource, type
            )
        }
    }
}
