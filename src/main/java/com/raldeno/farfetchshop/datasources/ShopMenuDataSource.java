/*
 * Turns the shop menu categories for one tab index into three lists for the UI, and builds search
 * queries for menu taps. `populateMenu` drops private-sale categories from the API and may put a
 * private-sale entry first. It then splits categories into "new" subcategories, nested categories
 * and flat categories, and may append a 90-minute entry. The ids 1012 and 1014 given to
 * private-sale entries are the same ids `buildSubCategoryQuery` uses to pick the landing page
 * behind the price-type and seasons filters.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.cms.models.menu.Section;
import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.callbacks.ShopMenuCallback;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.managers.SalesManager;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.SeasonsUtils;
import com.raldeno.farfetchshop.utils.models.FFFilterValue;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.raldeno.sdk.models.search.FilterConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShopMenuDataSource extends FFParentDataSource<ShopMenuCallback> {

  public void populateMenu(int index, List<ShopMenuCategory> apiCategories) {
    // `removePrivateSales` returns a filtered copy, or null for null input; null means no callback
    // is made at all.
    apiCategories = removePrivateSales(apiCategories);
    if (apiCategories != null) {

      final List<ShopMenuSubCategory> newCategories = new ArrayList<>();
      final List<ShopMenuCategory> subCategories = new ArrayList<>();
      final List<ShopMenuCategory> flatCategories = new ArrayList<>();

      ShopMenuSubCategory privateSaleItem = null;

      // The VIP sale wins when both sales are active, which gives the entry id 1014 rather than
      // 1012.
      if (SalesManager.getInstance().isVipPrivateSaleActive()) {
        privateSaleItem =
            new ShopMenuSubCategory(
                1014, getString(R.string.shop_title_private_sale));
      } else if (SalesManager.getInstance().isPrivateSaleActive()) {
        privateSaleItem =
            new ShopMenuSubCategory(
                1012, getString(R.string.shop_title_private_sale));
      }

      if (privateSaleItem != null) {
        // Only indexes 0, 1 and 3 get an image; any other index leaves the entry without one.
        switch (index) {
          case 0:
            privateSaleItem.setImageName("menu_private_sale_women");
            break;
          case 1:
            privateSaleItem.setImageName("menu_private_sale_men");
            break;
          case 3:
            privateSaleItem.setImageName("menu_private_sale_kids");
            break;
        }
        // Added before any API category, so the private-sale entry is always first in
        // `newCategories`.
        newCategories.add(privateSaleItem);
      }

      final int topLevelSearchCategory = 0;

      for (int i = 0; i < apiCategories.size(); i++) {
        ShopMenuCategory apiCategory = apiCategories.get(i);

        // The first category's subcategories are flattened into `newCategories`, except at index
        // 3, where that category is classified like the others. For example, at index 0 the
        // subcategories at positions 0 and 1 get the two "newin" images.
        if (i == topLevelSearchCategory && index != 3) {
          // New ...
          for (int j = 0; j < apiCategory.getSubCategories().size(); j++) {
            ShopMenuSubCategory subCategory = apiCategory.getSubCategories().get(j);

            switch (index) {
              case 0:
                if (j == 0) {
                  subCategory.setImageName("menu_woman_newintoday");
                } else if (j == 1) {
                  subCategory.setImageName("menu_woman_newinthisweek");
                }
                break;
              case 1:
                if (j == 0) {
                  subCategory.setImageName("menu_man_newintoday");
                } else if (j == 1) {
                  subCategory.setImageName("menu_man_newinthisweek");
                }
                break;
            }
          }

          newCategories.addAll(apiCategory.getSubCategories());
        } else if (apiCategory.getType() == Section.Type.SALE) {
          flatCategories.add(apiCategory);
        } else if (apiCategory.hasSubCategories()) {
          subCategories.add(apiCategory);
        } else {
          flatCategories.add(apiCategory);
        }
      }

      // The 90-minute entry is appended last and is never added at index 3.
      if (CountryManager.getInstance().isNinetyMinutesEnabled() && index != 3) {
        ShopMenuSubCategory shopMenuSubCategory =
            new ShopMenuSubCategory(
                1010,
                getString(R.string.shop_category_fashion_90),
                Destination.Type.CATEGORY);
        shopMenuSubCategory.setImageName("menu_f90");
        newCategories.add(shopMenuSubCategory);
      }

      if (mUICallback != null) {
        mUICallback.showShopCategories(index, newCategories, subCategories, flatCategories);
      }
    }
  }

  /**
   * Adds the category as a labelled `TopSearchCategory` filter and as a categories filter value at
   * position 1. The category type, which must be non-null, selects the app page that supplies the
   * price-type and seasons filters.
   */
  public FFSearchQuery buildCategoryQuery(int queryId, ShopMenuCategory category) {
    FFSearchQuery query = new FFSearchQuery(queryId);

    query.addLabeledFilter(
        "TopSearchCategory",
        category.getLabel(),
        String.valueOf(category.getId()));

    FFFilterValue filter =
        new FFFilterValue(category.getLabel(), String.valueOf(category.getId()));
    filter.setPosition(1);
    query.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), filter);

    Constants.AppPage appPage = Constants.AppPage.SHOP_MENU_REGULAR;
    if (category.getType().equals(Section.Type.SALE)) {
      appPage = Constants.AppPage.SALE_LANDING_PAGE;
    } else if (category.getType().equals(Section.Type.PRIVATE_SALE)) {
      appPage = Constants.AppPage.PRIVATE_SALE_LANDING_PAGE;
    }

    query.addFilter(
        FilterConstants.Keys.PRICE_TYPE.toString(),
        PriceUtils.getPriceTypeFilter(appPage));
    query.addFilter(FilterConstants.Keys.SEASONS.toString(), SeasonsUtils.getSeasonsFilter(appPage));
    return query;
  }

  public FFSearchQuery buildSubCategoryQuery(int queryId, ShopMenuSubCategory subCategory) {
    FFSearchQuery query = new FFSearchQuery(queryId);
    Constants.AppPage appPage = Constants.AppPage.SHOP_MENU_REGULAR;

    // Unlike the category query, this `TopSearchCategory` filter carries no label.
    query.addFilter(
        "TopSearchCategory", String.valueOf(subCategory.getId()));

    // SET destinations filter by the set id, under the lowercased SET type name, and sort by
    // ranking; they keep the regular menu page for the price and seasons filters.
    if (subCategory.getDestinationType() != null && subCategory.getDestinationType() == Destination.Type.SET) {
      query.addFilter(
          Destination.Type.SET.toString().toLowerCase(Locale.getDefault()),
          String.valueOf(subCategory.getId()));
      query.setSortCriteria(FFSearchQuery.RANKING_SORT);
    } else {
      FFFilterValue filter =
          new FFFilterValue(subCategory.getLabel(), String.valueOf(subCategory.getId()));
      filter.setPosition(2);
      query.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), filter);
      // Entries with no destination type are the ones `populateMenu` creates, so ids 1012 and 1014
      // map to the private-sale and VIP private-sale landing pages.
      if (subCategory.getDestinationType() == null) {
        switch (subCategory.getId()) {
          case 1012:
            appPage = Constants.AppPage.PRIVATE_SALE_LANDING_PAGE;
            break;
          case 1014:
            appPage = Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE;
            break;
        }
      } else if (subCategory.getDestinationType().equals(Section.Type.SALE)) {
        appPage = Constants.AppPage.SALE_LANDING_PAGE;
      }
    }

    query.addFilter(
        FilterConstants.Keys.PRICE_TYPE.toString(),
        PriceUtils.getPriceTypeFilter(appPage));
    query.addFilter(FilterConstants.Keys.SEASONS.toString(), SeasonsUtils.getSeasonsFilter(appPage));

    return query;
  }

  /**
   * Adds two `TopSearchCategory` filters, first the parent's id and then the child's. Price-type
   * and seasons filters are added only on the non-SET path, and they are chosen by the parent
   * category's type.
   */
  public FFSearchQuery buildNestedSubCategoryQuery(
      int queryId, ShopMenuCategory apiCategory, ShopMenuSubCategory apiSubCategory) {
    FFSearchQuery query = new FFSearchQuery(queryId);
    query.addFilter(
        "TopSearchCategory", String.valueOf(apiCategory.getId()));
    query.addFilter(
        "TopSearchCategory", String.valueOf(apiSubCategory.getId()));

    if (apiSubCategory.getDestinationType() == Destination.Type.SET) {
      query.addFilter(
          Destination.Type.SET.toString().toLowerCase(Locale.getDefault()),
          String.valueOf(apiSubCategory.getId()));
      query.setSortCriteria(FFSearchQuery.RANKING_SORT);
    } else {
      FFFilterValue filter =
          new FFFilterValue(apiSubCategory.getLabel(), String.valueOf(apiSubCategory.getId()));
      filter.setPosition(2);
      query.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), filter);

      Constants.AppPage appPage = Constants.AppPage.SHOP_MENU_REGULAR;
      if (apiCategory.getType().equals(Section.Type.SALE)) {
        appPage = Constants.AppPage.SALE_LANDING_PAGE;
      } else if (apiCategory.getType().equals(Section.Type.PRIVATE_SALE)) {
        appPage = Constants.AppPage.PRIVATE_SALE_LANDING_PAGE;
      }

      query.addFilter(
          FilterConstants.Keys.PRICE_TYPE.toString(),
          PriceUtils.getPriceTypeFilter(appPage));
      query.addFilter(FilterConstants.Keys.SEASONS.toString(), SeasonsUtils.getSeasonsFilter(appPage));
    }

    return query;
  }

  /**
   * Works on a copy, so the caller's list is left unchanged.
   */
  private List<ShopMenuCategory> removePrivateSales(List<ShopMenuCategory> categories) {
    List<ShopMenuCategory> clone = null;
    if (categories != null) {
      clone = new ArrayList<>(categories);

      // Walk backwards so removals do not shift the entries still to be checked
      for (int i = clone.size() - 1; i >= 0; i--) {
        ShopMenuCategory category = clone.get(i);
        if (category.getType().equals(Section.Type.PRIVATE_SALE)) {
          clone.remove(i);
        }
      }
    }
    return clone;
  }
}
