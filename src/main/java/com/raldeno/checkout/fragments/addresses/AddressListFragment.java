/*
 * Lets the user pick a saved address as the checkout shipping or billing address and commits that
 * choice through the data source. When the order is ready, it reads the arguments, builds one
 * radio card per user address whose country matches the current Brazil setting, and puts the
 * default address first, already checked. Save and continue either sets the chosen address as a
 * default or, for a shipping address in another country, starts a chain: load currency info, then
 * load country properties, then ask the user to confirm a country change. The data source reports
 * back through the BaseAddressCallback methods, which change the country, close the screen or mark
 * cards.
 */
package com.raldeno.checkout.fragments.addresses;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.raldeno.checkout.R;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.checkout.ui.addresses.AddEditAddressFragment;
import com.raldeno.checkout.callbacks.BaseAddressCallback;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.datasources.AddressListDataSource;
import com.raldeno.checkout.events.RefreshCheckoutOrderFinishedEvent;
import com.raldeno.checkout.fragments.BaseCheckoutFragment;
import com.raldeno.checkout.fragments.dialogs.FFAlertDialog;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.ui.FFCheckoutRadioCard;
import com.raldeno.checkout.ui.FFCheckoutRadioCardsGroup;
import com.raldeno.checkout.utils.AddressesHelper;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.toolkit.rx.RxResult;

import de.greenrobot.event.EventBus;

import java.util.Set;

public class AddressListFragment extends BaseCheckoutFragment<AddressListDataSource> implements BaseAddressCallback,
        FFCheckoutRadioCardsGroup.OnCheckedChangeListener {

    public static final String TAG = "AddressList";
    private static final String SELECTED_ADDRESS = "SELECTED_ADDRESS";
    private static final String IS_SHIPPING_ADDRESS = "IS_SHIPPING_ADDRESS";
    /**
     * True when choosing a shipping address and false for billing. It is read from the arguments
     * and defaults to false when the flag is absent.
     */
    private boolean shippingMode;

    /**
     * Starts as the address passed in the arguments and is replaced by the checked card's address
     * on save. The change-country dialog and onAddressFlowSuccessful both read it later.
     */
    private FlatAddress selectedAddress;

    private FFCheckoutRadioCardsGroup addressCardsGroup;

    /**
     * Set only by the positive button of the change-country dialog. It makes the next
     * onAddressFlowSuccessful switch the checkout country instead of closing the screen.
     */
    private boolean countryChangePending;
    /**
     * Holds the id of the last checked card in billing mode, with -1 meaning none yet. It lets
     * onCheckedChanged tell a newly checked card from the same one.
     */
    private int lastCheckedId = -1;

    ////// Builders

    public static AddressListFragment newInstance() {
        return new AddressListFragment();
    }

    /**
     * The address and mode travel as fragment arguments, so they are read back in
     * onActivityCheckoutOrderReady rather than kept in fields.
     */
    public static AddressListFragment newInstance(FlatAddress selectedAddress, boolean isShippingAddress) {
        AddressListFragment fragment = new AddressListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECTED_ADDRESS, selectedAddress);
        bundle.putBoolean(IS_SHIPPING_ADDRESS, isShippingAddress);
        fragment.setArguments(bundle);
        return fragment;
    }
    ////// Fragment Lifecycle

    @Override
    public int getResourceLayout() {
        return R.layout.checkout_address_list_fragment;
    }


    ///// UI

    @Override
    protected void onActivityCheckoutOrderReady() {

        // Both values are read again each time the order becomes ready, so any earlier selection
        // is reset to the argument.
        selectedAddress = readSelectedAddressArgument();
        shippingMode = readIsShippingArgument();

        mCheckoutToolbar.setTitle(getString(shippingMode
                ? R.string.ffcheckout_select_shipping_address
                : R.string.ffcheckout_select_billing_address));

        Set<FlatAddress> userAddresses = CheckoutManager.getInstance().getUserAddresses();

        View view = getView();

        // When there are no user addresses, the cards group stays empty and only the two buttons
        // are wired.
        addressCardsGroup = (FFCheckoutRadioCardsGroup) view.findViewById(R.id.cards_group);
        if (userAddresses != null) {
            addressCardsGroup.setOnCheckedChangeListener(this);

            for (FlatAddress address : userAddresses) {

                // A card is kept only when the address's Brazil status equals the app's current
                // one. For example, with the app set to Brazil, only Brazilian addresses are
                // shown; otherwise only non-Brazilian ones.
                if (!(LocalizationData.getInstance().isBrazil(address.getCountry().getAlpha2Code()) !=
                        LocalizationData.getInstance().isBrazil())) {

                    FFCheckoutRadioCard card = new FFCheckoutRadioCard(getContext());
                    card.setAddress(address);
                    card.setRadioButtonClickListener(view1 -> onRadioCardClicked(view1));
                    card.setEditClickListener(view1 -> onEditAddressClicked(address, view1));

                    // The default shipping address goes to index 0 and is checked. In a 90MD
                    // country its eligibility is also requested, and the answer arrives in
                    // onAddress90MDValidated.
                    if (shippingMode && mDataSource.isDefaultShippingAddress(address)) {
                        addressCardsGroup.addView(card, 0);
                        addressCardsGroup.check(card.getRadioButtonId());
                        if(LocalizationData.getInstance().is90MDCountry() && mDataSource != null) {
                            mDataSource.checkAddress90MD(address);
                        }
                    } else {
                        // In billing mode the default billing address is placed first and checked
                        // in the same way.
                        if (!shippingMode && mDataSource.isDefaultBillingAddress(address)) {
                            addressCardsGroup.addView(card, 0);
                            addressCardsGroup.check(card.getRadioButtonId());
                        } else {
                            // Every other address is appended in the set's iteration order.
                            addressCardsGroup.addView(card);
                        }
                    }
                }
            }
        }

        ((Button) view.findViewById(R.id.add_new_address_btn)).setOnClickListener(view1 -> onAddNewAddressClick(view1));
        ((Button) view.findViewById(R.id.address_list_save_and_continue)).setOnClickListener(view1 -> onSaveAndContinueClick(view1));
    }


    //////

    private void onRadioCardClicked(View view) {
        // First clears the not-eligible label on every card, then asks for an eligibility check of
        // the newly checked card only. Its label returns through onAddress90MDValidated if the
        // card is not eligible.
        if(LocalizationData.getInstance().is90MDCountry() && mDataSource != null) {
            for(int i = 0; i < addressCardsGroup.getChildCount(); i++){
                FFCheckoutRadioCard cardAtPosition = (FFCheckoutRadioCard) addressCardsGroup.getChildAt(i);
                cardAtPosition.showExtraInfo(R.string.ffcheckout_address_not_eligible_90md_label, false);
            }
            FFCheckoutRadioCard card = (FFCheckoutRadioCard) addressCardsGroup.getCheckedView();
            mDataSource.checkAddress90MD(card.getFlatAddress());
        }
    }


    /**
     * The address is converted to FlatAddressDTO before being handed to the edit form, which is
     * added above this screen.
     */
    private void onEditAddressClicked(FlatAddress address, View view) {
        executeFragOperation(new FragOperation(FragOperation.OP.ADD, AddEditAddressFragment.newInstance(RxUtils.as(address, FlatAddressDTO.class), shippingMode), "AddEditAddressFragment"));
    }

    private void onAddNewAddressClick(View view) {
        // A null address opens the same form empty, for creating a new address.
        executeFragOperation(new FragOperation(FragOperation.OP.ADD, AddEditAddressFragment.newInstance(null, shippingMode), "AddressForm"));
    }

    /**
     * With no card checked, a snackbar is shown and nothing is saved.
     */
    private void onSaveAndContinueClick(View view) {
        FFCheckoutRadioCard selectedCard = (FFCheckoutRadioCard) addressCardsGroup.getCheckedView();
        if (selectedCard == null) {
            showSnackBar(R.string.ffcheckout_select_billing_address, Toast.LENGTH_LONG);
            return;
        }

        // An Italian billing address must pass the VAT check first; validateItalianVat shows its
        // own message when it fails.
        if (!shippingMode && AddressesHelper.isItalianAddress(selectedCard.getFlatAddress()) && !validateItalianVat(selectedCard.getFlatAddress()))
            return;

        selectedAddress = selectedCard.getFlatAddress();
        // The loading indicator stays on until a callback or the country-property result turns it
        // off.
        showMainLoading(true);
        if (!shippingMode) {
            mDataSource.setAddressAsDefaultBillingAddress(getContext(), selectedAddress);
        } else {
            // A shipping address in the current country becomes the default at once. Otherwise
            // currency info for its country is loaded, which leads on to
            // currencyInfoForCountryLoaded, fetchCountryProperty and the change-country dialog.
            if (mDataSource.addressIsInCurrentCountry(selectedAddress))
                mDataSource.setAddressAsDefaultShippingAddress(getContext(), selectedAddress);
            else
                mDataSource.loadCurrencyInfoForCountry(getContext(), selectedAddress.getCountry());
        }
    }


    /////////BaseAddressCallback Impl

    @Override
    public void manageChildRetry() {
        // do nothing
    }

    @Override
    public void onAddressFlowSuccessful() {

        // After a confirmed country change, only the checkout country is switched: the loading
        // indicator stays on and no fragment is popped.
        if (countryChangePending) {
            if (selectedAddress != null)
                LocalizationData.getInstance().changeCheckoutCountry(selectedAddress.getCountry());
        } else {
            // Other listeners are told the order refresh finished, tagged with this fragment's
            // TAG. The loading indicator is then hidden.
            EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(true, TAG));
            showMainLoading(false);

            FragOperation operation;
            // Shipping mode pops just the top fragment. Billing mode pops by the tag
            // "PaymentsFragment" with flags cleared to 0.
            if (shippingMode)
                operation = new FragOperation(FragOperation.OP.POP, null, null);
            else {
                operation = new FragOperation(FragOperation.OP.POP, null, "PaymentsFragment");
                operation.flags = 0;
            }
            executeFragOperation(operation);
        }
    }


    @Override
    public void currencyInfoForCountryLoaded(Country country) {

        // A null country ends the chain here, so no dialog is shown.
        if (country != null) {
            // fetch country properties to show appropriate dialog
            fetchCountryProperty(country);
        }
    }

    @Override
    public void onAddress90MDValidated(FlatAddress flatAddress, boolean eligible) {
        // A card matches when its address id equals the validated one, ignoring case. Its
        // not-eligible label is shown only when eligible is false.
        if(addressCardsGroup != null) {
            for(int i = 0; i < addressCardsGroup.getChildCount(); i++){
                FFCheckoutRadioCard cardAtPosition = (FFCheckoutRadioCard) addressCardsGroup.getChildAt(i);
                if(cardAtPosition != null &&
                        cardAtPosition.getFlatAddress() != null &&
                        cardAtPosition.getFlatAddress().getId().equalsIgnoreCase(flatAddress.getId())) {
                    cardAtPosition.showExtraInfo(R.string.ffcheckout_address_not_eligible_90md_label, !eligible);
                }
            }

        }
    }


    @Override
    public void onCheckedChanged(FFCheckoutRadioCardsGroup group, int checkedId) {
        // VAT validation in BILLING mode
        if (!shippingMode) {
            // Only in billing mode. VAT is validated when the checked card is Italian and its id
            // differs from lastCheckedId; in any other case the notification is dismissed.
            if (AddressesHelper.isItalianAddress(((FFCheckoutRadioCard) group.getCheckedView()).getFlatAddress()) && lastCheckedId != checkedId)
                validateItalianVat(((FFCheckoutRadioCard) group.getCheckedView()).getFlatAddress());
            else
                dismissNotification();

            lastCheckedId = checkedId;
        }
    }


    ////// Helpers

    private void fetchCountryProperty(Country country) {
        // startWith emits LOADING before the request, so the loading indicator shows at once. The
        // subscription is registered with addDisposable.
        addDisposable(mDataSource.loadCountryProperty(country.getId())
                .compose(this.applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(result -> handleCountryPropertyResult(country, result)));
    }


    private void handleCountryPropertyResult(Country country, RxResult result) throws Exception {

        // The loading indicator stays on only for LOADING and is turned off on both SUCCESS and
        // ERROR.
        showMainLoading(result.status.equals(RxResult.Status.LOADING));
        switch (result.status) {
            case LOADING:
                break;
            case SUCCESS:
                showChangeCountryDialog(country, (CountryProperty) result.data);
                break;
            case ERROR:
                mDataSource.onError(result.requestError);
                break;
        }
    }


    /**
     * Cancel only hides the loading indicator. OK sets countryChangePending and saves the address
     * as the default shipping address, so the following onAddressFlowSuccessful switches the
     * checkout country.
     */
    private void showChangeCountryDialog(Country country, CountryProperty cp) {
        FFAlertDialog dialog = FFAlertDialog.newInstance(getString(R.string.ffcheckout_change_country),
                mDataSource.getChangeCountryMessage(getString(R.string.ffcheckout_change_country_message), country, cp),
                getString(R.string.ffcheckout_ok), getString(R.string.ffcheckout_cancel), new FFAlertDialog.OnActionListener() {

                    @Override
                    public void onNegativeButtonClick() {
                        showMainLoading(false);
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        showMainLoading(true);
                        if (selectedAddress != null) {
                            countryChangePending = true;
                            mDataSource.setAddressAsDefaultShippingAddress(getContext(), selectedAddress);
                        }

                    }
                });
        dialog.show(getFragmentManager(), "FFAlertDialog");
    }

    /**
     * Returns false and shows the VAT-required snackbar with duration -1 when the VAT is invalid.
     * Otherwise it dismisses any shown notification and returns true.
     */
    private boolean validateItalianVat(FlatAddress billingAddress) {

        if (!AddressesHelper.isItalianVatValid(billingAddress)) {
            showSnackBar(getString(R.string.ffcheckout_billing_vat_required),
                    -1);
            return false;
        } else
            dismissNotification();

        return true;
    }


    private FlatAddress readSelectedAddressArgument() {
        return (FlatAddress) getArguments().getSerializable(SELECTED_ADDRESS);
    }

    private boolean readIsShippingArgument() {
        return getArguments().getBoolean(IS_SHIPPING_ADDRESS, false);
    }

    /**
     * Returning false keeps this fragment off the event bus; it only posts
     * RefreshCheckoutOrderFinishedEvent.
     */
    @Override
    public boolean registerToEventBus() {
        return false;
    }
}
