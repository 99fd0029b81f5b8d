/*
 * Holds the address-book state for the Me addresses screen and turns repository calls into
 * Observables. loadAddresses first clears the selected, edited and new address, then reads the
 * current user's id. Once the address request emits, it caches the list and marks the data as
 * loaded. deleteAddress emits the deleted id after the removal completes but leaves the cached
 * list untouched. The cell-animation counter is read from settings at construction and written
 * back on each increment.
 */
package com.raldeno.farfetchshop.features.me;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.common.rx.UserRx;
import com.raldeno.data.repositories.settings.SettingsRepository;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class MeAddressesPresenter extends BaseAddressBookPresenter {

    public final UserRepository userRepository = DIFactory.getInstance(UserRepository.class);

    public final SettingsRepository settingsRepository = DIFactory.getInstance(SettingsRepository.class);

    public List<FlatAddressDTO> addresses = new ArrayList<>();
    public boolean isDataLoaded;

    public Integer mTimesSliderAnimationShown;

    public FlatAddressDTO selectedAddress;
    public FlatAddressDTO editedAddress;
    public FlatAddressDTO newAddress;

    public MeAddressesPresenter() {
        super();
        mTimesSliderAnimationShown = settingsRepository.getNumberOfTimesCellAnimationWasShown();
    }

    public List<FlatAddressDTO> getAddresses() {
        return addresses;
    }

    public Boolean getIsDataLoaded() {
        return isDataLoaded;
    }

    public Observable<List<FlatAddressDTO>> loadAddresses() {
        selectedAddress = null;
        editedAddress = null;
        newAddress = null;
        // getUser() is dereferenced when loadAddresses is called, so a user must be present; the
        // caching inside flatMapObservable runs only once the result is subscribed.
        long userId = userRepository.getUser().getId();
        return UserRx.getAllAddressesByUser(userId)
                .flatMapObservable(addresses -> {
                    isDataLoaded = true;
                    this.addresses = addresses;
                    return Observable.just(addresses);
                });
    }

    public Observable<String> deleteAddress(String addressId) {
        long userId = userRepository.getUser().getId();
        return UserRx.deleteAddressFromUser(userId, addressId)
                .andThen(Observable.just(addressId));
    }

    public void setTimesSliderAnimationShown() {
        mTimesSliderAnimationShown += 1;
        settingsRepository.setNumberOfTimesCellAnimationWasShown(mTimesSliderAnimationShown);
    }
}
