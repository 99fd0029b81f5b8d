/*
 * Shows an address form for adding a new address or editing an existing one, then reports the
 * outcome to other screens through EventBus. newInstance packs the address, the preferred shipping
 * and billing flags and a JSON copy of the whole address list into the arguments. onViewCreated
 * reads the address and wires the buttons, and onActivityCreated, which runs after it, decides add
 * versus edit from that address and loads the form schema. Submitting validates the form, then
 * adds or edits through the data source, whose callbacks hide the loader, leave the screen and
 * post the matching event.
 */
package com.raldeno.farfetchshop.fragments.me;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.MeAddEditAddressDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.MeAddEditAddressCallback;
import com.raldeno.farfetchshop.events.MeAddressAddedEvent;
import com.raldeno.farfetchshop.events.MeAddressDeletedEvent;
import com.raldeno.farfetchshop.events.MeAddressUpdatedEvent;
import com.raldeno.farfetchshop.fragments.addresses.AddressFormFragment;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.provider.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.List;

@Instrumented
public class MeAddEditAddressFragment extends BaseAddressBookFragment<MeAddEditAddressDataSource> implements MeAddEditAddressCallback, AddressFormFragment.AddressFormListener {

    public static final String TAG = "MeAddEditAddressFragment";

    private static final String ADDRESS_TO_EDIT = "ADDRESS_TO_EDIT";
    private static final String PREFERRED_SHIPPING = "PREFERRED_SHIPPING";
    private static final String PREFERRED_BILLING = "PREFERRED_BILLING";
    private static final String ADDRESSES_LIST = "ADDRESSES_LIST";

    /**
     * Null for a new address; replaced by the form's values on submit and restored from saved
     * state after recreation. Package-private so the delete listener can pass it to deleteAddress.
     */
    FlatAddress address;

    private Button deleteButton;
    private Button submitButton;

    private ScrollView scrollContainer;
    private LinearLayout scrollContainerLayout;
    private AddressFormFragment addressForm;

    private SwitchCompat preferredShippingSwitch;
    private SwitchCompat preferredBillingSwitch;

    /**
     * Fixed in onActivityCreated from whether an address was passed; picks addAddress versus
     * editAddress and whether the delete button shows.
     */
    private boolean isEditing = false;

    /**
     * Missing keys read as false, so instances from the two-argument newInstance start with both
     * switches off.
     */
    private boolean isPreferredShipping() {
        return getArguments().getBoolean(PREFERRED_SHIPPING);
    }

    private boolean isPreferredBilling() {
        return getArguments().getBoolean(PREFERRED_BILLING);
    }


    @Override
    public int getResourceLayout() {
        return R.layout.content_me_add_edit_address_fragment;
    }

    public static MeAddEditAddressFragment newInstance(final FlatAddress address, final List<FlatAddress> addressesList) {
        MeAddEditAddressFragment fragment = new MeAddEditAddressFragment();

        Bundle args = new Bundle();
        args.putSerializable(ADDRESS_TO_EDIT, address);
        Gson gson = GsonProvider.getInstance();
        // The list is stored as JSON text; onAddressRemoved parses it back to decide where to
        // navigate after a delete.
        args.putSerializable(ADDRESSES_LIST, !(gson instanceof Gson) ? gson.toJson(addressesList) : GsonInstrumentation.toJson(gson, addressesList));

        fragment.setArguments(args);

        return fragment;
    }

    public static MeAddEditAddressFragment newInstance(final FlatAddress address, final boolean isPreferredShipping, final boolean isPreferredBilling, final List<FlatAddress> addressesList) {
        MeAddEditAddressFragment fragment = new MeAddEditAddressFragment();

        Bundle args = new Bundle();
        args.putSerializable(ADDRESS_TO_EDIT, address);
        args.putBoolean(PREFERRED_SHIPPING, isPreferredShipping);
        args.putBoolean(PREFERRED_BILLING, isPreferredBilling);
        Gson gson = GsonProvider.getInstance();
        args.putString(ADDRESSES_LIST, !(gson instanceof Gson) ? gson.toJson(addressesList) : GsonInstrumentation.toJson(gson, addressesList));

        fragment.setArguments(args);

        return fragment;
    }

    private FlatAddress getAddressToEdit() {
        return (FlatAddress) getArguments().getSerializable(ADDRESS_TO_EDIT);
    }

    private String getAddressesList() {
        return getArguments().getString(ADDRESSES_LIST);
    }

    @Override
    protected void addEditAddress() {

        showMainLoading(true);

        // A new address is wrapped in a FlatAddressViewModel; an edit sends the raw address with
        // the current switch states plus the original flags from the arguments.
        if (!isEditing) {
            FlatAddressViewModel addressModel = new FlatAddressViewModel(address);
            mDataSource.addAddress(addressModel,preferredShippingSwitch.isChecked(),preferredBillingSwitch.isChecked());
        } else {
            mDataSource.editAddress(address, preferredShippingSwitch.isChecked(), preferredBillingSwitch.isChecked(), isPreferredShipping(), isPreferredBilling());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on onViewCreated having already set address from the arguments; a restored
        // address below does not change this choice.
        isEditing = address != null;

        mFFbToolbar.setTitle(!isEditing ? getString(R.string.add_me_new_address) : getString(R.string.me_addresses_edit_address));

        // Restores the unsaved form values written by onSaveInstanceState, so edits survive
        // recreation.
        if (savedInstanceState != null) {
            address = (FlatAddress) savedInstanceState.getSerializable("SAVED_ADDRESS_INFO");
        }

        addressForm.showPreferredOptions(true);
        addressForm.setAddressFormListener(this);
        addressForm.loadAddressSchema(address);
        // The listener is attached before the setChecked calls below, so the billing setChecked
        // triggers validateVatField whenever it changes the switch's state.
        preferredBillingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> addressForm.validateVatField(isChecked));

        preferredShippingSwitch.setChecked(isPreferredShipping());
        preferredBillingSwitch.setChecked(isPreferredBilling());
    }

    @Override
    public void onAddressAdded(final FlatAddress flatAddress, boolean shippingAddress, boolean billingAddress) {

        showMainLoading(false);
        // Leaves the screen before posting MeAddressAddedEvent, which carries the saved address
        // and the flags reported by the data source.
        executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
        EventBus.getDefault().post(new MeAddressAddedEvent(flatAddress,shippingAddress,billingAddress));

    }

    @Override
    public void onAddressRemoved(final String addressId) {

        showMainLoading(false);

        // The list is the snapshot from when the screen opened, so a size of 1 means the deleted
        // address was the only one and the user is sent to MeNavFragment; otherwise the screen is
        // popped.
        Type listType = new TypeToken<List<FlatAddress>>(){}.getType();
        Gson gson = GsonProvider.getInstance();
        String addressesJson = getAddressesList();
        List<FlatAddress> addressesList = (List<FlatAddress>) (!(gson instanceof Gson) ? gson.fromJson(addressesJson, listType) : GsonInstrumentation.fromJson(gson, addressesJson, listType));

        if (addressesList.size() == 1) {
            executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, MeNavFragment.newInstance(), "MeNavFragment"));
        } else {
            executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
        }

        EventBus.getDefault().post(new MeAddressDeletedEvent(addressId));
    }

    @Override
    public void onAddressSchemaLoaded() {

        // Sets VAT validation from the billing flag passed in, then shows the containers and
        // submit button, and shows delete only when editing.
        addressForm.validateVatField(isPreferredBilling());
        showMainLoading(false);
        scrollContainer.setVisibility(View.VISIBLE);
        scrollContainerLayout.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(isEditing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAddressUpdated(final FlatAddress flatAddress, boolean preferredShipping, boolean preferredBilling, boolean deletedShippingAddress, boolean deletedBillingAddress) {

        showMainLoading(false);
        executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
        EventBus.getDefault().post(new MeAddressUpdatedEvent(flatAddress, preferredShipping, preferredBilling, deletedShippingAddress, deletedBillingAddress));
    }

    public void hideNonFieldViews(boolean hide) {

    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") final boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the form's current values merged into address; onActivityCreated reads them back
        // under the same key.
        outState.putSerializable("SAVED_ADDRESS_INFO", addressForm.getUpdatedAddress(address));
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        address = getAddressToEdit();

        scrollContainer = (ScrollView) view.findViewById(R.id.scroll_container);
        addressForm = (AddressFormFragment) getChildFragmentManager().findFragmentById(R.id.address_form_fragment);

        scrollContainerLayout = (LinearLayout) view.findViewById(R.id.scroll_view_container);
        deleteButton = (Button) view.findViewById(R.id.me_addresses_delete_button);

        submitButton = (Button) view.findViewById(R.id.address_form_cta);

        preferredShippingSwitch = (SwitchCompat) view.findViewById(R.id.preferred_shipping_switch);
        preferredBillingSwitch = (SwitchCompat) view.findViewById(R.id.preferred_billing_switch);

        deleteButton.setOnClickListener(v -> {
            // The confirmation dialog's listener deletes address through the data source after a
            // positive click.
            final FFbAlertDialog alertDialog = FFbAlertDialog.newInstance(null, getString(R.string.me_addresses_delete_confirmation),getString(R.string.ok),getString(R.string.cancel), new MeAddEditAddressFragment$1(this));

            alertDialog.show(getFragmentManager(), "FFbAlertDialog");
        });

        mDataSource.setSnackBarAnchorView(submitButton);

        submitButton.setOnClickListener(v -> {

            // validateFields returns the first invalid field or null; on error the scroll view
            // moves to that field's top and focuses it, and nothing is sent.
            View firstFieldInError = addressForm.validateFields();

            if (firstFieldInError != null) {
                scrollContainer.smoothScrollTo(0, firstFieldInError.getTop());
                firstFieldInError.requestFocus();
            } else {

                // Form values are merged into address before the re-authentication check, so
                // address already holds the edits whichever branch runs.
                address = addressForm.getUpdatedAddress(address);

                // When requestReAuthentication reports true the user is sent to authenticate and
                // addEditAddress is not called here.
                if (RaldenoShopApp.getApplication().requestReAuthentication()) {
                    callAuthenticationActivity();
                } else {
                    addEditAddress();
                }
            }

        });
    }

    @Override
    public void removeError() {
        super.removeError();
        // Clearing an error reloads the form schema with the current address.
        retryClick();
    }

    public void retryClick() {
        addressForm.loadAddressSchema(address);
    }

    @Override
    public void showSnackBar(int stringId, int length) {
        // Anchors every snack bar shown through this fragment to the submit button, matching the
        // anchor given to the data source.
        super.showSnackBar(stringId, length, submitButton);
    }

}
