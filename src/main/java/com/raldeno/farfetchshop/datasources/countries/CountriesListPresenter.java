/*
 * Serves a country picker. It holds a continent, turns the continent's countries into a sorted
 * list of recycler models with a parallel list of header letters, and offers lookups for a
 * country's currencies, its country property and the change-country dialog text. setContinent must
 * be called before loadCountries. syncPushSubscription reduces a push subscription sync to a plain
 * true or false result.
 */
package com.raldeno.farfetchshop.datasources.countries;

import android.support.v4.util.Pair;

import com.raldeno.checkout.utils.AddressUtil;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.data.DataResponse;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.models.RecyclerItemModel;
import com.raldeno.farfetchshop.repository.SubscriptionsRepository;
import com.raldeno.farfetchshop.rx.CountryPropertiesRx;
import com.raldeno.farfetchshop.rx.GeographicRx;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.comparators.CountriesComparator;
import com.raldeno.sdk.models.financial.Currency;
import com.raldeno.sdk.models.geographic.Continent;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CountriesListPresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {

    /**
     * Set through setContinent. While it is null, calling loadCountries throws a
     * NullPointerException at once, because getCountries is read before any subscription.
     */
    private Continent continent;

    public Observable<List<Currency>> getCountryCurrency(Country selectedCountry) {
        return GeographicRx.getCurrencyForCountry(selectedCountry);
    }

    public String getMessageForChangeCountryDialog(Country selectedCountry) {
        // Needs a country whose currency is set. The country name and the currency ISO code fill
        // the two arguments of the title string.
        return getString(R.string.settings_change_country_title, selectedCountry.getName(), selectedCountry.getCurrency().getIsoCode());
    }

    public Observable<CountryProperty> loadCountryProperty(int countryId) {
        return CountryPropertiesRx.countryPropertyDefault(countryId).toObservable();
    }

    /**
     * Filters the continent's countries through AddressUtil and sorts them with
     * CountriesComparator on the computation scheduler. It then emits one Pair of header letters
     * and models built by groupByHeaderLetter.
     */
    public Observable<Pair<List<Character>, List<RecyclerItemModel>>> loadCountries() {
        return Observable.fromIterable(AddressUtil.Companion.removeBrazilFromCountryList(continent.getCountries()))
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .toSortedList(new CountriesComparator()).toObservable()
                .map(this::groupByHeaderLetter);
    }

    /**
     * Completion maps to true and any error to false, so the returned Observable emits a single
     * value and never reports the sync failure as an error.
     */
    public Observable<Boolean> syncPushSubscription() {
        return SubscriptionsRepository.getInstance().syncPushSubscription()
                .toSingleDefault(true)
                .onErrorReturnItem(false)
                .toObservable();
    }

    /**
     * Returns two lists of equal length, where headerLetter.get(j) is the section letter of
     * models.get(j). Names that start with a letter keep their sorted order, and all other names
     * move to the end under '#'.
     */
    private Pair<List<Character>, List<RecyclerItemModel>> groupByHeaderLetter(List<Country> countryList) {
        List<RecyclerItemModel> models = new ArrayList<>();
        List<Character> headerLetter = new ArrayList<>();

        //Artificially add '#' as the last header letter
        List<RecyclerItemModel> countriesWithoutEnglish = new ArrayList<>();
        List<Character> headerLetterWithoutEnglish = new ArrayList<>();

        int i = 0;
        //Prepare the data structure for the view, in this case the RecyclerView
        for (Country country : countryList) {
            RecyclerItemModel recyclerItemModel = new RecyclerItemModel<Country>();
            recyclerItemModel.setName(country.getName());
            recyclerItemModel.setOriginalElement(country);
            // isLast compares each country with the next one in the sorted input; it is set again
            // below once the non-letter names are moved to the end.
            boolean isLast = i == countryList.size() - 1 ||
                    (i < countryList.size() - 1 && StringUtils.getHeaderLetter(country.getName()) != StringUtils.getHeaderLetter(countryList.get(i + 1).getName()));
            recyclerItemModel.setIsLast(isLast);
            i++;
            //Sort by header letter, with '#' as the last
            if (!StringUtils.startsWithLetter(recyclerItemModel.getName())) {
                // These entries are collected in separate lists so they follow every lettered
                // entry, wherever the sort placed them.
                headerLetterWithoutEnglish.add('#');
                countriesWithoutEnglish.add(recyclerItemModel);
            } else {
                headerLetter.add(StringUtils.getHeaderLetter(recyclerItemModel.getName()));
                models.add(recyclerItemModel);
            }
        }
        // Both lists are appended in the same order, which keeps each header letter at the same
        // index as its model.
        models.addAll(countriesWithoutEnglish);
        headerLetter.addAll(headerLetterWithoutEnglish);
        // Sets isLast on the final entry of each header group after the move. The j == size - 1
        // check short-circuits, so get(j + 1) stays in range. For example, headers A, A, B, # give
        // isLast values false, true, true, true.
        for (int j = 0; j < models.size(); j++) {
            models.get(j).setIsLast(j == models.size() - 1 || !headerLetter.get(j).equals(headerLetter.get(j + 1)));
        }

        return new Pair<>(headerLetter, models);
    }

    public void setContinent(Continent continent) {

        this.continent = continent;
    }

    public Continent getContinent() {
        return continent;
    }
}
