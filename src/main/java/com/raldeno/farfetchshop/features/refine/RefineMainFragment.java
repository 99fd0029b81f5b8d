/*
 * Drives the main refine screen: a sort radio group plus one list cell per available filter facet,
 * rebuilt from RefineManager. Picking a sort option writes a single SORT value into the current
 * search query held by mDataSource. Tapping a facet cell goes through FilterClickListener, whose
 * integer code selects the navigation direction, and navigateToFilter tracks and navigates.
 * Clear-all asks RefineManager for a cleared query, runs a search with it and re-renders the
 * cells. onViewCreated must bind sortRadioGroup and filterContainer before onRefineNewFilters
 * runs, since that method uses both without null checks.
 */
package com.raldeno.farfetchshop.features.refine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.raldeno.branding.ds.widgets.DSListCell;
import com.raldeno.common.extensions.FragmentExtensionsKt;
import com.raldeno.data.extensions.FFFilterValueExtensionsKt;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.domainmodels.search.facet.Facet;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.sdk.models.search.FilterConstantsDTO;
import com.raldeno.sdk.models.search.SortConstantsDTO;
import com.raldeno.toolkit.rx.RxResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class RefineMainFragment extends BaseRefineFragment<BaseRefinePresenter> {
    /**
     * Joined with SORT_DIRECTION into the tracking label "sortCriteria, sortDirection" each time
     * the sort selection changes.
     */
    public static final String SORT_CRITERIA = "sortCriteria";
    public static final String SORT_DIRECTION = "sortDirection";
    public static final String TAG = "RefineMainFragment";
    /**
     * Screen name sent to trackApplyFilter when results are shown from this screen.
     */
    public static final String REFINE_DEFAULT_NAME = "refineScreen";
    /**
     * Tracking name used for the BRANDS facet in place of the enum's own name.
     */
    public static final String BRAND_FILTER_NAME = "designer";
    /**
     * Bound in onViewCreated and null before it; both are public and mutable.
     */
    public RadioGroup sortRadioGroup;
    public LinearLayout filterContainer;

    @Override
    public int getResourceLayout() {
        return R.layout.content_refine_main;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the transition is in place before the view is created.
        FragmentExtensionsKt.setEnterMaterialSharedAxisXTransition(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sortRadioGroup = view.findViewById(R.id.refine_sort_by_radio_group);
        filterContainer = view.findViewById(R.id.refine_filter_options_container);
        // The clear button starts disabled; onRefineNewFilters enables it once any facet has
        // selected values.
        mClearButton.setText(getString(R.string.clear_all));
        mClearButton.setEnabled(false);
        // Maps the stored sort criteria to a radio button. RANKING and REQUEST_PRODUCTS_IDS both
        // map to "our picks", and an unknown value leaves nothing checked. This check runs before
        // the listener is attached, so it neither tracks nor rewrites the query.
        String currentSortCriteria = mDataSource.getSortCriteria();
        if (SortConstantsDTO.Keys.RANKING.toString().equals(currentSortCriteria) ||
                SortConstantsDTO.Keys.REQUEST_PRODUCTS_IDS.toString().equals(currentSortCriteria)) {
            sortRadioGroup.check(R.id.refine_sort_by_our_picks);
        } else if (SortConstantsDTO.Keys.NEW_ITEMS.toString().equals(currentSortCriteria)) {
            sortRadioGroup.check(R.id.refine_sort_by_new_items);
        } else if (SortConstantsDTO.Keys.PRICE_ASC.toString().equals(currentSortCriteria)) {
            sortRadioGroup.check(R.id.refine_sort_by_price_low_first);
        } else if (SortConstantsDTO.Keys.PRICE_DESC.toString().equals(currentSortCriteria)) {
            sortRadioGroup.check(R.id.refine_sort_by_price_high_first);
        }

        // Writes the chosen sort option into the current search query
        sortRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Every selection change is tracked as opening the sort filter, whichever option was
            // picked.
            mDataSource.trackOpenFilter(SORT_CRITERIA + ", " + SORT_DIRECTION);
            // RANKING is the fallback when the checked id matches none of the four buttons.
            String sortValue = SortConstantsDTO.Keys.RANKING.toString();
            if (checkedId == R.id.refine_sort_by_our_picks) {
                // "Our picks" restores the original query's sort. If the first SORT value there
                // equals REQUEST_PRODUCTS_IDS, that value is kept; any other value, such as
                // NEW_ITEMS, becomes RANKING. With no original query, RANKING stays.
                FFSearchQuery ffSearchQuery = mDataSource.getRefineOriginalSearchQuery();
                if (ffSearchQuery != null) {
                    List<FFFilterValue> filterValues =
                            ffSearchQuery.getFilterValues(FilterConstantsDTO.Keys.SORT.toString());
                    if (filterValues != null && !filterValues.isEmpty()) {
                        Optional<FFFilterValue> optNewValue = filterValues.stream().findFirst();
                        if (optNewValue.isPresent()) {
                            sortValue = optNewValue.get().getQueryValue();
                        }
                    }
                    if (sortValue.equals(SortConstantsDTO.Keys.REQUEST_PRODUCTS_IDS.toString())) {
                        sortValue = SortConstantsDTO.Keys.REQUEST_PRODUCTS_IDS.toString();
                    } else {
                        sortValue = SortConstantsDTO.Keys.RANKING.toString();
                    }
                }
            } else if (checkedId == R.id.refine_sort_by_new_items) {
                sortValue = SortConstantsDTO.Keys.NEW_ITEMS.toString();
            } else if (checkedId == R.id.refine_sort_by_price_low_first) {
                sortValue = SortConstantsDTO.Keys.PRICE_ASC.toString();
            } else if (checkedId == R.id.refine_sort_by_price_high_first) {
                sortValue = SortConstantsDTO.Keys.PRICE_DESC.toString();
            }

            String sortKey = FilterConstantsDTO.Keys.SORT.toString();
            // A one-element list replaces whatever sort values the query held, so exactly one sort
            // applies.
            final List<FFFilterValue> sortList = Collections.singletonList(new FFFilterValue(sortValue));
            // The sort is only written when a current query exists; otherwise the selection
            // changes only the UI.
            if (mDataSource.getRefineCurrentSearchQuery() != null) {
                mDataSource.getRefineCurrentSearchQuery().setFilterValuesList(sortKey, sortList);
            }
        });


        // The data source is initialised with the current query only when one exists.
        FFSearchQuery currentQuery = mDataSource.getRefineCurrentSearchQuery();
        if (null != currentQuery) {
            mDataSource.onCreate(currentQuery);
        }
        updateShowResultsCTA();
        // The first render uses the filters RefineManager currently holds.
        onRefineNewFilters(RefineManager.getAvailableFilters());
    }

    @Override
    public void onShowResultsClick() {
        // Tracking happens before the base class handles the click.
        mDataSource.trackApplyFilter(REFINE_DEFAULT_NAME);
        super.onShowResultsClick();
    }

    @Override
    public void onClearButtonClickListener() {
        // Disabled before the early returns, so the button stays off even when clearing is
        // skipped; only onRefineNewFilters turns it back on.
        mClearButton.setEnabled(false);
        if (this.getActivityCallback() == null || mDataSource == null) return;

        // RefineManager returns the cleared query; null aborts without searching.
        FFSearchQuery refineSearchQuery = RefineManager.clearFilters();
        if (refineSearchQuery == null) return;

        // Searches with the cleared query. The loading item is prepended after compose, so it does
        // not pass through that transformation. The subscriber ignores each result's content, so
        // it posts the cleared query and re-renders for every item it receives, including that
        // leading loading item.
        addDisposable(mDataSource
                .searchProductsWithParameters(refineSearchQuery)
                .compose(applyTransformationAndBind())
                .startWithItem(RxResult.loading())
                .subscribe(result -> {
                    RefineManager.postCurrentSearchQuery(refineSearchQuery);
                    onRefineNewFilters(RefineManager.getAvailableFilters());
                }));
        // Runs right away, before the search emits anything.
        mDataSource.onFilterModified();
    }

    @Override
    public void onRefineNewFilters(List<FilterUIModel> filters) {
        mDataSource.getRefineCurrentSearchQuery();

        // Re-syncs the radio group with the stored sort. The listener is attached by now, so a
        // check that changes the selection also tracks and rewrites the query's sort.
        String currentSortCriteria = mDataSource.getSortCriteria();
        if (SortConstantsDTO.Keys.RANKING.toString().equals(currentSortCriteria) ||
                SortConstantsDTO.Keys.REQUEST_PRODUCTS_IDS.toString().equals(currentSortCriteria)) {
            sortRadioGroup.check(R.id.refine_sort_by_our_picks);
        } else if (SortConstantsDTO.Keys.NEW_ITEMS.toString().equals(currentSortCriteria)) {
            sortRadioGroup.check(R.id.refine_sort_by_new_items);
        } else if (SortConstantsDTO.Keys.PRICE_ASC.toString().equals(currentSortCriteria)) {
            sortRadioGroup.check(R.id.refine_sort_by_price_low_first);
        } else if (SortConstantsDTO.Keys.PRICE_DESC.toString().equals(currentSortCriteria)) {
            sortRadioGroup.check(R.id.refine_sort_by_price_high_first);
        }

        // Cleared before the null check, so null filters leave an empty container.
        filterContainer.removeAllViews();
        if (filters == null) {
            return;
        }

        ArrayList<FilterUIModel> refineFilters = new ArrayList<>(filters);
        for (FilterUIModel filterUIModel : refineFilters) {
            // Without a context no cell can be built, so each facet is skipped.
            if (getContext() == null) {
                continue;
            }
            String cellText = null;
            View.OnClickListener listener = null;
            DSListCell listViewCell = new DSListCell(getContext());
            // Each facet type gets a label and the integer code that FilterClickListener.onClick
            // turns into a destination. A type not listed here leaves the text and listener null,
            // so its cell shows no label and ignores taps.
            switch (filterUIModel.getType()) {
                case DISCOUNT:
                    cellText = getString(R.string.sale_discount_filter_label);
                    listener = new FilterClickListener(this, filterUIModel, 0);
                    break;
                case PRICE:
                    cellText = getString(R.string.price_range);
                    listener = new FilterClickListener(this, filterUIModel, 5);
                    break;
                case CATEGORIES:
                    cellText = getString(R.string.categories);
                    listener = new FilterClickListener(this, filterUIModel, 6);
                    break;
                case ATTRIBUTES:
                    // Attribute facets use the model's own description rather than a fixed string.
                    cellText = filterUIModel.getFilterDescription();
                    listener = new FilterClickListener(this, filterUIModel, 7);
                    break;
                case SIZES:
                    cellText = getString(R.string.sizes);
                    listener = new FilterClickListener(this, filterUIModel, 4);
                    break;
                // Shares the "sizes" label with SIZES but opens the multi-size-category screen
                // (code 3, not 4).
                case SIZES_BY_CATEGORY:
                    cellText = getString(R.string.sizes);
                    listener = new FilterClickListener(this, filterUIModel, 3);
                    break;
                case COLORS:
                    cellText = getString(R.string.colors);
                    listener = new FilterClickListener(this, filterUIModel, 1);
                    break;
                case BRANDS:
                    cellText = getString(R.string.designers);
                    listener = new FilterClickListener(this, filterUIModel, 2);
                    break;
                case SHIPPING_FROM:
                    cellText = getString(R.string.refine_origin);
                    listener = new FilterClickListener(this, filterUIModel, 8);
                    break;
            }
            listViewCell.setCellText(cellText);
            listViewCell.setOnClickListener(listener);


            // -1 marks "no main category" so one branch can choose between the two fetch variants.
            Integer mainCategory = RefineManager.getMainCategoryBeingShown();
            if (null == mainCategory) {
                mainCategory = -1;
            }

            ArrayList<Object> facetFilterList = new ArrayList<>();
            // With a main category, selections are fetched for that category as a string, for
            // example 42 is passed as "42".
            if (mainCategory != -1) {
                facetFilterList.addAll(filterUIModel.fetchSelectedFiltersForDisplay(String.valueOf(mainCategory)));
            } else {
                facetFilterList.addAll(filterUIModel.fetchSelectedFiltersForDisplay());
            }
            // Any facet with selections enables clear-all. Nothing in this loop disables it again.
            if (!facetFilterList.isEmpty()) {
                mClearButton.setEnabled(true);
                // The auxiliary text is the selected count formatted through value_in_parenthesis
                // plus a space, followed by a values summary. Colours and discounts have their own
                // summary methods; every other type uses the generic one.
                String filterCounterText = String.format(getString(R.string.value_in_parenthesis) + " ",
                        filterUIModel.getSelectFiltersCount());

                if (filterUIModel.getType().equals(Facet.Type.COLORS)) {
                    filterCounterText += filterUIModel.getSelectedColorsFilterValuesText();
                } else if (filterUIModel.getType().equals(Facet.Type.DISCOUNT)) {
                    filterCounterText += filterUIModel.getDiscountFilterValuesText();
                } else {
                    filterCounterText += filterUIModel.getSelectedFilterValuesText();
                }

                listViewCell.setAuxiliaryText(filterCounterText);
            }
            filterContainer.addView(listViewCell);
        }

        // A trailing empty cell is appended after the facet cells whenever a context exists.
        if (getContext() != null) {
            DSListCell listViewCell = new DSListCell(getContext());
            filterContainer.addView(listViewCell);
        }

        // Called on every render, including renders triggered by clear-all.
        mDataSource.onFilterModified();
    }

    public final void navigateToFilter(Facet.Type filterType, NavDirections action) {
        // BRANDS is tracked as "designer"; every other type uses its enum name with the first
        // character lowercased before tracking.
        String facetName = filterType == Facet.Type.BRANDS ? BRAND_FILTER_NAME : filterType.toString();
        mDataSource.trackOpenFilter(FFFilterValueExtensionsKt.toLowerCaseFirstChar(facetName));
        FragmentExtensionsKt.navigateTo(this, action);
    }

    /**
     * Holds a strong reference to the fragment. The code was chosen in onRefineNewFilters and must
     * stay in step with the cases below.
     */
    private static class FilterClickListener implements View.OnClickListener {
        private final RefineMainFragment fragment;
        private final FilterUIModel filterUIModel;
        private final int checkedId;

        public FilterClickListener(RefineMainFragment fragment, FilterUIModel filterUIModel, int checkedId) {
            this.fragment = fragment;
            this.filterUIModel = filterUIModel;
            this.checkedId = checkedId;
        }

        @Override
        public void onClick(View v) {
            switch (checkedId) {
                case 1:
                    fragment.navigateToFilter(Facet.Type.COLORS,
                            RefineMainFragmentDirections.openRefineColors(filterUIModel));
                    break;
                case 2:
                    fragment.navigateToFilter(Facet.Type.BRANDS, RefineMainFragmentDirections.openRefineBrands(filterUIModel));
                    break;
                case 3:
                    fragment.navigateToFilter(Facet.Type.SIZES_BY_CATEGORY,
                            RefineMainFragmentDirections.openRefineMultiSizeCategory(filterUIModel));
                    break;
                case 4:
                    // Sizes opens with a null second argument, and categories below open with -1
                    // and null.
                    fragment.navigateToFilter(Facet.Type.SIZES, RefineMainFragmentDirections.openRefineSizes(filterUIModel, null));
                    break;
                case 5:
                    fragment.navigateToFilter(Facet.Type.PRICE, RefineMainFragmentDirections.openRefinePrice(filterUIModel));
                    break;
                case 6:
                    fragment.navigateToFilter(Facet.Type.CATEGORIES, RefineMainFragmentDirections.openRefineCategory(filterUIModel, -1, null));
                    break;
                case 7:
                    fragment.navigateToFilter(Facet.Type.ATTRIBUTES, RefineMainFragmentDirections.openRefineAttribute(filterUIModel));
                    break;
                case 8:
                    fragment.navigateToFilter(Facet.Type.SHIPPING_FROM, RefineMainFragmentDirections.openRefineShippingFrom(filterUIModel));
                    break;
                // Code 0 and any unknown code both open the sale-discount screen.
                case 0:
                default:
                    fragment.navigateToFilter(Facet.Type.DISCOUNT, RefineMainFragmentDirections.openSaleDiscountFragment(filterUIModel));
                    break;
            }
        }
    }
}
