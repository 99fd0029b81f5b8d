/*
 * Top-level refine screen. It offers a sort choice and a list of filter cells, and each cell opens
 * the refine screen for its filter type. Sort changes are written straight into RefineManager's
 * current query, without starting a search. Clear searches again with the original query. Each
 * list emitted by the new-filters stream rebuilds the cells, syncs the sort radio button and
 * updates Clear, which is enabled only when the current query differs from the original one.
 */
package com.raldeno.farfetchshop.fragments.refine;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.raldeno.branding.FFbListCell;
import com.raldeno.cms.models.menu.Destination;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.refine.BaseRefinePresenter;
import com.raldeno.farfetchshop.fragments.refine.implementations.Refine90MDFragment;
import com.raldeno.farfetchshop.fragments.refine.implementations.RefineAttributeFragment;
import com.raldeno.farfetchshop.fragments.refine.implementations.RefineCategoryFragment;
import com.raldeno.farfetchshop.fragments.refine.implementations.RefineColorsFragment;
import com.raldeno.farfetchshop.fragments.refine.implementations.RefineDesignersFragment;
import com.raldeno.farfetchshop.fragments.refine.implementations.RefinePriceFragment;
import com.raldeno.farfetchshop.fragments.refine.implementations.RefineSameDayFragment;
import com.raldeno.farfetchshop.fragments.refine.implementations.RefineShippingFromFragment;
import com.raldeno.farfetchshop.fragments.refine.implementations.RefineSizesFragment;
import com.raldeno.farfetchshop.fragments.refine.implementations.SaleDiscountFragment;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.SortConstants;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

public class RefineMainFragment extends BaseRefineFragment<BaseRefinePresenter> {

    public static final String TAG = "RefineMainFragment";

    private RadioGroup sortRadioGroup;
    private LinearLayout filterOptionsContainer;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public RefineMainFragment() {
    }

    public static RefineMainFragment newInstance() {
        return new RefineMainFragment();
    }

    /**
     * With no original query, Clear is disabled. Otherwise it is enabled whenever the current query
     * differs from it.
     */
    private void updateClearButton() {
        // Whenever filters changes, the currentSearchQuery does too. So, we can use it to update the enabling of clearButton
        FFSearchQuery originalSearchQuery = RefineManager.getInstance().getLegacyOriginalSearchQuery();
        // Both the sort listener and onRefineNewFilters call this method, so Clear follows sort
        // changes as well as filter changes.
        mClearButton.setEnabled(originalSearchQuery != null && !originalSearchQuery.equals(RefineManager.getInstance().getLegacyCurrentSearchQuery()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClearButtonClickListener() {
        // Here mClear is reset only by onRefineError.
        mClear = true;

        if (getActivityCallback() != null && mDataSource != null) {
            showMainLoading(true);
            // Clearing means searching with the original query held by RefineManager. Nothing
            // happens if either the activity callback or the presenter is missing.
            mDataSource.searchProductsWithParameters(RefineManager.getInstance().getLegacyOriginalSearchQuery());
        }
    }

    @Override
    public void onRefineError(RequestError error) {
        super.onRefineError(error);

        // The flag is reset after the base class has reloaded the filters and passed the error to
        // the presenter.
        mClear = false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRefineNewFilters(List<FFFilter> newFilters) {
        // This repeats the sort sync from onViewCreated, but it calls equals on the criteria, so
        // the current query's criteria must not be null. When check() changes the selection, the
        // listener set in onViewCreated fires and writes the sort back into the query. An unknown
        // criteria leaves the radio group unchanged.
        if (mActivityCallback != null) {
            // Check the current filter
            if (RefineManager.getInstance().getLegacyCurrentSearchQuery().getSortCriteria().equals(FFSearchQuery.RANKING_AND_DEPARTMENT)
                    || RefineManager.getInstance().getLegacyCurrentSearchQuery().getSortCriteria().equals(FFSearchQuery.RANKING)) {
                sortRadioGroup.check(R.id.refine_sort_by_our_picks);
            } else if (RefineManager.getInstance().getLegacyCurrentSearchQuery().getSortCriteria().equals(FFSearchQuery.NEW_ITEMS)) {
                sortRadioGroup.check(R.id.refine_sort_by_new_items);
            } else if (RefineManager.getInstance().getLegacyCurrentSearchQuery().getSortCriteria().equals(FFSearchQuery.PRICE)) {
                if (RefineManager.getInstance().getLegacyCurrentSearchQuery().getSortDirection() == SortConstants.Directions.ASC) {
                    sortRadioGroup.check(R.id.refine_sort_by_price_low_first);
                } else {
                    sortRadioGroup.check(R.id.refine_sort_by_price_high_first);
                }
            }

            // The cells are rebuilt from scratch on every emission, so cells for filters that no
            // longer exist disappear.
            filterOptionsContainer.removeAllViews();

            if (newFilters != null) {
                for (int i = 0; i < newFilters.size(); i++) {
                    final FFFilter filter = newFilters.get(i);

                    FFbListCell ffbListCell = new FFbListCell(getContext());
                    ffbListCell.showChevron();

                    View.OnClickListener onClickListener = null;
                    String text = null;

                    // Each type gets a label and a click handler. The handler adds that type's
                    // fragment for this filter, and only while an activity callback exists.
                    switch (filter.getType()) {
                        case COLORS:
                            text = getString(R.string.colors);
                            onClickListener = v -> {
                                if (getActivityCallback() != null) {
                                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, RefineColorsFragment.newInstance((filter)), "RefineColorsFragment"));
                                }
                            };
                            break;

                        case BRANDS:
                            text = getString(R.string.designers);
                            onClickListener = v -> {
                                if (getActivityCallback() != null) {
                                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, RefineDesignersFragment.newInstance((filter)), "RefineDesignersFragment"));
                                }
                            };
                            break;

                        case SIZES:
                            text = getString(R.string.sizes);
                            onClickListener = v -> {
                                if (getActivityCallback() != null) {
                                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, RefineSizesFragment.newInstance((filter)), "RefineSizesFragment"));
                                }
                            };
                            break;

                        case PRICE:
                            text = getString(R.string.price_range);
                            onClickListener = v -> {
                                if (getActivityCallback() != null) {
                                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, RefinePriceFragment.newInstance((filter)), "RefinePriceFragment"));
                                }
                            };
                            break;

                        case CATEGORIES:
                            text = getString(R.string.categories);
                            onClickListener = v -> {
                                if (getActivityCallback() != null) {
                                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, RefineCategoryFragment.newInstance((filter)), "RefineCategoryFragment"));
                                }
                            };
                            break;

                        case ATTRIBUTES:
                            // Attribute cells use the filter's own description as their label
                            // rather than a string resource.
                            text = filter.getFilterDescription();
                            onClickListener = v -> {
                                if (getActivityCallback() != null) {
                                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, RefineAttributeFragment.newInstance((filter)), "RefineAttributeFragment"));
                                }
                            };
                            break;

                        case NINETYMINUTESDELIVERY:
                            // Outside 90-minute-delivery countries there is no break, so control
                            // falls into default. The cell is then added with null text and no
                            // click handler.
                            if (LocalizationManager.getInstance().is90MDCountry()) {

                                text = getString(R.string.delivery90m_dialog_title);
                                onClickListener = v -> {
                                    if (getActivityCallback() != null) {
                                        executeFragOperation(new FragOperation(FragOperation.OP.ADD, Refine90MDFragment.newInstance((filter)), "Refine90MDFragment"));
                                    }
                                };
                                break;
                            }

                        default:
                            // The default case also covers any type not listed here, and its break
                            // stops it from falling into SHIPPING_FROM.
                            onClickListener = null;
                            break;

                        case SHIPPING_FROM:
                            text = getString(R.string.refine_origin);
                            onClickListener = v -> {
                                if (getActivityCallback() != null) {
                                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, RefineShippingFromFragment.newInstance((filter)), "RefineShippingFromFragment"));
                                }
                            };
                            break;

                        case SAMEDAYDELIVERY:
                            text = getString(R.string.same_day_delivery_label);
                            onClickListener = v -> {
                                if (getActivityCallback() != null) {
                                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, RefineSameDayFragment.newInstance((filter)), "RefineSameDayFragment"));
                                }
                            };
                            break;

                        case DISCOUNT:
                            text = getString(R.string.sale_discount_filter_label);
                            onClickListener = v -> {
                                if (getActivityCallback() != null) {
                                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, SaleDiscountFragment.newInstance((filter)), "SaleDiscount"));
                                }
                            };
                            break;
                    }

                    ffbListCell.setText(text);
                    ffbListCell.setOnClickListener(onClickListener);
                    // The auxiliary text is value_in_parenthesis formatted with the count, then a
                    // space, then the selection text. Colors and discount build that text with a
                    // Context; other types use getSelectedFilterValuesText(). With 2 selected
                    // values, the string is formatted with "2". Cells with no selection get no
                    // auxiliary text.
                    if (filter.getSelectFiltersCount() > 0) {
                        String value = getString(R.string.value_in_parenthesis) + " ";
                        ffbListCell.setAuxiliarText((filter.getType().equals(Facet.Type.COLORS)) ? String.format(value, String.valueOf(filter.getSelectFiltersCount())) + filter.getSelectedColorsFilterValuesText(getContext()) :
                                (filter.getType().equals(Facet.Type.DISCOUNT)) ? String.format(value, String.valueOf(filter.getSelectFiltersCount())) + filter.getDiscountFilterValuesText(getContext()) :
                                        String.format(value, String.valueOf(filter.getSelectFiltersCount())) + filter.getSelectedFilterValuesText());
                    }

                    filterOptionsContainer.addView(ffbListCell);
                }

                // A plain cell with no label is appended after the filter cells. It is added even
                // when the list is empty.
                filterOptionsContainer.addView(new FFbListCell(getContext()));

                // Clear is updated only when a non-null list arrives.
                updateClearButton();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views are looked up after super.onViewCreated, which has already assigned
        // mClearButton.
        sortRadioGroup = (RadioGroup) view.findViewById(R.id.refine_sort_by_radio_group);
        filterOptionsContainer = (LinearLayout) view.findViewById(R.id.refine_filter_options_container);

        // Replaces the base label with clear_all. Clear stays disabled until updateClearButton
        // runs.
        mClearButton.setText(getString(R.string.clear_all));
        mClearButton.setEnabled(false);

        // RefineManager must already hold a current query. A null sort criteria matches none of
        // the checks below, so no radio button is checked.
        String sortCriteria = RefineManager.getInstance().getLegacyCurrentSearchQuery().getSortCriteria();
        SortConstants.Directions sortDirection = RefineManager.getInstance().getLegacyCurrentSearchQuery().getSortDirection();

        if (FFSearchQuery.RANKING_AND_DEPARTMENT.equals(sortCriteria) || FFSearchQuery.RANKING.equals(sortCriteria)) {
            sortRadioGroup.check(R.id.refine_sort_by_our_picks);
        } else if (FFSearchQuery.NEW_ITEMS.equals(sortCriteria)) {
            sortRadioGroup.check(R.id.refine_sort_by_new_items);
        } else if (FFSearchQuery.PRICE.equals(sortCriteria)) {
            if (sortDirection == SortConstants.Directions.ASC) {
                sortRadioGroup.check(R.id.refine_sort_by_price_low_first);
            } else {
                sortRadioGroup.check(R.id.refine_sort_by_price_high_first);
            }
        }

        // Each choice changes the current query object held by RefineManager in place. No search
        // starts and the results count is not refreshed here.
        sortRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.refine_sort_by_new_items:
                    RefineManager.getInstance().getLegacyCurrentSearchQuery().setSortCriteria(FFSearchQuery.NEW_ITEMS);
                    break;

                case R.id.refine_sort_by_our_picks:
                    // Our picks uses RANKING when the original query has SET filter values, and
                    // RANKING_AND_DEPARTMENT otherwise. With no original query, the sort is left
                    // unchanged.
                    FFSearchQuery originalSearchQuery = RefineManager.getInstance().getLegacyOriginalSearchQuery();
                    if (originalSearchQuery != null) {
                        // Check if the ORIGINAL filters contains a SET
                        if (originalSearchQuery.getFilterValues(Destination.Type.SET.toString()) != null) {
                            RefineManager.getInstance().getLegacyCurrentSearchQuery().setSortCriteria(FFSearchQuery.RANKING);
                        } else {
                            RefineManager.getInstance().getLegacyCurrentSearchQuery().setSortCriteria(FFSearchQuery.RANKING_AND_DEPARTMENT);
                        }
                    }

                    break;

                case R.id.refine_sort_by_price_high_first:
                    // The price options set both criteria and direction. The other options leave
                    // the previous direction in the query.
                    RefineManager.getInstance().getLegacyCurrentSearchQuery().setSortCriteria(FFSearchQuery.PRICE);
                    RefineManager.getInstance().getLegacyCurrentSearchQuery().setSortDirection(SortConstants.Directions.DESC);
                    break;

                case R.id.refine_sort_by_price_low_first:
                    RefineManager.getInstance().getLegacyCurrentSearchQuery().setSortCriteria(FFSearchQuery.PRICE);
                    RefineManager.getInstance().getLegacyCurrentSearchQuery().setSortDirection(SortConstants.Directions.ASC);
                    break;
            }

            updateClearButton();
        });

        // super.onViewCreated has already subscribed to the new-filters stream before this load
        // starts.
        loadAvailableFilters();
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_refine_main;
    }
}
