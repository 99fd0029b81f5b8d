package com.raldeno.checkout.ui.addresses;

import androidx.core.util.Pair;

import com.raldeno.checkout.ui.base.BaseCheckoutCallback;
import com.raldeno.checkout.utils.ninetyminutes.Check90MDAddressHelper;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.sdk.models.geographic.CityDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;

import io.reactivex.rxjava3.core.Observable;

/**
 * Data source used by the address list.
 */
public class AddressListDataSource extends BaseAddressPresenter<BaseCheckoutCallback, com.raldeno.core.tracking_v2.TrackingFragment> {

    /**
     * Created once per data source and reused for every 90-minute delivery check.
     */
    private final Check90MDAddressHelper addressChecker;

    public AddressListDataSource() {
        this.addressChecker = com.raldeno.checkout.utils.ninetyminutes.Check90MDAddressHelperInjector.injectCheck90MDAddressHelper();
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
                    .execute(new Check90MDAddressHelper.Query(flatAddress.getZipCode(), RxUtils.as(flatAddress.getCountry(), CountryDTO.class),
                                                              RxUtils.as(flatAddress.getCity(), CityDTO.class)))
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
                RxUtils.as(addressToEdit, FlatAddressDTO.class),
                shouldCreateCurrentBilling,
                shouldCreateCurrentShipping,
                makeCurrentAddress).toObservable();
    }

}
