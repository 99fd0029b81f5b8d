package com.raldeno.checkout.datasources;

import android.content.Context;
import android.util.Pair;

import com.raldeno.checkout.callbacks.BaseAddressCallback;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.data.UserData;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.promises.CheckoutPromises;
import com.raldeno.checkout.promises.GeographicPromises;
import com.raldeno.checkout.promises.PaymentsPromises;
import com.raldeno.checkout.promises.UserPromises;
import com.raldeno.checkout.rx.CountryPropertiesRx;
import com.raldeno.checkout.utils.StringUtils;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.checkout.CheckoutOrderModel;
import com.raldeno.sdk.models.financial.Currency;
import com.raldeno.sdk.models.geographic.Country;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

/**
 * Shared address logic: currency lookup, change-country message, and the update chain that runs
 * after an address becomes a default.
 */
public class BaseAddressDataSource<T extends BaseAddressCallback> extends BaseCheckoutDataSource<T>
{
    /**
     * Load the default country property for the given country id.
     * @param countryId Country Id
     * @return Observable of CountryProperty.
     */
    public Observable<CountryProperty> loadCountryProperty(int countryId)
    {
        return CountryPropertiesRx.countryPropertyDefault(countryId).toObservable();
    }

    /**
     * Load the currency information for the given country and report it to the UI callback.
     * @param context Context
     * @param country Country
     */
    public void loadCurrencyInfoForCountry(final Context context, final Country country)
    {

        FFPromise.when(GeographicPromises.getCurrencyForCountry(country)).
                done(result -> setCurrencyForCountry(country, result)).fail(result -> onError(result));

    }

    /*
    *   If done loading call the UI callback reporting back that it is done.
    */
    private void setCurrencyForCountry(Country country, Pair pair)
    {
        if(mUICallback != null)
        {
            // A null or empty currency list returns silently, and the country's currency stays
            // unchanged.
            if (pair.second == null || ((List) pair.second).size() == 0)
            {
                return;
            }

            // Only the first currency is used, and it is written onto the caller's Country object.
            country.setCurrency((Currency)(((List) pair.second).get(0)));

            this.mUICallback.currencyInfoForCountryLoaded(country);
        }
    }

    /**
     * Obtain the appropriate message to alert the user the choosing of a particular country might imply.
     * @param template Template to be populated.
     * @param country Destination country
     * @param property Country property from the destination language to determine the language being used.
     * @return The template filled with the country name, language and currency code.
     */
    public String getChangeCountryMessage(String template, Country country, CountryProperty property)
    {
        Locale localeToUse = LocalizationData.getInstance().getSupportedLocaleForCountry(property);
        // The template takes three %s values in order: name, language, ISO code. For example "Ship
        // to %s (%s, %s)" gives "Ship to Portugal (Portuguese, EUR)". The country's currency must
        // already be set.
        return String.format(template, country.getName(), StringUtils.capitalizeFully(localeToUse.getDisplayLanguage(LocalizationData.getInstance().getLanguageLocale())), country.getCurrency().getIsoCode());
    }

    /*
    *   Once the address has been set as the new default we need to perform several requests.
    *   First, set the address as the user default shipping and/or billing address.
    *   Second, update the checkout order and fetch it again.
    *   Third, retrieve both all the user addresses and the user current defaults in order to synchronize our structures in the app.
    *   Fourth, get all the user payment tokens and match them up with the currently selected payment token.
    *   Fifth, get the list of payment methods.
    *   Finally, store the payment methods and notify the callback that we are done.
    */
    protected void updateAfterAddressAddedOrEdited(final Context context, final FlatAddress newAddress, final boolean changeShipping, final boolean changeBilling)
    {

        List<Promise> promiseList = new ArrayList<>(2);

        if (changeShipping)
        {
            promiseList.add(UserPromises.setUserDefaultShippingAddress(UserData.getInstance().getUserId(), newAddress.getId()));
        }

        // Billing is updated when requested or when shipping is not. So (true,false) sets shipping
        // only, (false,x) sets billing, and (true,true) sets both.
        if (!changeShipping || changeBilling)
        {
            promiseList.add(UserPromises.setUserDefaultBillingAddress(UserData.getInstance().getUserId(), newAddress.getId()));
        }

        // The results of the default-address calls are not read. Any rejection skips the remaining
        // steps and goes to handleFlowError.
        FFPromise.when(promiseList.toArray(new Promise[promiseList.size()])).
                then((DonePipe<MultipleResults, Object, Object, Object>) results -> {

                    return buildUpdateOrderPromise(changeShipping, newAddress, changeBilling, results);
                }).
                then((DonePipe<Object, Object, Object, Object>) piped -> { Void aVoid = (Void) piped;


                    return fetchCheckoutOrder(aVoid);

                }).
                then((DonePipe<Object, Object, Object, Object>) piped -> { CheckoutOrder updatedOrder = (CheckoutOrder) piped;

                    return loadAddressesAndDefaults(updatedOrder);

                }).
                then((DonePipe<Object, Object, Object, Object>) piped -> { MultipleResults results = (MultipleResults) piped;
                    return storeAddressesAndLoadPayments(results);

                }).
                then((DonePipe<Object, Object, Object, Object>) piped -> { List paymentTokens = (List) piped;
                    return applyPaymentTokens(paymentTokens);

                }).
                done(paymentMethods -> storeCountryPaymentMethods((List) paymentMethods)).fail(error -> handleFlowError(error));
    }

    private static Promise buildUpdateOrderPromise(boolean changeShipping, FlatAddress newAddress, boolean changeBilling, MultipleResults results)
    {
        CheckoutOrderModel model = new CheckoutOrderModel();
        if(changeShipping)
        {
            model.setShippingAddress(new FlatAddressViewModel(newAddress));
        }

        // This uses the same condition as the default-address calls, so the order matches the
        // defaults just set.
        if(!changeShipping || changeBilling)
        {
            model.setBillingAddress(new FlatAddressViewModel(newAddress));
        }

        // A checkout order must already be held by CheckoutManager.
        return CheckoutPromises.updateCheckoutOrder(CheckoutManager.getInstance().getCheckoutOrder().getId(), model);
    }

    private static Promise fetchCheckoutOrder(Void aVoid)
    {
        return FFPromise.when(CheckoutPromises.getCheckoutOrder(CheckoutManager.getInstance().getCheckoutOrder().getId()));
    }

    private static Promise loadAddressesAndDefaults(CheckoutOrder updatedCheckoutOrder)
    {
        if (updatedCheckoutOrder == null)
        {
            // A null order rejects the chain instead of storing null.
            return new DeferredObject().reject(new NullPointerException("CheckoutOrder returned null."));
        }
        CheckoutManager.getInstance().setCheckoutOrder(updatedCheckoutOrder);

        // The result order matters: storeAddressesAndLoadPayments reads all addresses at 0,
        // default shipping at 1, default billing at 2.
        return FFPromise.when(UserPromises.getAllAddressesByUser(UserData.getInstance().getUserId()),
                UserPromises.getUserDefaultShippingAddress(UserData.getInstance().getUserId()),
                UserPromises.getUserDefaultBillingAddress(UserData.getInstance().getUserId()));
    }

    private static Promise storeAddressesAndLoadPayments(MultipleResults results)
    {
        if(results != null)
        {
            // Addresses are cleared first so the stored list is replaced, not appended to.
            CheckoutManager.getInstance().clearUserAddresses(true);
            CheckoutManager.getInstance().addUserAddresses((List<FlatAddress>) results.get(0).getResult());

            CheckoutManager.getInstance().setDefaultShippingAddress((FlatAddress) results.get(1).getResult());
            CheckoutManager.getInstance().setDefaultBillingAddress((FlatAddress) results.get(2).getResult());
        }

        return FFPromise.when(UserPromises.getAllUserPayments(UserData.getInstance().getUserId(), CheckoutManager.getInstance().getCheckoutOrder().getId()));
    }

    private static Promise applyPaymentTokens(List paymentTokens)
    {
        CheckoutManager manager = CheckoutManager.getInstance();
        // Tokens are cleared even when none come back.
        manager.clearUserPaymentTokens();
        if (paymentTokens.size() > 0)
        {
            manager.addUserPaymentTokens(paymentTokens);

            // With a selected method, the selected token is swapped for the newly loaded token
            // with the same id. If there is none, the selection is cleared.
            if(manager.getSelectedPaymentMethod() != null)
            {
                PaymentToken tokenToReplace = manager.getSelectedPaymentToken();
                if(tokenToReplace != null)
                {
                    PaymentToken replacingToken = null;
                    for (Iterator<PaymentToken> iterator = paymentTokens.iterator(); iterator.hasNext(); )
                    {

                        replacingToken = iterator.next();
                        if (replacingToken.getId().equals(tokenToReplace.getId()))
                        {
                            // An edit token pair must exist here; its card is kept with the new
                            // token.
                            androidx.core.util.Pair tokenInfo = manager.getEditToken();
                            manager.setDefaultPaymentWithToken(replacingToken);
                            manager.setEditToken(replacingToken, (CreditCard) tokenInfo.second);
                            break;
                        }
                        // This is reset each pass so that after the loop null means no id matched.
                        replacingToken = null;
                    }

                    if(replacingToken == null)
                    {
                        manager.setDefaultPaymentWithToken(null);
                    }
                }
            }
            else if(manager.getCreditCard() == null)
            {
                // With no selected method and no credit card, the first token becomes the default.
                manager.setDefaultPaymentWithToken((PaymentToken) paymentTokens.get(0));
            }
        }
        else if(manager.getSelectedPaymentToken() != null)
            {
                // With no tokens left, a selected token is cleared.
                manager.setDefaultPaymentWithToken(null);
            }

        return PaymentsPromises.getPaymentMethods(false,  CheckoutManager.getInstance().getCheckoutOrder().getId());
    }

    private void storeCountryPaymentMethods(List paymentMethods)
    {
        // Country payment methods are replaced, and the UI is told only after they are stored.
        CheckoutManager.getInstance().clearCountryPaymentMethods();
        CheckoutManager.getInstance().addCountryPaymentMethods(paymentMethods);
        if(mUICallback != null)
        {
            this.mUICallback.onAddressFlowSuccessful();
        }
    }

    /*
    *   Handle Inner-promise error:
    *   * If it is of the type OneReject, provide the underlying error.
    */
    private void handleFlowError(Object error)
    {
        // A OneReject from a combined step is unwrapped so onError gets the underlying error.
        if (error instanceof OneReject)
        {
            onError(((OneReject) error).getReject());
        }
        else
        {
            onError(error);
        }
    }

}
