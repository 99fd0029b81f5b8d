/*
 * Shows one tab's list of designers, narrowed by a category chosen from a bottom sheet, and opens
 * a product search when a designer is tapped. onActivityCreated asks the data source for the
 * category list and the preselected index, shows that category in the filter field and requests
 * its designers. onDesignersLoaded fills the fast-scroll list, tells the parent through
 * DesignersByGenderListener and shows the content. Tapping the filter opens a bottom sheet whose
 * choice comes back through onActivityResult, which reloads for the new category. categoryPairs
 * and selectedIndex are shared by all of these and must be loaded before a click or result
 * arrives.
 */
package com.raldeno.farfetchshop.fragments.designers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.BottomSheetActivity;
import com.raldeno.farfetchshop.datasources.DesignersDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.DesignersCallback;
import com.raldeno.farfetchshop.fragments.FFChildFragment;
import com.raldeno.farfetchshop.fragments.products.ProductsListFragment;
import com.raldeno.farfetchshop.fragments.sheets.BottomSheetSimpleListFragment;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.models.RecyclerItemModel;
import com.raldeno.farfetchshop.views.adapters.DesignersListAdapter;
import com.raldeno.farfetchshop.views.ff.FFEditText;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFFastScrollRecyclerView;
import com.raldeno.sdk.models.search.FacetValue;

import java.util.ArrayList;
import java.util.List;

public class DesignersByGenderFragment extends FFChildFragment<DesignersDataSource> implements DesignersCallback, FFBaseRecyclerAdapter.OnRecyclerItemClickListener {

    private FFFastScrollRecyclerView recyclerView;
    private FFEditText filterEditText;
    private ProgressBar progressBar;

    /**
     * Set directly by newInstance rather than through the arguments Bundle, so a fragment the
     * system recreates from its arguments has a null listener; onDesignersLoaded checks for that.
     */
    private DesignersByGenderListener listener;

    /**
     * Each pair holds a string resource id for the category label (first) and the integer list
     * passed to the data source loads and queries (second).
     */
    private List<Pair<Integer, List<Integer>>> categoryPairs = new ArrayList<>();
    /**
     * Index into categoryPairs; null until onActivityCreated has loaded the categories.
     */
    private Integer selectedIndex;

    public static DesignersByGenderFragment newInstance(int tabPosition, DesignersByGenderListener listener, Constants.AppPage pageFrom) {
        DesignersByGenderFragment fragment = new DesignersByGenderFragment();
        Bundle extras = new Bundle();
        extras.putInt("TAB_POSITION", tabPosition);
        extras.putSerializable("PAGE_FROM", pageFrom);
        fragment.listener = listener;
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onRecyclerItemClick(int position, RecyclerView.ViewHolder holder) {
        Constants.AppPage pageFrom = dataSource.getPageForCategory(selectedIndex);
        // Builds the query from the tapped row's FacetValue, this tab's position and the selected
        // category's list, then passes both parts of the returned pair to a new
        // ProductsListFragment.
        Pair<String, FFSearchQuery> result = dataSource.buildSearchQuery((FacetValue) recyclerView.getItem(position).getData(), getTabPosition(), categoryPairs.get(selectedIndex).second, pageFrom);
        ProductsListFragment productListFragment = ProductsListFragment.newInstance(result.first, result.second);
        showFragment(productListFragment, "ProductsListFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131427396, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = (ProgressBar) view.findViewById(R.id.designers_by_gender_progress_bar);

        filterEditText = (FFEditText) view.findViewById(R.id.designers_by_gender_filter_edit_text);

        recyclerView = (FFFastScrollRecyclerView) view.findViewById(R.id.designers_by_gender_recycler);
        recyclerView.setFastScrollAdapter(new DesignersListAdapter(), false);
        recyclerView.setItemClickListener(this);

        // onActivityResult uses the returned ITEM_SELECTED directly as an index into
        // categoryPairs, so the sheet labels are built in categoryPairs order.
        filterEditText.setOnClickListener(v -> {
            List<String> categoryArray = new ArrayList<String>();

            for (Pair<Integer, List<Integer>> item : categoryPairs) {
                categoryArray.add(getString(item.first));
            }
            BottomSheetSimpleListFragment bottomListFragment = BottomSheetSimpleListFragment.newInstance(
                    getTabPosition(), getString(2131755314), categoryArray, -1);
            if (bottomListFragment != null) {
                BottomSheetActivity.show(getTopFragment(), bottomListFragment);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a data source nothing is loaded and the progress bar keeps its layout state.
        if (dataSource != null) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // Worked case: if loadCategories returns (1, [A, B]), the filter shows B's label and
            // designers load with B's list.
            Pair<Integer, List<Pair<Integer, List<Integer>>>> result = dataSource.loadCategories(getPageFrom());
            selectedIndex = result.first;
            categoryPairs = result.second;
            // first is a string resource id, so setText resolves it to text instead of printing
            // the number.
            filterEditText.setText(categoryPairs.get(selectedIndex).first);

            dataSource.loadDesignersForGender(getTabPosition(), categoryPairs.get(selectedIndex).second);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK and non-null data; REQUESTER must also equal this tab's
        // position, so results carrying another tab's position are ignored.
        if (requestCode == 1 &&
                resultCode == Activity.RESULT_OK && data != null) {

            Bundle extras = data.getExtras();

            if (extras.getInt("REQUESTER") == getTabPosition()) {
                int selectedIndex = extras.getInt("ITEM_SELECTED", -1);
                // -1 is the default when ITEM_SELECTED is absent, leaving the current category
                // unchanged; otherwise the list is hidden and progress shown until
                // onDesignersLoaded restores them.
                if (selectedIndex != -1) {
                    filterEditText.setText(categoryPairs.get(selectedIndex).first);
                    this.selectedIndex = selectedIndex;
                    dataSource.loadDesignersForGender(getTabPosition(), categoryPairs.get(selectedIndex).second);
                    setContentVisible(false);
                }
            }
        }
    }

    @Override
    protected boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    public void onDesignersLoaded(List<RecyclerItemModel> designers, List<Character> index) {

        // Tells the parent first so it can count finished tabs, then clears old rows before
        // setting the new list and its fast-scroll index characters.
        if (listener != null) {
            listener.onContentLoaded();
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (recyclerView != null) {
            recyclerView.clear();
            recyclerView.setData(designers, index);
        }

        setContentVisible(true);
    }

    /**
     * true shows the list and filter and hides progress, false does the reverse; the list and
     * filter change only when both views exist.
     */
    public void setContentVisible(boolean enabled) {
        if (enabled) {
            if (recyclerView != null && filterEditText != null) {
                recyclerView.setVisibility(View.VISIBLE);
                filterEditText.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            if (recyclerView != null && filterEditText != null) {
                recyclerView.setVisibility(View.GONE);
                filterEditText.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called by the parent on refresh: reloads the current category, or all of this tab's
     * designers when the filter view is missing.
     */
    public void refreshContent() {
        if (filterEditText != null && selectedIndex != -1) {
            dataSource.loadDesignersForGender(getTabPosition(), categoryPairs.get(selectedIndex).second);
        } else {
            dataSource.loadDesigners(getTabPosition());
        }
    }

    private int getTabPosition() {
        return getArguments().getInt("TAB_POSITION", 0);
    }

    private Constants.AppPage getPageFrom() {
        return getArguments() != null ? (Constants.AppPage) getArguments().getSerializable("PAGE_FROM") : null;
    }

    /**
     * Implemented by the parent to learn when this tab has finished a load.
     */
    public interface DesignersByGenderListener {
        void onContentLoaded();
    }
}
