/*
 * Keeps an editable copy of the refine manager's current search query. The fragment changes gender
 * and price-type filters on the copy, and refine pushes it back to the manager. Reads such as
 * getCurrentQueryGender and getCurrentQueryPriceTypes map the manager's query again on each call,
 * so they do not see unsaved edits. getFilterByOptions builds the price-type choices from
 * SalesRepository's sale availability.
 */
package com.raldeno.farfetchshop.features.explore.designers.refine;

import androidx.annotation.VisibleForTesting;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.repository.SalesRepository;
import com.raldeno.mappers.legacy.LegacyModelMappers;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.ui.models.FilterByOptions;

import java.util.ArrayList;
import java.util.List;

public class ExploreDesignersRefinePresenter extends BaseDataSource {

  private final SalesRepository salesRepository;

  private final RefineDesignersManager refineDesignersManager;
  /**
   * Edits from addFilterBy and onRefineGender build up here; refine is the only place they reach
   * the manager.
   */
  private final FFSearchQuery selectedQuery;

  public ExploreDesignersRefinePresenter() {
    refineDesignersManager = RefineDesignersManager.getInstance();
    salesRepository = SalesRepository.getInstance();

    selectedQuery = getCurrentQuery().copy();
  }

  public void addFilterBy(FilterByOptions options) {
    // Removing the key first makes a choice replace the previous price types instead of adding to
    // them.
    selectedQuery.removeFilterKey(FFSearchQuery.PRICE_TYPE);
    selectedQuery.addFilterValuesList(FFSearchQuery.PRICE_TYPE,
        FFFilterValue.fromList(options.values));
  }

  public FFSearchQuery getCurrentQuery() {
    // Maps the manager's query on every call, so callers always read the manager's current state.
    return LegacyModelMappers.asDTO(refineDesignersManager.getCurrentQuery(), FFSearchQuery.class);
  }

  /** The first gender value other than 2 (which goes along with women and men), or -1. */
  public int getCurrentQueryGender() {
    // Example: [2, 3] gives 3; [2] alone or an empty list gives -1.
    for (int gender : getCurrentValues(FFSearchQuery.GENDER)) {
      if (gender != 2) {
        return gender;
      }
    }
    return -1;
  }

  public List<Integer> getCurrentQueryPriceTypes() {
    return getCurrentValues(FFSearchQuery.PRICE_TYPE);
  }

  private List<Integer> getCurrentValues(String key) {
    List<Integer> values = new ArrayList<>();
    List<FFFilterValue> filterValues = getCurrentQuery().getFilterValues(key);
    // A key missing from the query gives an empty list rather than null.
    if (filterValues != null) {
      for (FFFilterValue filterValue : filterValues) {
        values.add(filterValue.getValue());
      }
    }
    return values;
  }

  /**
   * Always returns three options, in this order: current season (full price), one sale option, and
   * all. The VIP check comes first, so it wins when both private sales are available. In the VIP
   * case, all becomes [FULL_PRICE, VIP_PRIVATE_SALE, SALE].
   */
  public List<FilterByOptions> getFilterByOptions() {
    List<FilterByOptions> filterByOptions = new ArrayList<>();

    filterByOptions
        .add(new FilterByOptions(0, R.string.current_season, FilterConstants.PriceType.FULL_PRICE.value()));

    List<Integer> saleAndPrices = new ArrayList<>();
    saleAndPrices.add(FilterConstants.PriceType.FULL_PRICE.value());
    List<Integer> salePrices = new ArrayList<>();
    if (salesRepository.isVIPPrivateSaleAvailable()) {
      salePrices.add(FilterConstants.PriceType.VIP_PRIVATE_SALE.value());
      salePrices.add(FilterConstants.PriceType.SALE.value());
      filterByOptions.add(new FilterByOptions(0, R.string.designers_season_picker_vip_sale_only, salePrices));
      saleAndPrices.addAll(salePrices);
    } else if (salesRepository.isPrivateSaleAvailable()) {
      salePrices.add(FilterConstants.PriceType.PRIVATE_SALE.value());
      salePrices.add(FilterConstants.PriceType.SALE.value());
      filterByOptions.add(new FilterByOptions(0, R.string.designers_season_picker_sale_preview_only, salePrices));
      saleAndPrices.addAll(salePrices);
    } else {
      saleAndPrices.add(FilterConstants.PriceType.SALE.value());
      filterByOptions.add(new FilterByOptions(0, R.string.sale_only, FilterConstants.PriceType.SALE.value()));
    }
    filterByOptions.add(new FilterByOptions(0, R.string.designers_season_picker_all, saleAndPrices));

    return filterByOptions;
  }

  @VisibleForTesting
  public FFSearchQuery getSelectedQuery() {
    return selectedQuery;
  }

  public void onRefineGender(int gender) {
    // Example: 0 gives [0, 2], 1 gives [1, 2], and 3 gives [3] alone, matching
    // getCurrentQueryGender, which skips 2.
    selectedQuery.removeFilterKey(FFSearchQuery.GENDER);
    selectedQuery.addFilterValue(FFSearchQuery.GENDER, new FFFilterValue(gender));
    if(gender != 3) {
      selectedQuery.addFilterValue(FFSearchQuery.GENDER, new FFFilterValue(2));
    }
  }

  public FFSearchQuery refine() {
    // The manager gets a mapped copy of the data model type, while the fragment gets the same
    // selectedQuery object back to put in its result bundle.
    refineDesignersManager.init(LegacyModelMappers.asDTO(selectedQuery, com.raldeno.data.model.search.FFSearchQuery.class));
    return selectedQuery;
  }
}
