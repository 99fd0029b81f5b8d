/*
 * Lists continents as tappable rows. onActivityCreated initialises the presenter and starts the
 * load, and removeError starts it again. Each load emits a loading result first, then success or
 * error. Loading shows the main spinner, success rebuilds the rows, and error goes to the
 * presenter's full-screen error handling. Tapping a row adds a CountriesListFragment for that
 * continent.
 */
package com.raldeno.farfetchshop.fragments.me;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.raldeno.branding.FFbListCell;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.me.ContinentsListPresenter;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.sdk.models.geographic.Continent;
import com.raldeno.toolkit.rx.RxResult;

import java.util.List;

public class ContinentsListFragment extends FFParentFragment<ContinentsListPresenter> {

    public static final String TAG = "Regions";
    private LinearLayout regionsContainer;

    public static ContinentsListFragment newInstance() {
        return new ContinentsListFragment();
    }

    public void loadContinents() {

        // addDisposable ties the subscription to this fragment. startWithItem makes the spinner
        // appear before the request emits anything.
        addDisposable(mDataSource.loadContinents()
                .compose(applyTransformationAndBind())
                .startWithItem(RxResult.loading())
                .subscribe((rxResult) -> {
                    // Any status other than LOADING hides the spinner, including ERROR.
                    showMainLoading(rxResult.status == RxResult.Status.LOADING);

                    switch (rxResult.status) {
                        case LOADING:
                            break;
                        case SUCCESS:
                            List<Continent> continents = rxResult.data;
                            showContinents(continents);
                            break;
                        case ERROR:
                            mDataSource.onFullScreenError(rxResult.requestError);
                            break;
                    }
                }));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mDataSource.init();
        loadContinents();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        regionsContainer = view.findViewById(R.id.location_regions_container);
    }

    @Override
    public void removeError() {
        super.removeError();
        loadContinents();
    }

    private void showContinents(List<Continent> continents) {

        // Results that arrive with no container are dropped, for example before onViewCreated or
        // after the view is gone.
        if (regionsContainer == null)
            return;

        // Clearing first means a reload through removeError replaces the rows instead of
        // duplicating them.
        regionsContainer.removeAllViews();

        for (int i = 0; i < continents.size(); i++) {
            final Continent continent = continents.get(i);
            FFbListCell cell = new FFbListCell(getContext());
            cell.showChevron();
            cell.setText(continent.getName());
            cell.setOnClickListener((v) -> {
                // Taps while there is no activity callback do nothing.
                if (getActivityCallback() != null) {
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, CountriesListFragment.newInstance(continent), "Countries"));
                }
            });
            regionsContainer.addView(cell);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.ff_continents_list;
    }
}
