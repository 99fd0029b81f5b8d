/*
 * Builds the credit card step of checkout. Depending on the data source, it hosts either a list of
 * saved card tokens or a blank card form as a child fragment. It also shows a billing address card
 * and, when supported, an instalments picker. Only the child that was added is stored in its
 * field, and confirm() checks which field is non-null to decide how to validate and record the
 * payment in CheckoutManager. The instalments picker opens a bottom sheet and applies the returned
 * index in onActivityResult. A successful order refresh event re-runs the billing address setup.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.BaseActivity;
import com.raldeno.farfetchshop.activities.BottomSheetActivity;
import com.raldeno.farfetchshop.datasources.CreditCardDataSource;
import com.raldeno.farfetchshop.fragments.FFChildFragment;
import com.raldeno.farfetchshop.fragments.checkout.addresses.AddEditAddressFragment;
import com.raldeno.farfetchshop.fragments.checkout.addresses.AddressFormFragment;
import com.raldeno.farfetchshop.fragments.checkout.addresses.AddressListFragment;
import com.raldeno.farfetchshop.fragments.sheets.BottomSheetSimpleListFragment;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.events.InstalmentsUpdatedEvent;
import com.raldeno.farfetchshop.utils.events.RefreshCheckoutOrderFinishedEvent;
import com.raldeno.farfetchshop.views.ff.FFCheckoutBillingAddressCard;
import com.raldeno.farfetchshop.views.ff.FFEditText;
import com.raldeno.farfetchshop.views.ff.FFFontButton;
import com.raldeno.farfetchshop.views.ff.FFFontTextView;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.models.addresses.FlatAddress;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Set;

public class CreditCardFragment extends FFChildFragment<CreditCardDataSource>
    implements AddressFormFragment.AddressFormListener, PaymentsFragment.PaymentBehaviour {
    private FFCheckoutBillingAddressCard billingAddressCard = null;
    private FFFontTextView billingAddressLabel = null;
    private FFFontButton editAddressButton = null;
    private FlatAddress billingAddress = null;
    /**
     * Starts from CheckoutManager's retry limit and is written back there by confirm(), so
     * reopening the step shows the last confirmed count.
     */
    private int selectedInstalments;
    private FFEditText instalmentsEditText;
    /**
     * Filled only when the instalments field is clicked. onActivityResult indexes into this list,
     * so the picker result must follow a click.
     */
    private List<Integer> instalmentOptions;

    // child fragments are kept to read their data
    private CreditCardFormFragment creditCardFormFragment = null;
    private CreditCardListFragment creditCardListFragment = null;

    public static CreditCardFragment newInstance() {
        return new CreditCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_credit_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FFChildFragment topFragment;
        String tag;
        // Exactly one of the two child fields gets set here. confirm() relies on that to tell list
        // mode from form mode.
        if (dataSource.showCreditCardList()) {
            CreditCardListFragment listFragment = CreditCardListFragment.newInstance();
            topFragment = listFragment;
            creditCardListFragment = listFragment;
            tag = CreditCardListFragment.class.getSimpleName();
        }
        else {
            view.findViewById(R.id.cards_container).setBackgroundResource(R.drawable.payment_detail_background);
            // Form mode starts with an empty card, and the container gets the detail background
            // that list mode leaves unset.
            CreditCardFormFragment formFragment = CreditCardFormFragment.newInstance((CreditCard) null);
            topFragment = formFragment;
            creditCardFormFragment = formFragment;
            tag = CreditCardFormFragment.class.getSimpleName();
        }

        getChildFragmentManager().beginTransaction()
                  .add(R.id.cards_container, topFragment, tag)
                  .commit();

        billingAddressCard = (FFCheckoutBillingAddressCard) view.findViewById(R.id.billing_addresses_card);
        editAddressButton = (FFFontButton) view.findViewById(R.id.add_edit_address);
        billingAddressLabel = (FFFontTextView) view.findViewById(R.id.billing_label);

        // setupBillingAddress uses the three views looked up just above, so it has to run after
        // them.
        setupBillingAddress();

        if (dataSource.supportsInstallments()) {
            instalmentsEditText = (FFEditText) view.findViewById(R.id.instalments_select_view);
            instalmentsEditText.setVisibility(View.VISIBLE);

            selectedInstalments = CheckoutManager.getInstance().getRetryLimit();

            // The label combines the instalment count with the order's grand total, formatted by
            // PriceUtils.
            instalmentsEditText.setText(PriceUtils.formatInstalmentPrice(selectedInstalments, CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal()));
            instalmentsEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Options come from the first source that has them: the form's payment method
                    // instalments, then the instalments for the method of the token checked in the
                    // list, then the data source's general list.
                    if (creditCardFormFragment != null && creditCardFormFragment.getPaymentMethod() != null
                        && creditCardFormFragment.getPaymentMethod().getInstalments() != null) {
                        instalmentOptions = creditCardFormFragment.getPaymentMethod().getInstalments();
                    }
                    else {
                        if (creditCardListFragment != null && creditCardListFragment.getSelectedToken() != null
                            && creditCardListFragment.getSelectedToken().getPaymentMethodId() != null) {
                            instalmentOptions = dataSource.getInstallmentsForMethod(creditCardListFragment.getSelectedToken().getPaymentMethodId());
                        }
                        else {
                            instalmentOptions = dataSource.getInstallments();
                        }
                    }
                    // The price strings are built from the same list, so a position in the sheet
                    // maps directly to a position in instalmentOptions.
                    List<String> instalmentsWithPrices = dataSource.getInstallmentPrices(instalmentOptions);

                    // The preselected position is the index of the current count, which is -1 when
                    // that count is not among the options.
                    BottomSheetSimpleListFragment fragment =
                        BottomSheetSimpleListFragment.newInstance(2, getString(R.string.payments_installments_tooltip), instalmentsWithPrices,
                                                        instalmentOptions.indexOf(selectedInstalments));
                    if (fragment != null) {
                        BottomSheetActivity.showBottomSheet(getTopFragment(), fragment);
                    }
                }
            });
        }
    }

    /**
     * Called through EventBus on the main thread. A failed refresh leaves the billing card as it
     * was.
     */
    public void onEventMainThread(@TrackParam(value = "LOG_EVENT_OBJECT") RefreshCheckoutOrderFinishedEvent event) {
        if (event.isSuccessful()) {
            setupBillingAddress();
        }
    }

    /**
     * Instalments are stored and announced before any validation, so they are saved even when this
     * returns false.
     */
    @Override
    public boolean confirm() {
        boolean isDataValid = true;
        if (dataSource.supportsInstallments()) {
            CheckoutManager.getInstance().setRetryLimit(selectedInstalments);
            EventBus.getDefault().post(new InstalmentsUpdatedEvent());
        }

        // A missing address only flags the card here. In form mode, validate(true) still runs
        // first in the condition below, so form errors show alongside the address error.
        boolean isHasCorrectAddress = billingAddress != null;
        if (!isHasCorrectAddress) {
            billingAddressCard.showError();
        }

        if (creditCardFormFragment != null) {
            // if data provided in form are not valid, we don't need to proceed further
            if (!creditCardFormFragment.validate(true) || !isHasCorrectAddress) {
                return false;
            }
            // Stores the card built from the form, the save-card choice and the form's payment
            // method as the default payment.
            CheckoutManager.getInstance().setDefaultPayment2(creditCardFormFragment.buildCard(), creditCardFormFragment.isSaveCardChecked(),
                                                   creditCardFormFragment.getPaymentMethod());
        }
        else {
            if (creditCardListFragment != null) {
                PaymentToken paymentToken = creditCardListFragment.getSelectedToken();
                // With no checked token or no billing address, the result is whether the checked
                // row carries a card object. Nothing is stored in CheckoutManager on this path.
                if (paymentToken == null || !isHasCorrectAddress) {
                    isDataValid = creditCardListFragment.getSelectedCard() != null;
                    return isDataValid;
                }
                dataSource.selectToken(paymentToken);

                // The list only has a card for a token once its CVV was confirmed or a saved card
                // was preloaded. Otherwise the token is selected in the data source but not in
                // CheckoutManager.
                CreditCard card = creditCardListFragment.getCardFor(paymentToken);
                if (card != null) {
                    CheckoutManager.getInstance().setSelectedPayment(paymentToken, card);
                }
            }
            else {
                // Neither child exists, so there is nothing to confirm.
                isDataValid = false;
            }
        }
        return isDataValid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: if the options were [1, 3, 6] and the sheet returns ITEM_SELECTED 2,
        // selectedInstalments becomes 6 and the label is reformatted. A missing extra defaults to
        // -1 and leaves everything unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    int selectedIndex = data.getExtras().getInt("ITEM_SELECTED", -1);
                    if (selectedIndex != -1) {
                        selectedInstalments = instalmentOptions.get(selectedIndex);
                        instalmentsEditText.setText(PriceUtils.formatInstalmentPrice(selectedInstalments, CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal()));
                    }
                }
            }
        }
    }

    @Override
    public void onAddressSchemaLoaded() {
        // The address schema has loaded, so the loading state is cleared.
        setLoading(false);
    }

    /**
     * Re-reads the billing address and keeps it only when its region matches the shop's. A
     * European shop drops a non-European address and vice versa. For example, a European shop with
     * a US billing address gets null and shows the empty state.
     */
    private void setupBillingAddress() {
        billingAddress = CheckoutManager.getInstance().getBillingAddress();

        if (CountryManager.getInstance().isEuropeanCountry()) {
            if (billingAddress != null && !CountryManager.isEuropeanCountryCode(billingAddress.getCountry().getAlpha2Code())) {
                billingAddress = null;
            }
        }
        else if (billingAddress != null && CountryManager.isEuropeanCountryCode(billingAddress.getCountry().getAlpha2Code())) {
            billingAddress = null;
        }

        // With no usable address, the label is hidden. Adding a new one goes to the address list
        // when any saved address exists, otherwise straight to the blank form.
        if (billingAddress == null) {
            billingAddressCard.showEmptyState();
            billingAddressLabel.setVisibility(View.GONE);
            billingAddressCard.setAddNewBillingClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is ignored when the fragment is detached or hosted by an activity
                    // other than BaseActivity.
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        Set<FlatAddress> addresses = CheckoutManager.getInstance().getAddresses();
                        if (addresses != null && addresses.size() >= 1) {
                            showFragment(AddressListFragment.newInstance(billingAddress, false), "AddEditAddressFragment");
                        }
                        else {
                            showFragment(AddEditAddressFragment.newInstance(false), "AddEditAddressFragment");
                        }
                    }
                }
            });
        }
        else {
            // The listeners below read the billingAddress field at click time, so a later call to
            // this method changes what they open.
            billingAddressCard.setAddress(billingAddress);
            billingAddressLabel.setVisibility(View.VISIBLE);
            billingAddressCard.setEditClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFragment(AddEditAddressFragment.newInstanceForAddress(billingAddress, false), "AddEditAddressFragment");
                }
            });
            // The edit button opens the full address list so another address can be chosen, while
            // the card's own edit listener edits the current address.
            editAddressButton.setVisibility(View.VISIBLE);
            editAddressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFragment(AddressListFragment.newInstance(billingAddress, false), "AddEditAddressFragment");
                }
            });
        }
    }

}
