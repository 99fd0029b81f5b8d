/*
 * Builds the data behind a designers list. It keeps one search query whose gender and price-type
 * filters are replaced as the user changes tab or season. It runs a product search with that query
 * and turns the brand facet of the result into an alphabetised list of items, plus a parallel list
 * of section letters. It also assembles the season picker's options and default selection, maps a
 * picker position to an app page, and builds a separate product-listing query for one chosen
 * brand. The shared query is the only state, and filters set through setGender and setPriceTypes
 * take effect on the next getDesigners call.
 */
package com.raldeno.farfetchshop.datasources.designers;

import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;
import android.support.v4.util.Pair;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.RecyclerItemModel;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.SeasonsUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.comparators.FacetValueNameComparator;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FacetValue;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.Search;

import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DesignersListPresenter extends BaseDataSource {

  /**
   * Shared, mutable filter state read by every getDesigners call; it is created once per
   * presenter.
   */
  private final FFSearchQuery searchQuery;

  public DesignersListPresenter() {
    // Reads the Brazil flag from the localization singleton once, at construction.
    this.searchQuery = new FFSearchQuery(LocalizationManager.getInstance().isBrazil());
  }

  @VisibleForTesting
  public DesignersListPresenter(boolean isBrazil) {
    // Lets tests fix the regional flag without touching the localization singleton.
    this.searchQuery = new FFSearchQuery(isBrazil);
  }

  @VisibleForTesting
  public FFSearchQuery getSearchQuery() {
    return searchQuery;
  }

  public void setGender(int tabPosition) {
    // Removing the key first leaves only the values for the new tab under it.
    searchQuery.removeKey(FilterConstants.Keys.GENDER.toString());
    searchQuery.addFilterValuesList(FilterConstants.Keys.GENDER.toString(),
        FFFilterValue.fromList(getGenderForTabPosition(tabPosition)));
  }

  public void setPriceTypes(List<Integer> types) {
    // Same replace pattern as setGender: the passed list becomes the only price types under this
    // key for the next search.
    searchQuery.removeKey(FilterConstants.Keys.PRICE_TYPE.toString());
    searchQuery.addFilterValuesList(FilterConstants.Keys.PRICE_TYPE.toString(),
        FFFilterValue.fromList(types));
  }

  public Observable<Pair<List<RecyclerItemModel>, List<Character>>> getDesigners() {
    // Only the facets of the response are used; buildDesignersFromSearch turns them into the
    // designer list and headers.
    return SearchRx.searchProducts(searchQuery.getQuery(),
        1, 1,
        searchQuery.getSortCriteria(), searchQuery.getSortDirection(),
        searchQuery.getAllQueryFilters())
        .map(this::buildDesignersFromSearch);
  }

  private Pair<List<RecyclerItemModel>, List<Character>> buildDesignersFromSearch(Search search)
      throws Exception {
    return buildDesignerList(search.getFacets());
  }

  public Pair<String, FFSearchQuery> createPLPSearchQuery(FacetValue brand, int tabPosition,
      List<Integer> priceTypes, Constants.AppPage page) {
    // A fresh query independent of the presenter's shared one, so opening a brand leaves the
    // designers filters untouched.
    FFSearchQuery query = new FFSearchQuery();
    FFFilterValue filterValue = new FFFilterValue(brand);
    query.addFilterValue(FilterConstants.Keys.BRANDS.toString(),
        filterValue);
    query.addFilterValuesList(FilterConstants.Keys.GENDER.toString(),
        FFFilterValue.fromList(getGenderForTabPosition(tabPosition)));
    query.addFilterValuesList(
        FilterConstants.Keys.PRICE_TYPE.toString(), FFFilterValue.fromList(priceTypes));
    query.addFilterValuesList(
        FilterConstants.Keys.SALES_SEASON.toString(),
        FFFilterValue.fromList(SeasonsUtils.getSalesSeasonFiltersForPage(page)));
    // The brand's description is the first element, paired with the query to open.
    return new Pair<>(brand.getDescription(), query);
  }

  public Pair<Integer, List<Pair<Integer, List<Integer>>>> getSeasonPickerOptions(
      Constants.AppPage appPage, boolean isVipPrivateSaleEnabled, boolean isPrivateSaleEnabled) {
    // Each option pairs a string resource with the price types it filters on, in the order new
    // season, sale only, an optional private-sale entry, then all, giving three or four options.
    List<Pair<Integer, List<Integer>>> options = new ArrayList<>();

    List<Integer> newSeasonFilters = new ArrayList<>();
    newSeasonFilters.add(FilterConstants.PriceType.FULL_PRICE.value());
    options.add(new Pair<>(R.string.new_season, newSeasonFilters));

    List<Integer> saleOnlyFilters = new ArrayList<>();
    List<Integer> extraFilters = new ArrayList<>();
    // allFilters collects every price type offered by the other options, so the last option covers
    // them all.
    List<Integer> allFilters = new ArrayList<>();
    allFilters.add(FilterConstants.PriceType.FULL_PRICE.value());
    saleOnlyFilters.add(FilterConstants.PriceType.SALE.value());
    allFilters.add(FilterConstants.PriceType.SALE.value());
    options.add(new Pair<>(R.string.sale_only, saleOnlyFilters));

    int initialIndex = 0;
    // initialIndex picks the preselected option: 2 for either private-sale landing page, 1 for the
    // sale landing page, 0 otherwise; with both flags false there are three options and index 2 is
    // the all option.
    if (appPage == Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE
        || appPage == Constants.AppPage.PRIVATE_SALE_LANDING_PAGE) {
      initialIndex = 2;
    } else if (appPage == Constants.AppPage.SALE_LANDING_PAGE) {
      initialIndex = 1;
    }

    // VIP wins when both flags are set, so at most one extra option is added.
    if(isVipPrivateSaleEnabled) {
      extraFilters.add(FilterConstants.PriceType.VIP_PRIVATE_SALE.value());
      allFilters.add(FilterConstants.PriceType.VIP_PRIVATE_SALE.value());
      options.add(new Pair<>(R.string.designers_season_picker_vip_sale_only, extraFilters));
    } else if(isPrivateSaleEnabled) {
      extraFilters.add(FilterConstants.PriceType.PRIVATE_SALE.value());
      allFilters.add(FilterConstants.PriceType.PRIVATE_SALE.value());
      options.add(new Pair<>(R.string.designers_season_picker_private_sale_only, extraFilters));
    }

    options.add(new Pair<>(R.string.designers_season_picker_all, allFilters));

    return new Pair<>(initialIndex, options);
  }

  public Constants.AppPage getAppPageByDesignerPicker(int designerPickerPosition) {
    // Position 2 gives the VIP private sale landing page, which getSeasonPickerOptions preselects
    // at index 2.
    Constants.AppPage appPage;
    // Position 1 maps to the sale landing page; position 0 and anything beyond 2 map to the
    // designers page.
    switch(designerPickerPosition) {
      case 0 :
        appPage = Constants.AppPage.DESIGNERS;
        break;
      case 1 :
        appPage = Constants.AppPage.SALE_LANDING_PAGE;
        break;
      case 2 :
        appPage = Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE;
        break;
      default :
        appPage = Constants.AppPage.DESIGNERS;
    }

    return appPage;
  }

      /*
       * ==============================================================
       * Private Methods
       * ==============================================================
       */

  @WorkerThread
  private Pair<List<RecyclerItemModel>, List<Character>> buildDesignerList(
      @Nullable List<Facet> facets) {
    // models and headers grow in step: headers.get(n) is the section letter for models.get(n).
    List<RecyclerItemModel> models = new ArrayList<>();
    List<Character> headers = new ArrayList<>();
    Character currentHeader = null;

    if (facets != null) {
      for (Facet facet : facets) {
        // Only brand facets contribute; other facet types are skipped.
        if (facet.getType() != null && facet.getType().equals(Facet.Type.BRANDS)) {
          //Handle # separately
          List<RecyclerItemModel> hashTagModels = new ArrayList<>();
          List<Character> hashTagHeaders = new ArrayList<>();

          //Sort
          Collections.sort(facet.getValues(), new FacetValueNameComparator());

          // Sorting is done in place on the facet's own list, then the first value's letter seeds
          // currentHeader.
          if (facet.getValues().size() > 0) {
            currentHeader = StringUtils.getHeaderLetter(
                facet.getValues().get(0).getDescription().toUpperCase(
                    Locale.getDefault()));
          }

          for (int i = 0; i < facet.getValues().size(); i++) {
            RecyclerItemModel model = new RecyclerItemModel<>();
            model.setName(facet.getValues().get(i).getDescription());
            model.setOriginalElement(facet.getValues().get(i));

            Character nextHeader;
            // nextHeader drives the isLast flag set below: a model ends its section when it is the
            // final value or its letter differs from the next one. For Acne, Adidas, Balmain the
            // letters are A, A, B and isLast is false, true, true. The final value uses its own
            // letter, as there is no next one.
            if (i + 1 < facet.getValues().size()) {
              nextHeader = StringUtils
                  .getHeaderLetter(
                      facet.getValues().get(i + 1).getDescription().toUpperCase(
                          Locale.getDefault()));
            } else {
              nextHeader = StringUtils
                  .getHeaderLetter(
                      facet.getValues().get(i).getDescription().toUpperCase(Locale.getDefault()));
            }

            //Set islast position of current header
            model.setIsLast(
                !(i < facet.getValues().size() - 1 && (
                    currentHeader == null || currentHeader
                        .equals(nextHeader)))
            );

            // A value whose header letter is null goes into neither list; '#' entries are held
            // back so they can be appended after all lettered ones.
            if (currentHeader != null) {
              if (currentHeader == '#') {
                hashTagHeaders.add('#');
                hashTagModels.add(model);
              } else {
                headers.add(currentHeader);
                models.add(model);
              }
            }

            // The next value's letter is already computed, so it is carried forward rather than
            // recomputed.
            currentHeader = nextHeader;
          }

          // Appending here puts the '#' section after the lettered sections of each brand facet.
          models.addAll(hashTagModels);
          headers.addAll(hashTagHeaders);
        }
      }
    }

    return new Pair<>(models, headers);
  }

}
