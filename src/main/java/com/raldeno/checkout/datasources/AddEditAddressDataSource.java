/*
 * Creates or edits an address for the user whose id is read from UserData, through UserPromises.
 * Both paths end in updateAfterAddressAddedOrEdited from the base data source, and failures go to
 * onError. Editing first saves the address and then reloads it by id, so the caller receives the
 * server's stored state, not the submitted model.
 */
package com.raldeno.checkout.datasources;

import android.content.Context;

import com.raldeno.checkout.callbacks.BaseAddressCallback;
import com.raldeno.checkout.data.UserData;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.promises.UserPromises;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;

/**
 * Data source for adding and editing user addresses.
 */
public class AddEditAddressDataSource extends BaseAddressDataSource<BaseAddressCallback> {

    public void addAddress(Context context, final FlatAddressViewModel model,
                           final boolean isSelectedAsPrimary, final boolean keepAddingNewAddresses) {
        // The user id is the static value set by UserData.init; without that call it is 0.
        FFPromise.when(UserPromises.createNewAddress(UserData.getInstance().getUserId(), model))
                .done(result -> onAddressCreated(context, isSelectedAsPrimary, keepAddingNewAddresses, result))
                .fail(this::onError);
    }

    private void onAddressCreated(Context context, boolean isSelectedAsPrimary,
                                  boolean keepAddingNewAddresses, FlatAddress result) {
        updateAfterAddressAddedOrEdited(context, result, isSelectedAsPrimary, keepAddingNewAddresses);
    }

    /**
     * The address id is read from the model, so the model must already carry an id.
     */
    public void editAddress(Context context, final FlatAddress model, final boolean isSelectedAsPrimary,
                            final boolean keepEditingAddresses) {
        // after editing, reload the address to get its updated state
        FFPromise.when(UserPromises.editExistingAddress(UserData.getInstance().getUserId(), model.getId(), model))
                .then((DonePipe<Void, Object, Object, Object>) result -> getUpdatedAddress(model, result))
                .done(updatedAddress -> onAddressEdited(context, isSelectedAsPrimary, keepEditingAddresses, (FlatAddress) updatedAddress))
                .fail(this::onError);
    }

    /**
     * The Void result of the edit call is ignored. The raw Promise returned here is why the done
     * step casts its value to FlatAddress.
     */
    private static Promise getUpdatedAddress(FlatAddress model, Void ignore) {
        return UserPromises.getUserAddress(UserData.getInstance().getUserId(), model.getId());
    }

    private void onAddressEdited(Context context, boolean isSelectedAsPrimary,
                                 boolean keepEditingAddresses, FlatAddress result) {
        updateAfterAddressAddedOrEdited(context, result, isSelectedAsPrimary, keepEditingAddresses);
    }

    /**
     * Checks if the given address is the current default shipping address.
     *
     * @param addressId the address ID.
     * @return true if the address ID is equal to the ID of the default shipping address.
     */
    public boolean isShippingAndBillingTheSame(String addressId) {
        // Each null check guards the getId call after it, so a missing default shipping address,
        // or one without an id, gives false.
        return addressId != null && CheckoutManager.getInstance().getDefaultShippingAddress() != null
                && CheckoutManager.getInstance().getDefaultShippingAddress().getId() != null
                && addressId.equals(CheckoutManager.getInstance().getDefaultShippingAddress().getId());
    }

    @Override
    public boolean onRetryClicked() {
        // When the base class does not handle the retry, the UI callback retries its child view.
        // True is returned in both cases.
        if (!super.onRetryClicked()) {
            mUICallback.manageChildRetry();
        }
        return true;
    }
}
