/*
 * Lists the user's saved addresses as radio cards so one can be picked as the shipping or billing
 * address for checkout. onViewCreated reads the arguments and builds a card for each address from
 * CheckoutManager that passes the Brazil country filter. It puts the current choice first and
 * checked, then wires the add and done buttons. Done hands the checked address to the data source,
 * which answers through the BaseAddressCallback methods: success closes the screen, an unsupported
 * shipping country triggers a change-country dialog, and the validation callbacks toggle a warning
 * note on the matching card. selectedAddress and shouldOpenBag carry state between the Done click,
 * that dialog and the success callback.
 */
package com.raldeno.farfetchshop.fragments.checkout.addresses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.AddressListDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.BaseAddressCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.dialogs.FFAlertDialog;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.utils.events.RefreshCheckoutOrderFinishedEvent;
import com.raldeno.farfetchshop.views.ff.FFCheckoutRadioCard;
import com.raldeno.farfetchshop.views.ff.FFCheckoutRadioCardsGroup;
import com.raldeno.farfetchshop.views.ff.FFFontButton;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.geographic.Country;

import de.greenrobot.event.EventBus;

import java.util.Set;

public class AddressListFragment extends FFParentFragment<AddressListDataSource> implements BaseAddressCallback {

    /**
     * Read from the arguments in onViewCreated; it decides the toolbar title, whether cards get an
     * edit button, which data source call Done makes and where onAddressFlowSuccessful pops back
     * to.
     */
    private boolean isShippingAddress;
    /**
     * Assigned in onViewCreated and null before that, which is why onAddress90MDValidated checks
     * it before looking for cards.
     */
    private FFCheckoutRadioCardsGroup checkoutRadioGroup;
    /**
     * Starts as the argument value, then is replaced by the checked card's address on Done; the
     * country dialog and onAddressFlowSuccessful both read it afterwards.
     */
    private FlatAddress selectedAddress;
    /**
     * Set true only by the positive button of the change-country dialog and not reset in this
     * class, so once set, every later success opens the bag instead of popping back.
     */
    private boolean shouldOpenBag;

    /**
     * Both values travel in the arguments bundle so they survive fragment re-creation;
     * selectedAddress may be null.
     */
    public static AddressListFragment newInstance(FlatAddress selectedAddress, boolean isShippingAddress) {
        AddressListFragment fragment = new AddressListFragment();

        Bundle args = new Bundle();
        args.putSerializable("SELECTED_ADDRESS", selectedAddress);
        args.putBoolean("IS_SHIPPING_ADDRESS", isShippingAddress);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_addresses_list, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_addresses_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        selectedAddress = getSelectedAddressArgument();
        isShippingAddress = isShippingAddressArgument();

        toolbar.setTitle(isShippingAddress ? getString(R.string.delivery_addresses) : getString(R.string.billing_address));

        // Get addresses from manager
        final Set<FlatAddress> addressesSet = CheckoutManager.getInstance().getAddresses();
        // With a null set, no cards are built, so onAddress90MDValidated finds nothing to update.
        checkoutRadioGroup = (FFCheckoutRadioCardsGroup) view.findViewById(R.id.addresses_list_group);
        if (addressesSet != null) {
            // Show addresses list
            for (final FlatAddress address : addressesSet) {
                // Check if address match with billing and shipping address country
                boolean isBrazilCountry = CountryManager.isBrazil(CountryManager.getInstance().getCountryCode());
                // getCountry() is dereferenced without a check, so every address in the set needs
                // a country.
                String addressCountryCode = address.getCountry().getAlpha2Code();
                // An address is listed only when isBrazil(code) equals whether the current country
                // is Brazil. In Brazil only Brazilian addresses show; otherwise only
                // non-Brazilian ones show.
                if (CountryManager.isBrazil(addressCountryCode) == isBrazilCountry) {
                    FFCheckoutRadioCard addressItem = new FFCheckoutRadioCard(getContext());
                    addressItem.setAddress(address);
                    addressItem.setRadioButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // All warning notes are hidden first. The data source then gets the
                            // newly checked address, and onAddress90MDValidated can show a note
                            // again per address.
                            if (CountryManager.getInstance().isNinetyMinutesEnabled() && dataSource != null) {
                                for (int i = 0; i < checkoutRadioGroup.getChildCount(); i++) {
                                    FFCheckoutRadioCard checkoutRadioCard = (FFCheckoutRadioCard) checkoutRadioGroup.getChildAt(i);
                                    checkoutRadioCard.setNoteText(R.string.address_warning, false);
                                }

                                FFCheckoutRadioCard checkedView = (FFCheckoutRadioCard) checkoutRadioGroup.getCheckedView();
                                dataSource.updateDefaultAddress(checkedView.getFlatAddress());
                            }
                        }
                    });

                    // Only shipping cards are editable; the edit screen opens for this exact
                    // address with the shipping flag set.
                    if (isShippingAddress) {
                        addressItem.setEditClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                getActivityCallback().addFragment(
                                        AddEditAddressFragment.newInstanceForAddress(address, true),
                                        "AddEditAddressFragment");
                            }
                        });

                        // Check now if the address is selected
                        if (dataSource.isShippingAddress(address)) {
                            // Inserting at index 0 keeps the current shipping address at the top
                            // whatever order the set iterates in.
                            checkoutRadioGroup.addView(addressItem, 0); // Add address in first position
                            checkoutRadioGroup.check(addressItem.getRadioButtonId());

                            // With the ninety-minutes feature on, the preselected address is sent
                            // to the data source right away, as a click would be, so its warning
                            // note can be set without user action.
                            if (CountryManager.getInstance().isNinetyMinutesEnabled() && dataSource != null) {
                                dataSource.updateDefaultAddress(address);
                            }
                        } else {
                            checkoutRadioGroup.addView(addressItem);
                        }
                    } else {
                        // Billing cards get no edit button, so billing addresses can only be
                        // chosen here, not edited.
                        addressItem.hideEditButton();

                        // Check now if the address is selected
                        if (dataSource.isBillingAddress(address)) {
                            checkoutRadioGroup.addView(addressItem, 0); // Add address in first position
                            checkoutRadioGroup.check(addressItem.getRadioButtonId());
                        } else {
                            checkoutRadioGroup.addView(addressItem);
                        }
                    }
                }
            }
        }

        // Add Address button
        FFFontButton addAddressBtn = (FFFontButton) view.findViewById(R.id.addresses_add);
        // A null address opens an empty form, and the current shipping flag carries over so the
        // new address belongs to the same kind of list.
        addAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivityCallback().addFragment(
                        AddEditAddressFragment.newInstanceForAddress(null, isShippingAddress),
                        "AddressForm");
            }
        });

        // Done button
        FFFontButton doneBtn = (FFFontButton) view.findViewById(R.id.addresses_hidden_btn);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no card is checked the click does nothing, so loading is only turned on
                // once a request is actually made.
                FFCheckoutRadioCard checkedView = (FFCheckoutRadioCard) checkoutRadioGroup.getCheckedView();
                if (checkedView != null) {
                    selectedAddress = checkedView.getFlatAddress();

                    // In this class only onAddressFlowSuccessful and the dialog's cancel button
                    // turn loading off again.
                    setLoading(true);

                    if (!isShippingAddress) {
                        dataSource.selectBillingAddress(selectedAddress);
                    } else {
                        // An unsupported shipping country is not submitted. The data source
                        // handles it instead, and that may lead to currencyInfoForCountryLoaded.
                        if (dataSource.isCountrySupported(selectedAddress)) {
                            dataSource.selectShippingAddress(selectedAddress);
                        } else {
                            dataSource.loadCurrencyInfoForCountry(selectedAddress.getCountry());
                        }
                    }
                }
            }
        });
    }

    public void onFormCallbackEmpty() {

    }

    @Override
    public void onAddressFlowSuccessful() {
        // True only after the user accepted switching country, so the new shipping country is
        // applied to CountryManager and the bag page is opened instead of returning to checkout.
        if (shouldOpenBag) {
            if (selectedAddress != null) {
                CountryManager.getInstance().setCountry(selectedAddress.getCountry(), true);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("PageToOpen", Constants.AppPage.BAG);
            passArguments(bundle);
        } else {
            final boolean refreshCheckout = true;
            // Tells checkout listeners to refresh the order for the new address before this screen
            // closes.
            EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(refreshCheckout));

            setLoading(false);

            // Pop to previous fragment depending on the type
            if (isShippingAddress) {
                getParentActivity().popFragment();
            } else {
                // Billing returns to the payments screen by its tag rather than one step back.
                getParentActivity().popFragment("PaymentsFragment", 0);
            }
        }
    }

    @Override
    public void currencyInfoForCountryLoaded(Country selectedCountry) {
        FFAlertDialog.newInstance(getString(R.string.country_belongs),
                dataSource.getChangeCountryMessage(getString(R.string.country_belongs_details), selectedCountry),
                getString(R.string.country_button_change),
                getString(R.string.country_button_cancel),
                new FFAlertDialog.OnActionListener() {
                    @Override
                    public void onNegativeButtonClick() {
                        // Cancel only clears loading; the checked address is not submitted and the
                        // screen stays open.
                        setLoading(false);
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        // Retries the shipping submission with shouldOpenBag set, so its success
                        // path changes country and opens the bag.
                        if (selectedAddress != null) {
                            shouldOpenBag = true;
                            dataSource.selectShippingAddress(selectedAddress);
                        }
                    }
                })
            .show(getFragmentManager(), "FFAlertDialog");
    }

    @Override
    public void onAddressSupportChecked(FlatAddress address, Boolean isSupported) {
        // isSupported is unboxed here, so a null value would throw a NullPointerException.
        onAddress90MDValidated(address, isSupported);
    }

    @Override
    public void onAddress90MDValidated(FlatAddress address, boolean selected) {
        // Cards are matched by address id, ignoring case; the warning note is shown when the
        // address was not validated (selected false) and hidden otherwise, and cards without an
        // address are skipped.
        if (checkoutRadioGroup != null) {
            for (int i = 0; i < checkoutRadioGroup.getChildCount(); i++) {
                FFCheckoutRadioCard addressItem = (FFCheckoutRadioCard) checkoutRadioGroup.getChildAt(i);
                if (addressItem != null
                        && addressItem.getFlatAddress() != null
                        && addressItem.getFlatAddress().getId().equalsIgnoreCase(address.getId())) {
                    addressItem.setNoteText(R.string.address_warning, !selected);
                }
            }
        }
    }

    private FlatAddress getSelectedAddressArgument() {
        // getSerializable returns null when the key is absent, so a fragment built without
        // newInstance gets a null selection.
        return ((FlatAddress) getArguments().getSerializable("SELECTED_ADDRESS"));
    }

    private boolean isShippingAddressArgument() {
        // Defaults to false, so without the key the screen behaves as the billing list.
        return (getArguments().getBoolean("IS_SHIPPING_ADDRESS", false));
    }

}
