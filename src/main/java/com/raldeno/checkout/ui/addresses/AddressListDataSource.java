package com.raldeno.checkout.ui.addresses;

import androidx.core.util.Pair;

import com.raldeno.checkout.ui.base.BaseCheckoutCallback;
import com.raldeno.checkout.utils.ninetyminutes.Check90MDAddressHelper;
import com.raldeno.sdk.models.addresses.FlatAddress;

import io.reactivex.Observable;

/**
 * Data source used by the address list.
 */
public class AddressListDataSource extends BaseAddressPresenter<BaseCheckoutCallback> {

    /**
     * Created once per data source and reused for every 90-minute delivery check.
     */
    private final Check90MDAddressHelper addressChecker;

    public AddressListDataSource() {
        this.addressChecker = Check90MDAddressHelper.create();
    }

    public boolean addressIsInCurrentCountry(FlatAddress flatAddress) {
        // Expects a non-null address that has a country.
        return mLocalizationData.isCurrentCountry(flatAddress.getCountry().getId());
    }

    /**
     * Checks whether the address belongs to the "90 minutes delivery" area.
     * A rx observable is returned here.
     *
     * @param flatAddress Address to be checked
     * @return Observable of the pair of flags produced by the "90 minutes delivery" check,
     * or a pair of false values when the address has no zip code or country.
     */
    public Observable<Pair<Boolean, Boolean>> checkAddress90MDRx(FlatAddress flatAddress) {
        // Only zip code and country are required. The city is passed as is and may be null.
        if (flatAddress != null && flatAddress.getZipCode() != null && flatAddress.getCountry() != null) {
            return addressChecker
                    .execute(new Check90MDAddressHelper.Query(flatAddress.getZipCode(), flatAddress.getCountry(),
                                                              flatAddress.getCity()))
                    .toObservable();
        }

        return Observable.just(Pair.create(false, false));
    }

    public boolean isDefaultShippingAddress(FlatAddress flatAddress) {
        return flatAddress.isCurrentShipping();
    }

    public boolean isDefaultBillingAddress(FlatAddress flatAddress) {
        return flatAddress.isCurrentBilling();
    }

    /**
     * Delegates to the inherited updateAddresses and exposes its result as an Observable.
     */
    public Observable<Boolean> updateDefaultAddress(FlatAddress addressToEdit, boolean shouldCreateCurrentBilling,
                                                    boolean shouldCreateCurrentShipping, boolean makeCurrentAddress) {
        return updateAddresses(
                addressToEdit,
                shouldCreateCurrentBilling,
                shouldCreateCurrentShipping,
                makeCurrentAddress).toObservable();
    }

}
