/*
 * Shared base for checkout payment fragments that show and manage a billing address. onViewCreated
 * picks the default billing address through setAddress and builds an FFBillingAddressView with
 * add, edit and change click handlers. Its visibility comes from a hook that returns GONE unless a
 * subclass overrides it. The view exists only after onViewCreated, and it appears on screen only
 * when a subclass calls addBillingView. refreshBillingLayout later fills or empties it, and it
 * runs the Italian VAT check only when a subclass turns that check on.
 */
package com.raldeno.checkout.fragments.payments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.raldeno.checkout.R;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.ui.addresses.AddEditAddressFragment;
import com.raldeno.checkout.fragments.addresses.AddressListFragment;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.ui.FFBillingAddressView;
import com.raldeno.checkout.utils.AddressesHelper;
import com.raldeno.core.activities.FFActivity;
import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.sdk.models.addresses.FlatAddress;

import java.util.Set;

public abstract class BillingAddressFragment<T extends BaseCheckoutDataSource> extends FFChildFragment<T> {

    public FFBillingAddressView mBillingAddressView;
    /**
     * Holds the billing address accepted by setAddress. It is null when no address was given or
     * when the address was rejected for its country.
     */
    public FlatAddress mAddress;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the view is built, because the billing view is created next and only its
        // listeners and visibility are set here.
        setAddress(CheckoutManager.getInstance().getDefaultBillingAddress());

        mBillingAddressView = new FFBillingAddressView(getActivity());
        mBillingAddressView.setAddNewBillingClickListener(getBillingListener());
        mBillingAddressView.setAddBillingEditClickListener(getBillingEditListener());
        mBillingAddressView.setAddChangeBillingAddressClickListener(getChangeBillingAddressListener());
        mBillingAddressView.setVisibility(getBillingViewVisibility());
    }
    public View.OnClickListener getBillingListener() {
        return view -> onAddNewBillingClicked(view);
    }

    private void onAddNewBillingClicked(View view) {
        // Navigation only happens inside an FFActivity, so from any other host activity a click
        // does nothing.
        if (getActivity() != null && getActivity() instanceof FFActivity) {
            Set<FlatAddress> userAddresses = CheckoutManager.getInstance().getUserAddresses();

            // A null or empty address set opens the blank add form straight away. Otherwise the
            // list opens with the current default billing address passed in.
            if (userAddresses == null || userAddresses.size() < 1) {
                executeFragOperation(new FragOperation(FragOperation.OP.ADD, AddEditAddressFragment.newInstance(false), "AddEditAddressFragment"));
            } else {
                executeFragOperation(new FragOperation(FragOperation.OP.ADD, AddressListFragment.newInstance(CheckoutManager.getInstance().getDefaultBillingAddress(), false), "AddressList"));
            }
        }
    }

    public View.OnClickListener getBillingEditListener() {
        return view -> onBillingEditClicked(view);
    }

    private void onBillingEditClicked(View view) {
        // The default billing address is converted to FlatAddressDTO through RxUtils.as before it
        // is passed to the add/edit form.
        executeFragOperation(new FragOperation(FragOperation.OP.ADD, AddEditAddressFragment.newInstance(com.raldeno.farfetchshop.rx.utils.RxUtils.as(CheckoutManager.getInstance().getDefaultBillingAddress(), com.raldeno.sdk.models.addresses.FlatAddressDTO.class), false), "AddEditAddressFragment"));
    }

    public View.OnClickListener getChangeBillingAddressListener() {
        return view -> onChangeBillingAddressClicked(view);
    }

    private void onChangeBillingAddressClicked(View view) {
        executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                AddressListFragment.newInstance(CheckoutManager.getInstance().getDefaultBillingAddress(), false), "AddEditAddressFragment"));
    }

    /**
     * Keeps an address only when its country and the current localization agree on being Brazil.
     * For example, a Brazil localization with a US address stores null, while Brazil with Brazil,
     * or US with US, stores the address. A non-null address must have a non-null country here.
     */
    public void setAddress(@Nullable FlatAddress address) {
        if (address != null) {
            boolean billingFeatureIsBrazil = LocalizationData.getInstance().isBrazil();
            boolean addressBillingIsBrazil = LocalizationData.getInstance().isBrazil(address.getCountry().getAlpha2Code());
            if ((billingFeatureIsBrazil && !addressBillingIsBrazil) || (!billingFeatureIsBrazil && addressBillingIsBrazil)) {
                mAddress = null;
                return;
            }
        }
        mAddress = address;
    }

    /**
     * Requires onViewCreated to have run, since that is where mBillingAddressView is created. The
     * layout params fill the parent's width and wrap the content height.
     */
    public void addBillingView(ViewGroup viewGroup) {
        mBillingAddressView.setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        viewGroup.addView(mBillingAddressView);
    }

    public void refreshBillingLayout(@Nullable FlatAddress address) {
        // A null address clears the billing layout and skips the VAT logic completely.
        if(address == null) {
            mBillingAddressView.emptyBillingAddressLayout();
            return;
        }

        // With the default hook returning false, the VAT confirmation is always hidden before the
        // address fields are filled.
        if(isItalianCheckRequired())
            setupItalianVatLayout(AddressesHelper.isItalianVatValid(address));
        else
            mBillingAddressView.setVatConfirmationVisibility(View.GONE);

        mBillingAddressView.completeBillingAddressLayout(address);
    }

    /**
     * An invalid VAT shows a snackbar and the VAT confirmation view, while a valid one hides that
     * view.
     */
    public void setupItalianVatLayout(boolean validVat) {
        if(validVat)
            mBillingAddressView.setVatConfirmationVisibility(View.GONE);
        else {
            showSnackBar(getString(R.string.ffcheckout_billing_vat_required), -1);
            mBillingAddressView.setupVatConfirmationView();
        }
    }

    /**
     * Override hook: the billing view starts hidden unless a subclass returns another visibility.
     */
    public int getBillingViewVisibility(){
        return View.GONE;
    }

    public boolean isItalianCheckRequired() { return false; }
}
