/*
 * Designers refine screen: a searchable, fast-scrolling list with sticky headers, plus a flexbox
 * strip of chips for the designers already selected. onViewCreated swaps in a sticky-header
 * adapter and wires the strip. The strip's toggle button switches between two ConstraintSets and
 * is shown only when the chips wrap onto more than one line. Typing in the search box re-filters
 * the list through the data source; the watcher is created in onActivityCreated, attached in
 * onResume and detached in onStop. Whenever values arrive or selections change, the strip is
 * rebuilt from the data source's selected filters, and tapping a chip deselects that designer.
 */
package com.raldeno.farfetchshop.fragments.refine.implementations;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeno.branding.FFbSelectDesigner;
import com.raldeno.branding.widgets.FFbSearchView;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.refine.RefineDesignersPresenter;
import com.raldeno.farfetchshop.fragments.refine.RefineSingleListFragment;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.branding.utils.TextWatcherAdapter;
import com.raldeno.farfetchshop.views.adapters.filters.FiltersWithStickyHeaderAdapter;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FastScroller;
import com.google.android.flexbox.FlexboxLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;
import java.util.Map;

public class RefineDesignersFragment extends RefineSingleListFragment<RefineDesignersPresenter> {
    public static final String TAG = RefineDesignersFragment.class.getSimpleName();

    private EditText searchInput;
    private TextWatcher searchTextWatcher;
    /**
     * Snapshot of the strip's constraints as inflated, used to return to the collapsed
     * arrangement.
     */
    private ConstraintSet collapsedConstraints;
    private FlexboxLayout selectedDesignersLayout;
    private ConstraintLayout collapsedLayout;
    private TextView selectedDesignersButton;
    /**
     * Read by the toggle button: while true, the next tap applies the expanded constraints. It
     * starts true, and collapseSelectedDesigners resets it to true.
     */
    private boolean expanded = true;

    public static RefineDesignersFragment newInstance(FFFilter filter) {
        RefineDesignersFragment fragment = new RefineDesignersFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("FILTER", filter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        searchTextWatcher = new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Replaces the list items with the data source's designers matching the typed
                // text, then reloads the available filters.
                mAdapter.setItems(mDataSource.filterDesigners(charSequence.toString()));
                loadAvailableFilters();
            }
        };
    }

    @Override
    public void onClearButtonClickListener() {
        super.onClearButtonClickListener();
        // After clearing, the strip snaps back to its collapsed constraints.
        collapseSelectedDesigners();
    }

    private void collapseSelectedDesigners() {

        // Animates the constraint change that follows on the strip.
        TransitionManager.beginDelayedTransition(collapsedLayout);
        collapsedConstraints.applyTo(collapsedLayout);
        setExpandButtonState(R.string.show_more, R.drawable.ffb_ic_collapse_arrow_black_24);
        // The global layout listener in onViewCreated shows the toggle again once the chips wrap
        // past one line.
        selectedDesignersButton.setVisibility(View.GONE);

        expanded = true;
    }

    @Override
    public void onRefineNewFilters(List<FFFilter> filters) {
        super.onRefineNewFilters(filters);

        if (mDataSource != null && mDataSource.getSelectedFilters() != null)
            showSelectedDesigners(mDataSource.getSelectedFilters());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchInput != null && searchTextWatcher != null) {
            // Removing before adding keeps a single copy of the watcher, since TextView accepts
            // the same listener more than once.
            searchInput.removeTextChangedListener(searchTextWatcher);
            searchInput.addTextChangedListener(searchTextWatcher);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // With the watcher detached, text changes while the fragment is stopped do not re-filter
        // the list.
        if (searchInput != null && searchTextWatcher != null)
            searchInput.removeTextChangedListener(searchTextWatcher);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Replaces the plain adapter built by super.onViewCreated; the setAdapter call below makes
        // this one active.
        mAdapter = new FiltersWithStickyHeaderAdapter(getContext(), mGlideRequest);
        mAdapter.setRecyclerItemClickListener(this);
        mAdapter.setHasStableIds(false);

        FastScroller fastScroller = view.findViewById(R.id.explore_designers_fast_scroller);
        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setViewsToUse(R.layout.fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_bubble_text, R.id.fastscroller_handle);

        mRecyclerView.setAdapter(mAdapter);
        // The sticky header decoration is added alongside the divider decoration that the base
        // class already attached.
        mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));

        // Returning false leaves the touch to the RecyclerView for scrolling; the listener only
        // hides the keyboard.
        mRecyclerView.setOnTouchListener((v, event) -> {
            showKeyBoard(false);
            return false;
        });

        FFbSearchView searchView = view.findViewById(R.id.explore_designers_search_view);
        searchInput = searchView.getSearchInputText();

        collapsedLayout = view.findViewById(R.id.designers_collapsed);
        selectedDesignersLayout = collapsedLayout.findViewById(R.id.refine_flexbox);
        selectedDesignersButton = collapsedLayout.findViewById(R.id.refine_designers_selected_designers_button);

        collapsedConstraints = new ConstraintSet();
        // clone copies the constraints the strip currently has from the inflated layout.
        collapsedConstraints.clone(collapsedLayout);

        ConstraintSet expandedConstraints = new ConstraintSet();
        // Only the constraints of the expanded layout resource are read; its views are not
        // inflated.
        expandedConstraints.clone(getContext(), R.layout.refine_designers_expanded_layout);

        // Toggles between the collapsed and the expanded list of selected designers
        selectedDesignersButton.setOnClickListener(button -> {
            ConstraintSet applyConstraintSet = expandedConstraints;
            TransitionManager.beginDelayedTransition(collapsedLayout);
            // Trace: on the first tap expanded is true, so the label becomes show_less, the
            // expanded set is applied and the flag flips to false. The next tap shows show_more,
            // applies the collapsed set and sets the flag back to true.
            if (expanded)
                setExpandButtonState(R.string.show_less, R.drawable.ffb_ic_expanded_arrow);
            else {
                setExpandButtonState(R.string.show_more, R.drawable.ffb_ic_collapse_arrow_black_24);
                applyConstraintSet = collapsedConstraints;
            }
            applyConstraintSet.applyTo(collapsedLayout);
            expanded = !expanded;
        });

        // Runs on every layout pass. For example, chips wrapped onto two flex lines show the
        // toggle, and a single line hides it.
        selectedDesignersLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (selectedDesignersLayout == null)
                return;
            int linesCount = selectedDesignersLayout.getFlexLinesInternal().size();
            selectedDesignersButton.setVisibility(linesCount > 1 ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void setAvailableFilterValues(Map<FFFilterValue, List<FFFilterValue>> availableFilterValuesByCategory) {
        // Shows the list even when the map is null, unlike the base method, which only shows it
        // for a non-null map.
        mRecyclerView.setVisibility(View.VISIBLE);
        if (mDataSource != null && mDataSource.getSelectedFilters() != null)
            showSelectedDesigners(mDataSource.getSelectedFilters());
        super.setAvailableFilterValues(availableFilterValuesByCategory);
    }

    private void showSelectedDesigners(List<FFFilterValue> designers) {
        // Clearing first prevents duplicate chips when the strip is rebuilt repeatedly.
        selectedDesignersLayout.removeAllViews();
        for (FFFilterValue designer : designers) {
            // Each selected value is flagged selected and available before its chip is created.
            designer.setIsSelected(true);
            designer.setIsAvailable(true);
            View designerView = createDesignerView(designer);
            selectedDesignersLayout.addView(designerView);
        }
        // The whole strip is hidden when nothing is selected.
        collapsedLayout.setVisibility(designers.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void setExpandButtonState(@StringRes int labelId, @DrawableRes int iconId) {
        selectedDesignersButton.setText(labelId);
        selectedDesignersButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconId, 0);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_refine_designers;
    }

    private View createDesignerView(FFFilterValue designer) {
        FFbSelectDesigner view = new FFbSelectDesigner(getContext());
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same spacing is used for the bottom and right margins, so the chips are evenly
        // spaced in both directions.
        layoutParams.bottomMargin = layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.spacing_S);
        view.setLayoutParams(layoutParams);

        // The chip is tagged with the designer's filter value.
        view.setTag(designer.getValue());
        view.setDesigner(designer.getName());
        // A chip tap deselects the designer and removes only that chip, without rebuilding the
        // strip.
        view.setOnClickListener(button -> {
            addRemoveFilterValue(designer);
            selectedDesignersLayout.removeView(view);
        });
        return view;
    }
}
