/*
 * Builds search queries for shop-menu selections and assembles the category list the shop menu
 * displays. getSearchQueryForSubCategory and getSearchQueryForInviteOnly turn a selection or page
 * into an FFSearchQuery carrying category, set, price-type and sales-season filters.
 * loadCategories first copies the incoming categories without their private-sale entries. It then
 * inserts synthetic entries according to localization and sales state, and builds a subcategory
 * map keyed by list position. Both go to the attached ShopCategoriesCallback; when no callback is
 * attached, nothing is delivered.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.cms.models.menu.Section;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.callbacks.ShopCategoriesCallback;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.raldeno.farfetchshop.repository.SalesRepository;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.SeasonsUtils;
import com.raldeno.sdk.models.search.FilterConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShopCategoriesDataSource extends BaseDataSource<ShopCategoriesCallback, TrackingFragment> {

    /**
     * The category id and the subcategory id both go under the same "TopSearchCategory" key, so
     * the query carries two values for it. A subcategory whose destination is a set gets a
     * lowercase set filter and ranking sort. Any other subcategory gets a categories filter plus
     * price-type and season filters chosen from its parent category's section type.
     */
    public FFSearchQuery getSearchQueryForSubCategory(int gender, ShopMenuCategory shopMenuCategory, ShopMenuSubCategory shopMenuSubCategory) {
        FFSearchQuery ffSearchQuery = new FFSearchQuery(gender);
        ffSearchQuery.addFilterValue("TopSearchCategory", String.valueOf(shopMenuCategory.getId()));
        ffSearchQuery.addFilterValue("TopSearchCategory", String.valueOf(shopMenuSubCategory.getId()));

        if (shopMenuSubCategory.getDestinationType() == Destination.Type.SET) {
            // The filter key is the enum name lowercased with the default locale, and the
            // subcategory id doubles as the set id.
            ffSearchQuery.addFilterValue(Destination.Type.SET.toString().toLowerCase(Locale.getDefault()), String.valueOf(shopMenuSubCategory.getId()));
            ffSearchQuery.setSortCriteria(FFSearchQuery.RANKING);
        } else {
            ffSearchQuery.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), String.valueOf(shopMenuSubCategory.getId()));

            Constants.AppPage page;

            // Section type picks the page: SALE gives SALE_LANDING_PAGE, PRIVATE_SALE gives
            // PRIVATE_SALE_LANDING_PAGE, and any other type gives SHOP_MENU_REGULAR. The page then
            // decides which price-type and sales-season values restrict the results.
            if (shopMenuCategory.getType().equals(Section.Type.SALE)) {
                page = Constants.AppPage.SALE_LANDING_PAGE;

            } else if (shopMenuCategory.getType().equals(Section.Type.PRIVATE_SALE)) {
                page = Constants.AppPage.PRIVATE_SALE_LANDING_PAGE;
            } else {
                page = Constants.AppPage.SHOP_MENU_REGULAR;
            }

            ffSearchQuery.addFilterValues(FilterConstants.Keys.PRICE_TYPE.toString(),
                    PriceUtils.getSalesPriceFiltersForPage(page));

            ffSearchQuery.addFilterValues(FilterConstants.Keys.SALES_SEASON.toString(),
                    SeasonsUtils.getSalesSeasonFiltersForPage(page));
        }

        return ffSearchQuery;
    }

    public void loadCategories(int gender, List<ShopMenuCategory> categories) {

        // Works on a copy, so the inserts below never change the caller's list.
        List<ShopMenuCategory> shopCategories = withoutPrivateSales(categories);
        Map<Integer, List<ShopMenuSubCategory>> subCategoriesMap = new HashMap<>();

        if (shopCategories != null) {

            // Kept equal to the list size as entries are inserted, so the map loop covers every
            // cell including the synthetic ones.
            int numberOfCellsOnShopMenu = shopCategories.size();

            // Only a gender other than 3 gets this extra group cell.
            if (LocalizationManager.getInstance().is90MDCountry() && gender != 3) {
                ShopMenuCategory shopMenuCategory = new ShopMenuCategory();
                shopMenuCategory.setLabel(getString(R.string.delivery_90m_title_label));
                shopMenuCategory.setType(Section.Type.SECTION_GROUP);
                // Goes at index 1, right after the first category, or at index 0 when the list has
                // at most one entry; with 4 categories it becomes the second of 5 cells.
                shopCategories.add(numberOfCellsOnShopMenu <= 1 ? 0 : 1, shopMenuCategory);
                numberOfCellsOnShopMenu++;
            }

            // At most one private-sale cell is appended at the end, and the first matching branch
            // wins: private sale, then invite-only benefits, then VIP private sale. The first and
            // third branches use the same label. Private-sale entries were stripped earlier, so
            // this is the only private-sale cell in the menu.
            if (SalesRepository.getInstance().isPrivateSaleAvailable()) {

                ShopMenuCategory shopMenuCategory = new ShopMenuCategory();
                shopMenuCategory.setType(Section.Type.PRIVATE_SALE);
                shopMenuCategory.setLabel(getString(R.string.type_private_sales));

                shopCategories.add(numberOfCellsOnShopMenu, shopMenuCategory);
                numberOfCellsOnShopMenu++;
            } else if (SalesRepository.getInstance().hasInviteOnlyBenefits()) {
                ShopMenuCategory shopMenuCategory = new ShopMenuCategory();
                shopMenuCategory.setType(Section.Type.PRIVATE_SALE);
                shopMenuCategory.setLabel(getString(R.string.type_invite_only));
                shopCategories.add(numberOfCellsOnShopMenu, shopMenuCategory);
                numberOfCellsOnShopMenu++;
            } else if (SalesRepository.getInstance().isVIPPrivateSaleAvailable()) {

                ShopMenuCategory shopMenuCategory = new ShopMenuCategory();
                shopMenuCategory.setType(Section.Type.PRIVATE_SALE);
                shopMenuCategory.setLabel(getString(R.string.type_private_sales));

                shopCategories.add(numberOfCellsOnShopMenu, shopMenuCategory);
                numberOfCellsOnShopMenu++;
            }

            // Keys are final list positions, not category ids, so they line up with the order
            // after the inserts. A category without subcategories maps to an empty list rather
            // than null.
            for (int i = 0; i < numberOfCellsOnShopMenu; i++) {
                ShopMenuCategory shopMenuCategory = shopCategories.get(i);
                subCategoriesMap.put(i, shopMenuCategory.hasSubCategories() ? shopMenuCategory.getSubCategories() : new ArrayList<>());
            }

            if (mUICallback != null) {
                mUICallback.showShopCategories(gender, shopCategories, subCategoriesMap);
            }


        }
    }

    /**
     * Only price-type and sales-season filters for the given page are set, with no category
     * filter, so the query spans every category for that gender.
     */
    public FFSearchQuery getSearchQueryForInviteOnly(int genderTabPosition, Constants.AppPage appPage) {
        FFSearchQuery ffSearchQuery = new FFSearchQuery(genderTabPosition);
        ffSearchQuery.addFilterValues(FilterConstants.Keys.PRICE_TYPE.toString(),
                PriceUtils.getSalesPriceFiltersForPage(appPage));

        ffSearchQuery.addFilterValues(FilterConstants.Keys.SALES_SEASON.toString(),
                SeasonsUtils.getSalesSeasonFiltersForPage(appPage));
        return ffSearchQuery;
    }


    /**
     * Returns a new list and leaves the input untouched.
     */
    private List<ShopMenuCategory> withoutPrivateSales(List<ShopMenuCategory> categories) {
        List<ShopMenuCategory> withoutPrivateSales = new ArrayList<>(categories);

        // Iterate backwards so removals don't shift the indexes still to be checked
        for (int i = withoutPrivateSales.size() - 1; i >= 0; i--) {
            if (withoutPrivateSales.get(i).getType().equals(Section.Type.PRIVATE_SALE))
                withoutPrivateSales.remove(i);
        }

        return withoutPrivateSales;
    }
}
