/*
 * Builds an optional sale banner for a product listing. createListBanner reads gender, category,
 * designer and set filters from the search query and the private and VIP sale flags from
 * SalesRepository, then emits at most one SalesListBanner or completes empty. When a designer is
 * present in the generic sale case, the banner is emitted only after a one-product search built by
 * getSaleBannerSearchQuery reports at least one item. getCorrelationId simply forwards the user
 * repository's correlation id.
 */
package com.raldeno.farfetchshop.datasources.listing;

import android.content.Context;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.banners.FFListBanner;
import com.raldeno.farfetchshop.models.banners.SalesListBanner;
import com.raldeno.farfetchshop.repository.SalesRepository;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.Observable;

import java.util.List;

public class ProductsListPresenter extends BaseProductsListPresenter {

    public static final int VIP_PRIVATE_SALE = 3;
    public static final int SALE_FREQUENCY = 81;
    public static final int PRIVATE_SALE_FREQUENCY = 21;

    public Observable<FFListBanner> createListBanner(Context context, FFSearchQuery searchQuery, String displayTitle) {

        if (searchQuery != null) {

            List<FFFilterValue> gendersFilterValues = searchQuery.getFilterValues(FilterConstants.Keys.GENDER.toString());
            // Stays 0 when there are no gender values or every value equals 2. For example, values
            // 2 then 19 give 19.
            int mGenderId = 0;

            if (gendersFilterValues != null) {

                // first gender filter value other than 2
                for (FFFilterValue filterValue : gendersFilterValues)
                    if (filterValue.getValue() == 2)
                        continue;
                    else {
                        mGenderId = filterValue.getValue();
                        break;
                    }
            }

            // The whole banner logic runs only when the query holds the FULL_PRICE value under the
            // price-type key; any other query falls through to the empty result.
            boolean isSale = searchQuery.containsFilterValueForKey(FilterConstants.Keys.PRICE_TYPE.toString(), FilterConstants.PriceType.FULL_PRICE.value());
            boolean isPrivateSale = SalesRepository.getInstance().isPrivateSaleAvailable();
            boolean isVIPPrivate = SalesRepository.getInstance().isVIPPrivateSaleAvailable();

            FFFilterValue categoryFilterValue = null;
            FFFilterValue designerFilterValue = null;
            FFFilterValue setFilterValue = null;

            List<FFFilterValue> categoryFilterValues = searchQuery.getFilterValues(FilterConstants.Keys.CATEGORIES.toString());

            // Only the first value of each key is carried onto the banner; later category, brand
            // or set values are ignored.
            if (categoryFilterValues != null && !categoryFilterValues.isEmpty())
                categoryFilterValue = categoryFilterValues.get(0);

            List<FFFilterValue> designerFilterValues = searchQuery.getFilterValues(FilterConstants.Keys.BRANDS.toString());

            if (designerFilterValues != null && !designerFilterValues.isEmpty())
                designerFilterValue = designerFilterValues.get(0);

            List<FFFilterValue> setFilterValues = searchQuery.getFilterValues(Destination.Type.SET.toString());

            if (setFilterValues != null && !setFilterValues.isEmpty())
                setFilterValue = setFilterValues.get(0);

            if (isSale) {

                // Private and VIP flags both lead to the same banner shape, with different title,
                // drawable and price type.
                if (isPrivateSale || isVIPPrivate) {

                    // When the private flag is set it takes precedence even if the VIP flag is
                    // also set; otherwise only the VIP flag can be true here, so the VIP title and
                    // drawable are used.
                    String title = !isPrivateSale ? context.getString(R.string.toolbar_title_vip_private_sale) : context.getString(R.string.toolbar_title_sale_preview);

                    int bannerId = !isPrivateSale ? R.drawable.sales_banner_plp_vip : R.drawable.sales_banner_plp_private;

                    FilterConstants.PriceType priceType = FilterConstants.PriceType.SALE;
                    // The combined price-type string starts with the SALE value; for example, with
                    // a private sale it becomes the SALE value, a comma, then the PRIVATE_SALE
                    // value, and that string later becomes one filter value in
                    // getSaleBannerSearchQuery.
                    StringBuilder salePriceType = new StringBuilder().append(priceType);

                    if (isPrivateSale) {

                        priceType = FilterConstants.PriceType.PRIVATE_SALE;
                        salePriceType.append(",").append(priceType);

                    } else if (isVIPPrivate) {

                        priceType = FilterConstants.PriceType.VIP_PRIVATE_SALE;
                        salePriceType.append(",").append(priceType);
                    }

                    if (categoryFilterValue == null)
                        categoryFilterValue = null;

                    if (setFilterValue == null)
                        setFilterValue = null;

                    // Private and VIP banners use PRIVATE_SALE_FREQUENCY and pass null for the two
                    // middle arguments, while the generic banner below uses SALE_FREQUENCY.
                    SalesListBanner saleListBanner = new SalesListBanner(bannerId, null, null, mGenderId, PRIVATE_SALE_FREQUENCY);
                    saleListBanner.setSetFilter(setFilterValue);
                    // Here the category is attached whatever its deep, unlike the generic branch,
                    // which requires deep above 0.
                    saleListBanner.setCategoryFilter(categoryFilterValue);
                    saleListBanner.setSalePriceType(salePriceType.toString());
                    saleListBanner.setPriceType(priceType);
                    saleListBanner.setListName(title);
                    saleListBanner.setDesignerFilter(designerFilterValue);

                    return Observable.just(saleListBanner);

                } else {

                    context.getString(R.string.discover_products_sale);
                    String title = context.getString(R.string.toolbar_title_sale);
                    SalesListBanner saleListBanner = new SalesListBanner(R.drawable.sales_banner_plp_generic, null, null, mGenderId, SALE_FREQUENCY);
                    // The list name is the sale title and the display title joined by one space.
                    // For example, a title of "Sale" and a display title of "Shoes" give "Sale
                    // Shoes".
                    saleListBanner.setListName(String.format("%s %s", title, displayTitle));

                    // Only a category with deep above 0 narrows the generic sale banner.
                    if (categoryFilterValue != null && categoryFilterValue.getDeep() > 0)
                        saleListBanner.setCategoryFilter(categoryFilterValue);

                    if (designerFilterValue != null) {
                        saleListBanner.setDesignerFilter(designerFilterValue);

                        // only show the banner when the sale search has products
                        return Observable.just(saleListBanner).flatMap(listBanner -> {

                            // Builds the check query from the banner's gender, price type and
                            // filters, so the search matches what the banner would show.
                            FFSearchQuery saleSearch = getSaleBannerSearchQuery(saleListBanner);

                            return SearchRx.searchProducts(saleSearch.getQuery(), 1, 1, saleSearch.getSortCriteria(), saleSearch.getSortDirection(), saleSearch.getAllQueryFilters());

                        }).flatMap(search -> {

                            // A null result, missing products or a total of zero completes the
                            // stream with no item, so no banner is shown for a designer with no
                            // sale products.
                            if (search == null || search.getProducts() == null || search.getProducts().getTotalItems() <= 0)
                                return Observable.empty();

                            return Observable.just(saleListBanner);
                        });
                    }

                    // Without a designer the generic banner is emitted directly, with no product
                    // check.
                    return Observable.just(saleListBanner);
                }
            }
        }

        // Reached for a null query or a query without the FULL_PRICE price-type value; subscribers
        // get completion with no banner.
        return Observable.empty();
    }

    /**
     * Composes a query with the banner's gender and its combined price-type string as a single
     * value, then adds category, brand and set values only when the banner has them.
     */
    public FFSearchQuery getSaleBannerSearchQuery(SalesListBanner salesListBanner) {

        FFSearchQuery theSearchQuery = new FFSearchQuery(salesListBanner.getGender());
        theSearchQuery.addFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), new FFFilterValue(salesListBanner.getSalePriceType()));

        if (salesListBanner.getCategoryFilter() != null)
            theSearchQuery.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), salesListBanner.getCategoryFilter());

        if (salesListBanner.getDesignerFilter() != null)
            theSearchQuery.addFilterValue(FilterConstants.Keys.BRANDS.toString(), salesListBanner.getDesignerFilter());

        if (salesListBanner.getSetFilter() != null)
            theSearchQuery.addFilterValue(Destination.Type.SET.toString(), salesListBanner.getSetFilter());

        return theSearchQuery;
    }

    public String getCorrelationId() {
        return UserRepository.getInstance().getCorrelationID();
    }
}
