/*
 * Lists designers for one gender tab in a fast-scroll list, filtered by a season picker. Each
 * picker option pairs a label resource with the price types sent to the presenter. onViewCreated
 * binds the views first; onActivityCreated, which the lifecycle runs afterwards, sets the gender,
 * builds the options, chooses the position and loads the list. Picking a season in a bottom sheet
 * changes the position and reloads. Tapping a designer builds a search from its facet value and
 * the current option, and adds a ProductsListFragment.
 */
package com.raldeno.farfetchshop.fragments.designers;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.support.v4.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.designers.DesignersListPresenter;
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment;
import com.raldeno.farfetchshop.fragments.sheets.BottomSheetSimpleListFragment;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.RecyclerItemModel;
import com.raldeno.farfetchshop.repository.SalesRepository;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.views.adapters.DesignersListAdapter;
import com.raldeno.farfetchshop.views.ff.FFEditText;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFFastScrollRecyclerView;
import com.raldeno.sdk.models.search.FacetValue;
import com.raldeno.toolkit.rx.RxResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DesignersListByGenderFragment extends FFChildFragment<DesignersListPresenter> implements FFBaseRecyclerAdapter.OnRecyclerItemClickListener {

    private ProgressBar progressBar;
    private FFEditText seasonPicker;
    private FFFastScrollRecyclerView designersList;
    /**
     * Each entry pairs a string resource for the label with the price types given to
     * setPriceTypes. It starts empty, so a picker opened before onActivityCreated lists nothing.
     */
    private List<Pair<Integer, List<Integer>>> seasonPickerOptions = new ArrayList<>();
    /**
     * Indexes seasonPickerOptions, and onRecyclerItemClick and onSeasonPickerResult assume it is
     * within range.
     */
    private int pickerPosition;

    public static DesignersListByGenderFragment newInstance(int tabPosition, Constants.AppPage pageFrom) {
        DesignersListByGenderFragment fragment = new DesignersListByGenderFragment();
        Bundle args = new Bundle();
        args.putInt("TAB_POSITION", tabPosition);
        args.putSerializable("PAGE_FROM", pageFrom);

        fragment.setArguments(args);
        fragment.setEnterTransition(new Fade());
        return fragment;
    }

    /**
     * The app page and price types both come from the current picker position. The tapped row's
     * original element must be a FacetValue. The presenter returns the title and query pair that
     * opens the listing.
     */
    @Override
    public void onRecyclerItemClick(int position, RecyclerView.ViewHolder holder) {
        Constants.AppPage page = mDataSource.getAppPageByDesignerPicker(pickerPosition);
        Pair<String, FFSearchQuery> openSearch = mDataSource.createPLPSearchQuery(
                (FacetValue) designersList.getItemAtPosition(position).getOriginalElement(), getTabPosition(),
                seasonPickerOptions.get(pickerPosition).second, page);
        executeFragOperation(
                new FragOperation(FragOperation.OP.ADD,
                        ProductsListFragment.newInstance(openSearch.first, openSearch.second),
                        "ProductsListFragment"));
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_designers_by_gender, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onViewCreated, so seasonPicker is already bound when its text is set
        // below.
        super.onActivityCreated(savedInstanceState);

        // The presenter is given the tab position, not a gender value.
        mDataSource.setGender(getTabPosition());

        // The sale flags from SalesRepository go into the options, so the option count can differ
        // between launches.
        Pair<Integer, List<Pair<Integer, List<Integer>>>> seasonData =
                mDataSource.getSeasonPickerOptions(getPageFrom(),
                        SalesRepository.getInstance().isVIPPrivateSaleAvailable(),
                        SalesRepository.getInstance().isPrivateSaleAvailable());

        seasonPickerOptions = seasonData.second;

        // A fresh start takes the default position supplied with the options. After recreation the
        // saved position is used instead, unless it no longer indexes the options rebuilt above.
        if (savedInstanceState == null) {
            pickerPosition = seasonData.first;
        } else {
            pickerPosition = savedInstanceState.getInt("PICKER_POSITION");
            if (pickerPosition >= seasonPickerOptions.size()) {
                pickerPosition = seasonData.first;
            }
        }

        // The label and price types are applied before loading, so the first request already uses
        // the chosen season.
        seasonPicker.setText(seasonPickerOptions.get(pickerPosition).first);
        mDataSource.setPriceTypes(seasonPickerOptions.get(pickerPosition).second);

        loadDesigners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Restored in onActivityCreated, with a range check against the rebuilt options.
        outState.putInt("PICKER_POSITION", pickerPosition);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = (ProgressBar) view.findViewById(R.id.ff_progress_bar);
        seasonPicker = (FFEditText) view.findViewById(R.id.designers_by_gender_season_picker);
        designersList = (FFFastScrollRecyclerView) view.findViewById(R.id.designers_fastscroll_view);

        // The list's item clicks go to onRecyclerItemClick on this fragment.
        designersList.setFastScrollAdapter(new DesignersListAdapter(), false);
        designersList.setItemClickListener(this);

        seasonPicker.setOnClickListener(this::onSeasonPickerClick);
    }

    private void onSeasonPickerClick(View view) {
        List<String> pickerItems = new ArrayList<>();

        // Labels are built in option order, so the index the sheet returns is the option index.
        for (Pair<Integer, List<Integer>> pair : seasonPickerOptions) {
            pickerItems.add(getString(pair.first));
        }

        // The tab position is passed as the requester, and onSeasonPickerResult checks it to drop
        // results that belong to another tab.
        BottomSheetSimpleListFragment fragment = BottomSheetSimpleListFragment.newInstance(
                getTabPosition(),
                getString(R.string.designers_season_picker_show),
                pickerItems,
                -1);

        // The sheet is shown only when the fragment is still attached to a fragment manager.
        if (fragment != null && getFragmentManager() != null) {
            fragment.setListener(this::onSeasonPickerResult);
            fragment.show(getFragmentManager(), BottomSheetSimpleListFragment.TAG);
        }
    }

    private void onSeasonPickerResult(Bundle result) {
        int requester = result.getInt("REQUESTER");
        if (requester == getTabPosition()) {
            // A missing selection reads as -1. Choosing the current season does nothing, which
            // avoids a needless reload.
            int position = result.getInt("ITEM_SELECTED", -1);
            if (position != -1 && position != pickerPosition) {
                pickerPosition = position;
                seasonPicker.setText(seasonPickerOptions.get(position).first);
                mDataSource.setPriceTypes(seasonPickerOptions.get(pickerPosition).second);
                loadDesigners();
            }
        }
    }

    /**
     * Each call adds a new subscription. startWith emits LOADING first, so the list hides before
     * results arrive.
     */
    public void loadDesigners() {
        addDisposable(mDataSource.getDesigners()
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(this::bindDesigners));
    }

    /**
     * On SUCCESS, data.data must be non-null. showLoading(true) shows the list and picker and
     * hides the progress bar, while LOADING passes false to do the reverse. An ERROR shows a
     * generic retry screen.
     */
    private void bindDesigners(RxResult<Pair<List<RecyclerItemModel>, List<Character>>> data) throws Exception {
        switch (data.status) {
            case SUCCESS:
                showLoading(true);
                showDesigners(data.data.first, data.data.second);
                break;
            case LOADING:
                showLoading(false);
                break;
            case ERROR:
                showErrorScreen(getString(R.string.generic_please_try_again_error));
                break;
        }
    }

    /**
     * The designers are copied into a new list and added with the index characters for fast
     * scrolling, after the old items are cleared.
     */
    private void showDesigners(List<RecyclerItemModel> designers, List<Character> designersIndex) {
        if (designersList != null) {
            designersList.clear();
            designersList.addItems(new ArrayList<>(designers), designersIndex);
        }
    }

    /**
     * The list and picker visibility changes only when both views are bound, and the progress bar
     * has its own null check.
     */
    private void showLoading(boolean show) {
        if (show) {
            if (designersList != null && seasonPicker != null) {
                designersList.setVisibility(View.VISIBLE);
                seasonPicker.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            if (designersList != null && seasonPicker != null) {
                designersList.setVisibility(View.GONE);
                seasonPicker.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private int getTabPosition() {
        return getArguments().getInt("TAB_POSITION", 0);
    }

    /**
     * Unlike getTabPosition, this returns null when the fragment has no arguments.
     */
    private Constants.AppPage getPageFrom() {
        return getArguments() != null ? (Constants.AppPage) getArguments().getSerializable("PAGE_FROM") : null;
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }
}
