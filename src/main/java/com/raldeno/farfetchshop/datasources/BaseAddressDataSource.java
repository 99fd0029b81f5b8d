/*
 * Backs the address screens. It loads country properties, loads a country's currency, and builds a
 * change-country message from the app language. It also saves an address as the user's default
 * shipping and/or billing address through the user API, or sets it on the checkout. Results go to
 * the UI callback. Request failures go to onError with false as the second argument.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.farfetchshop.datasources.callbacks.BaseAddressCallback;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.GeographicPromises;
import com.raldeno.farfetchshop.promises.UserPromises;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.rx.CountryPropertiesRx;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.financial.Currency;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jdeferred.Promise;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

public class BaseAddressDataSource<T extends BaseAddressCallback> extends FFParentDataSource<T> {

    /**
     * Wraps the country-property lookup for the given country id as an Observable.
     */
    public Observable<CountryProperty> loadCountryProperty(int countryId) {
        return CountryPropertiesRx.countryPropertyDefault(countryId).toObservable();
    }

    /**
     * On success, the first currency returned is stored on the country before the callback is
     * told.
     */
    public void loadCurrencyInfoForCountry(final Country country) {
        FFPromise.when(GeographicPromises.getCurrencyForCountry(country.getId()))
                .done(result -> BaseAddressDataSource.this.handleCurrencyInfoForCountry(country, result))
                .fail(this::handleRequestError);
    }

    /**
     * With no callback or an empty or null list, the result is dropped and the callback is never
     * notified.
     */
    private void handleCurrencyInfoForCountry(Country country, List currencies) {
        if (mUICallback == null || currencies == null || currencies.size() == 0) {
            return;
        }
        country.setCurrency((Currency) currencies.get(0));
        mUICallback.currencyInfoForCountryLoaded(country);
    }

    private void handleRequestError(RequestError error) {
        this.onError(error, false);
    }

    /**
     * The message takes three format arguments in this order: country name, app language name, and
     * currency ISO code. The country must already carry a currency, for example one set by
     * loadCurrencyInfoForCountry.
     */
    public String getChangeCountryMessage(String message, Country country) {
        final String appLocale = LocalizationManager.getInstance().getAppLanguage();
        // Expects a language-region tag. For example, "en-US" becomes Locale("en", "US"), whose
        // display language in itself is "English".
        final String[] localeSplitted = appLocale.split("-");
        final Locale locale = new Locale(localeSplitted[0], localeSplitted[1]);

        return String.format(message,
                country.getName(),
                StringUtils.capitalizeFully(locale.getDisplayLanguage(locale)),
                country.getCurrency().getIsoCode());
    }

    /*
     * Setting an address as the default shipping and/or billing address may take two API calls;
     * FFPromise.when waits for all of them to return.
     */
    protected void updateAfterAddressAddedOrEdited(final FlatAddress address, final boolean isDefaultShipping,
                                                   final boolean isDefaultShippingAndBilling) {

        // The list always ends up with one or two promises. For example, (true, false) sets
        // shipping only, (true, true) sets both, and (false, either) sets billing only.
        final List<Promise> promiseList = new ArrayList<>(2);
        if (isDefaultShipping) {
            promiseList.add(UserPromises
                    .setUserDefaultShippingAddress(UserRepository.getInstance().getUser().getId(), address.getId()));
        }
        if (!isDefaultShipping || isDefaultShippingAndBilling) {
            promiseList.add(UserPromises.setUserDefaultBillingAddress(UserRepository.getInstance().getUser().getId(),
                    address.getId()));
        }

        FFPromise.when(promiseList.toArray(new Promise[promiseList.size()]))
                .done(results -> BaseAddressDataSource.this.handleAddressFlowSuccess(results))
                .fail(error -> BaseAddressDataSource.this.handleAddressFlowError(error));
    }

    /** Makes the address the checkout's shipping and/or billing address, then reports the flow done. */
    protected void selectAddress(FlatAddress address, boolean isShipping, boolean isBilling) {
        // Only the local checkout state changes here; no API call is made.
        if (isShipping) {
            CheckoutManager.getInstance().setShippingAddress(address);
        }
        if (isBilling) {
            CheckoutManager.getInstance().setBillingAddress(address);
        }
        if (mUICallback != null) {
            mUICallback.onAddressFlowSuccessful();
        }
    }

    /**
     * The individual results are ignored; the callback is told only that the flow finished.
     */
    private void handleAddressFlowSuccess(MultipleResults results) {
        if (mUICallback == null) {
            return;
        }
        mUICallback.onAddressFlowSuccessful();
    }

    /**
     * A OneReject wraps the rejection of one of the combined promises, so it is unwrapped to pass
     * the underlying error to onError.
     */
    private void handleAddressFlowError(Object error) {
        if (error instanceof OneReject) {
            BaseAddressDataSource.this.onError(((OneReject) error).getReject(), false);
        } else {
            BaseAddressDataSource.this.onError(error, false);
        }
    }
}
