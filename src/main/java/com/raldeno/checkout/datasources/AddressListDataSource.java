package com.raldeno.checkout.datasources;

import android.content.Context;

import com.raldeno.checkout.callbacks.BaseAddressCallback;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.toolkit.http.RequestError;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

/**
 * Decides how listed addresses relate to the user's defaults and the order, and makes an address
 * the default.
 */
public class AddressListDataSource extends BaseAddressDataSource<BaseAddressCallback>
{
    /**
     * Attempt to determine whether the address passed in is a different address from the default one.
     * If either the order has an invalid address or the addres in question is different then we return true.
     * @param address Address to check
     * @param isShipping Whether to check against the shipping address or the billing address.
     * @return True if the address is different, false otherwise.
     */
    public boolean selectedAddressIsDifferent(FlatAddress address, boolean isShipping)
    {
        if (isShipping)
        {
            // An invalid order address counts as different even when the address is the default.
            return !CheckoutManager.getInstance().isCheckoutOrderShippingAddressValid() ||
                    !isDefaultShippingAddress(address);
        }
        else
        {
            return !CheckoutManager.getInstance().isCheckoutOrderBillingAddressValid() ||
                    !isDefaultBillingAddress(address);
        }
    }

    /**
     * Is this address the default shipping address?
     * @param address Address to check
     * @return True if it is, false otherwise.
     */
    public boolean isDefaultShippingAddress(FlatAddress address)
    {
        // The address must not be null, and a default address must have a non-null id.
        return CheckoutManager.getInstance().getDefaultShippingAddress() != null
                && CheckoutManager.getInstance().getDefaultShippingAddress().getId().equals(address.getId());
    }

    /**
     * Is this address the default billing address?
     * @param address Address to check
     * @return True if it is, false otherwise.
     */
    public boolean isDefaultBillingAddress(FlatAddress address)
    {
        return CheckoutManager.getInstance().getDefaultBillingAddress() != null
                && CheckoutManager.getInstance().getDefaultBillingAddress().getId().equals(address.getId());
    }

    /**
     * Validates whether the given address is in the current selected country.
     * @param address Address to validate
     * @return True if it is, False otherwise.
     */
    public boolean addressIsInCurrentCountry(FlatAddress address)
    {
        // The address must have a country.
        return LocalizationData.getInstance().isCurrentCountry(address.getCountry().getId());
    }

    /**
     * Mark this address as the default shipping address.
     * @param context Context
     * @param address Address to set
     */
    public void setAddressAsDefaultShippingAddress(Context context, FlatAddress address)
    {
        // Only the shipping default and order shipping address are changed.
        updateAfterAddressAddedOrEdited(context, address, true, false);
    }

    /**
     * Mark this address as the default billing address.
     * @param context Context
     * @param address Address to set
     */
    public void setAddressAsDefaultBillingAddress(Context context, FlatAddress address)
    {
        // changeShipping false takes the billing branch, so only billing is changed.
        updateAfterAddressAddedOrEdited(context, address, false, true);
    }

    /**
     * Whether the address is 90MD valid or not.
     * @param address Address to check
     */
    public void checkAddress90MD(final FlatAddress address)
    {
        // Without a callback, no request is made.
        if(mUICallback != null)
        {
            CheckoutManager.getInstance().checkAddress90MD(address).done(new DoneCallback()
            {
                @Override
                public void onDone(Object result)
                {
                    // The result is cast to Boolean; a null result is never reported.
                    onValidationResult((Boolean) result);
                }

                public void onValidationResult(Boolean valid)
                {
                    if(mUICallback != null && valid != null)
                    {
                        mUICallback.onAddress90MDValidated(address, valid);
                    }
                }
            }).fail(new FailCallback()
            {
                @Override
                public void onFail(Object result)
                {
                    // Failures are not passed to the UI.
                    onValidationError((RequestError) result);
                }

                public void onValidationError(RequestError requestError) {
                }
            });
        }

    }
}
