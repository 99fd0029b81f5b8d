/*
 * Builds the sign-up options for account creation from the country rules in CountryManager, uses 6
 * as the minimum length for the inherited checks, and passes failures to onError with false.
 */
package com.raldeno.farfetchshop.datasources;

import android.util.Pair;

import com.raldeno.farfetchshop.datasources.callbacks.AuthenticationCallback;
import com.raldeno.farfetchshop.managers.CountryManager;

public class CreateAccountDataSource extends AuthenticationDataSource<AuthenticationCallback> {

    public Pair<Boolean, Boolean> buildAccountOptions(boolean subscribedToNewsletter, boolean acceptedTsAndCs) {
        // When options are mandatory, both user choices pass through unchanged. Otherwise the
        // first value is false only in an opt-in market or country where the user did not
        // subscribe. For example, an opt-in country with no subscription gives (false, true), and
        // a country that is not opt-in gives (true, true) whatever the user chose.
        if (CountryManager.getInstance().hasMandatoryOptions()) {
            return new Pair<>(subscribedToNewsletter, acceptedTsAndCs);
        } else {
            // The second value is always treated as accepted here
            return new Pair<>(!((CountryManager.getInstance().isOptInMarket() || CountryManager.getInstance().isOptInCountry()) && !subscribedToNewsletter), true);
        }
    }

    @Override
    public int getMinimumLength() {
        return 6;
    }

    @Override
    protected void handleFailure(Object result) {
        onError(result, false);
    }

}
