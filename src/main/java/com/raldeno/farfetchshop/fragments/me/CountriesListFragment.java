/*
 * Lists the countries of one continent in a fast-scroll list and lets the user switch the app's
 * country. The continent arrives in the arguments bundle written by newInstance and is handed to
 * the presenter before loading. A row tap stores selectedCountry, fetches its currencies and then
 * its CountryProperty, and opens a confirmation dialog whose listener performs the change. Rx
 * subscriptions are registered with addDisposable, and a cleared error reloads the list.
 */
package com.raldeno.farfetchshop.fragments.me;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.countries.CountriesListPresenter;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.models.RecyclerItemModel;
import com.raldeno.farfetchshop.views.adapters.CountriesListAdapter;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFFastScrollRecyclerView;
import com.raldeno.sdk.models.geographic.Continent;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.toolkit.rx.RxResult;

import java.util.ArrayList;
import java.util.List;

public class CountriesListFragment extends FFParentFragment<CountriesListPresenter> implements FFBaseRecyclerAdapter.OnRecyclerItemClickListener {

    public static final String TAG = "Countries";

    private static final String CONTINENT =  "CONTINENT";
    private FFFastScrollRecyclerView countriesFastScroller;
    private CountriesListAdapter countriesAdapter;

    /**
     * Package-private so the dialog listener can read it on confirm; each row tap overwrites it,
     * with null when the row carries no Country.
     */
    Country selectedCountry;

    private Continent getContinentFromArguments() {
        return (Continent) getArguments().getSerializable(CONTINENT);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_countries_list;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }


    /**
     * Called by the dialog listener after a successful country change, just before the app
     * restarts; the emitted result is ignored.
     */
    final void syncPushSubscriptions(){
        addDisposable(mDataSource.syncPushSubscription()
                .compose(applyTransformationAndBind())
                .subscribe());
    }

    public static CountriesListFragment newInstance(Continent continent) {

        CountriesListFragment fragment = new CountriesListFragment();

        Bundle args = new Bundle();
        args.putSerializable(CONTINENT, continent);
        fragment.setArguments(args);

        return fragment;
    }


    public void changeCountry(final CountryProperty property){


        String positiveButtonString = getString(R.string.settings_change_gender_positive_button_text);
        String negativeButtonString = getString(R.string.settings_change_gender_negative_button_text);

        // The message is built from selectedCountry now; the listener keeps property and reads
        // selectedCountry again only when the user confirms.
        String message = mDataSource.getMessageForChangeCountryDialog(selectedCountry);
        // Create and show the dialog.
        FFbAlertDialog alertDialog = FFbAlertDialog.newInstance("", message, positiveButtonString, negativeButtonString, new CountriesListFragment$1(this, property));

        alertDialog.show(getFragmentManager(), "FFbAlertDialog");
    }


    public void loadCountries() {

        addDisposable(mDataSource.loadCountries()
                .compose(applyTransformationAndBind())
                .subscribe(result ->{
                    // On success data is a pair: first holds the fast-scroll header characters,
                    // second the row models; a null pair leaves the list untouched. Any other
                    // status falls to default and does nothing.
                    switch (result.status){
                        case SUCCESS:
                            if (result.data != null)
                                setCountries((List) result.data.first, (List) result.data.second);
                            break;
                        case ERROR:
                            mDataSource.onFullScreenError(result.requestError);
                            break;
                        default:
                            break;
                    }
                }));
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Repeats the onViewCreated call; either way the presenter has its continent before
        // loadCountries runs.
        mDataSource.setContinent(getContinentFromArguments());
        loadCountries();
    }

    @Override
    public void onRecyclerItemClick(int position, RecyclerView.ViewHolder viewHolder) {

        selectedCountry = (Country) countriesAdapter.getItem(position).getOriginalElement();



        if(selectedCountry != null) {
            selectCountryById(selectedCountry.getId());
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here so the toolbar title below can read the continent's name.
        mDataSource.setContinent(getContinentFromArguments());
        if(mFFbToolbar != null)
             mFFbToolbar.setTitle(mDataSource.getContinent().getName());

        countriesFastScroller = (FFFastScrollRecyclerView)view.findViewById(R.id.countries_fastscroller);
    }

    @Override
    public void removeError() {
        super.removeError();
        loadCountries();
    }


    /**
     * A fresh adapter is attached on every call, and items is copied into a new list before being
     * added together with its headers.
     */
    public void setCountries(List<Character> fastScrollHeaders, List<RecyclerItemModel> items) {

        countriesAdapter = new CountriesListAdapter();
        countriesFastScroller.setFastScrollAdapter(countriesAdapter, false);
        countriesFastScroller.setItemClickListener(this);
        countriesFastScroller.addItems(new ArrayList<>(items), fastScrollHeaders);
    }

    private void selectCountryById(int countryId) {

        // Two requests run in sequence: the first entry from getCountryCurrency becomes the
        // country's currency, then flatMap switches to loadCountryProperty for the same id.
        // startWith emits LOADING first so the spinner appears at once, and any later status turns
        // it off. An empty currency list makes get(0) throw inside the stream.
        addDisposable(mDataSource.getCountryCurrency(selectedCountry)
                .doOnNext(currencies -> selectedCountry.setCurrency(currencies.get(0)))
                .flatMap(currencies -> mDataSource.loadCountryProperty(countryId))
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(result ->{
                    showMainLoading(result.status == RxResult.Status.LOADING);
                    switch (result.status){
                        case SUCCESS:
                            // A loaded property only opens the confirmation dialog; nothing
                            // changes until the user confirms there.
                            changeCountry((CountryProperty) result.data);
                            break;
                        case ERROR:
                            mDataSource.onError(result.requestError);
                            break;
                        default:
                            break;
                    }

                }));
    }
}
