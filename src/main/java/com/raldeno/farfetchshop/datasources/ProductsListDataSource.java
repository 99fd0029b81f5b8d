/*
 * Decides which sale banner, if any, heads a product list, based on the current search query and
 * the sale state held by SalesManager. getListBanner emits at most one SalesListBanner. It emits a
 * private-sale banner when full price is filtered and a private or VIP private sale is running. It
 * emits a general sale banner when full price is filtered, there is no text query and a sale date
 * is active. buildSearchQuery turns a banner back into a sale search by mapping each banner filter
 * to the search key it was read from; getListBanner uses it to check that a brand-filtered sale
 * banner would list any products.
 */
package com.raldeno.farfetchshop.datasources;

import android.content.Context;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.callbacks.ProductsListCallback;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.models.FFFilterValue;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.models.banners.FFListBanner;
import com.raldeno.farfetchshop.utils.models.banners.SalesListBanner;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.Search;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class ProductsListDataSource extends BaseProductsListDataSource<ProductsListCallback> {
    public Observable<FFListBanner> getListBanner(Context context, FFSearchQuery searchQuery, String name) {
        if (searchQuery != null) {
            // The banner gender is the first gender filter value other than 2, and stays 0 when
            // there is none or every value is 2; for example, values [2, 1] give 1.
            int gender = 0;
            List<FFFilterValue> genderFilterValues = searchQuery.getFilterValues(FilterConstants.Keys.GENDER.toString());
            if (genderFilterValues != null) {
                for (FFFilterValue genderFilterValue : genderFilterValues) {
                    if (genderFilterValue.getValue() != 2) {
                        gender = genderFilterValue.getValue();
                        break;
                    }
                }
            }

            boolean isFullPriceSelected = searchQuery.hasFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), FilterConstants.PriceType.FULL_PRICE.value());
            boolean isSaleActive = com.raldeno.farfetchshop.managers.SalesManager.getInstance().isSaleDateActive();
            boolean isPrivateSaleActive = com.raldeno.farfetchshop.managers.SalesManager.getInstance().isPrivateSaleActive();
            boolean isVipPrivateSaleActive = com.raldeno.farfetchshop.managers.SalesManager.getInstance().isVipPrivateSaleActive();
            // Each of the next three picks only the first value of its filter list:
            // genderFilterValue from CATEGORIES, categoryFilterValue from BRANDS and
            // setFilterValue from the set filter. Each is left null when its list is missing or
            // empty.
            List<FFFilterValue> categoryFilterValues = searchQuery.getFilterValues(FilterConstants.Keys.CATEGORIES.toString());
            FFFilterValue genderFilterValue = null;
            if(categoryFilterValues != null && !categoryFilterValues.isEmpty()){
                genderFilterValue = categoryFilterValues.get(0);
            }
            List<FFFilterValue> brandFilterValues = searchQuery.getFilterValues(FilterConstants.Keys.BRANDS.toString());
            FFFilterValue categoryFilterValue = null;
            if(brandFilterValues != null && !brandFilterValues.isEmpty()){
                categoryFilterValue = brandFilterValues.get(0);
            }
            List<FFFilterValue> setFilterValues = searchQuery.getFilterValues(Destination.Type.SET.toString());
            FFFilterValue setFilterValue = null;
            if(setFilterValues != null && !setFilterValues.isEmpty()){
                setFilterValue = setFilterValues.get(0);
            }

            // The private-sale case is tested first, so it wins when a plain sale is also active.
            if (isFullPriceSelected && (isPrivateSaleActive || isVipPrivateSaleActive)) {
                String catBanner = context.getString(R.string.products_list_private_shopping);
                String banner = String.format(context.getString(R.string.products_list_sale_title), name).toUpperCase();
                FilterConstants.PriceType priceType = FilterConstants.PriceType.SALE;

                // A running private sale takes priority over a VIP one when both flags are set.
                if (isPrivateSaleActive) {
                    priceType = FilterConstants.PriceType.PRIVATE_SALE;
                } else if (isVipPrivateSaleActive) {
                    priceType = FilterConstants.PriceType.VIP_PRIVATE_SALE;
                }

                // The title stays the formatted sale title unless one of these is present: a
                // CATEGORIES value at a position other than 1, a BRANDS value or a set value. Any
                // one of them replaces the title with the lowercase shop-category string.
                if (genderFilterValue != null) {
                    if (genderFilterValue.getPosition() != 1) {
                        banner = context.getString(R.string.products_list_sale_shop_category).toLowerCase();
                    }
                } else {
                    genderFilterValue = null;
                }
                if (categoryFilterValue != null) {
                    banner = context.getString(R.string.products_list_sale_shop_category).toLowerCase();
                }
                if (setFilterValue != null) {
                    banner = context.getString(R.string.products_list_sale_shop_category).toLowerCase();
                } else {
                    setFilterValue = null;
                }

                SalesListBanner salesListBanner = new SalesListBanner
                        (R.drawable.banner_sales_private_sale_keyart, banner, catBanner, gender, 21);
                // Filters are stored crosswise to match buildSearchQuery: the set value goes in as
                // the category filter and the CATEGORIES value as the brand filter, so each maps
                // back to its source key.
                salesListBanner.setCategoryFilter(setFilterValue);
                salesListBanner.setBrandFilter(genderFilterValue);
                salesListBanner.setPriceType(priceType);
                salesListBanner.setSubtitle(catBanner);
                return Observable.just(salesListBanner);

            } else if (isFullPriceSelected && StringUtils.isNullOrEmpty(searchQuery.getQuery()) && isSaleActive) {
                String header = context.getString(R.string.products_list_all_products);
                String catBanner = context.getString(R.string.products_list_sale_title_default);
                SalesListBanner salesListBanner = new SalesListBanner
                        (R.drawable.banner_sales_sale_keyart, header, catBanner, gender, 81);
                salesListBanner.setSubtitle(String.format("%s %s", catBanner, name.toUpperCase()));
                // The CATEGORIES value is carried only when its position is above 0.
                if (genderFilterValue != null && genderFilterValue.getPosition() > 0) {
                    salesListBanner.setBrandFilter(genderFilterValue);
                }
                if (categoryFilterValue != null) {
                    // The BRANDS value is stored as the gender filter, which buildSearchQuery
                    // sends back under BRANDS.
                    salesListBanner.setGenderFilter(categoryFilterValue);
                    // only show the banner when the filtered sale search has products
                    return Observable.just(salesListBanner).flatMap(
                            (Function<SalesListBanner, ObservableSource<Search>>) salesListBanner1 -> {
                                // Uses the captured banner, the same object as the lambda
                                // argument, and asks for page 1 with one item, since only the
                                // total count is read.
                                FFSearchQuery searchQuery1 = buildSearchQuery(salesListBanner);
                                return SearchRx.searchProducts(searchQuery1.getQuery(), 1, 1, searchQuery1.getSortCriteria(), searchQuery1.getSortDirection(), searchQuery1.getFilterMap());
                            }).flatMap((Function<Search, ObservableSource<? extends FFListBanner>>) search -> {
                        // A null search, a null product block or a zero total completes without
                        // emitting, so no banner is shown.
                        if (search != null && search.getProducts() != null && search.getProducts().getTotalItems() > 0) {
                            return Observable.just(salesListBanner);
                        }
                        return Observable.empty();
                    });
                }

                return Observable.just(salesListBanner);
            }
        }
        // Reached for a null query or when no sale case applies; subscribers get completion with
        // no item.
        return Observable.empty();
    }

    public FFSearchQuery buildSearchQuery(SalesListBanner salesListBanner) {
        // The banner's discount seeds the query and its price type is always added; each banner
        // filter that is null is left out.
        FFSearchQuery customQuery = new FFSearchQuery(salesListBanner.getDiscount());
        customQuery.addFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), new FFFilterValue(salesListBanner.getPriceType().value()));

        if (salesListBanner.getBrandFilter() != null) {
            customQuery.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), salesListBanner.getBrandFilter());
        }
        if (salesListBanner.getGenderFilter() != null) {
            customQuery.addFilterValue(FilterConstants.Keys.BRANDS.toString(), salesListBanner.getGenderFilter());
        }
        if (salesListBanner.getCategoryFilter() != null) {
            customQuery.addFilterValue(Destination.Type.SET.toString(), salesListBanner.getCategoryFilter());
        }
        return customQuery;
    }
}
