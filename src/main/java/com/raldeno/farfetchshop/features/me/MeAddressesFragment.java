/*
 * Runs the address book screen, which shows either a list of saved addresses or an embedded
 * address form for creating the first one. Data comes from mDataSource through Rx streams that
 * begin with a loading item. Each result handler sets the main loading indicator from the status,
 * then either updates the adapter or passes the error to mDataSource.onError. Adding an address
 * marks the loaded data stale and calls loadAddresses again. A delete removes the row from the
 * adapter and resets the form once no items remain. The list's scroll offset is kept in
 * scrollStateHolder across edits, opening the bag and saved instance state.
 */
package com.raldeno.farfetchshop.features.me;

import handlers.MeAddressesClickListener;
import handlers.MeAddressesResultConsumer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.branding.ds.dialogs.DSAlertDialog;
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration;
import com.raldeno.branding.ds.dialogs.DialogButtonStyle;
import com.raldeno.codeguards.AppCodeGuards;
import com.raldeno.common.extensions.FragmentExtensionsKt;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.addresses.AddressExtensionsKt;
import com.raldeno.farfetchshop.features.addresses.AddressFormFragment;
import com.raldeno.farfetchshop.views.ff.FFAddNewAddressButton;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO;
import com.raldeno.toolkit.rx.RxResult;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;
import com.raldeno.ui.viewholders.RecyclerViewScrollStateHolder;
import com.google.android.material.materialswitch.MaterialSwitch;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Receives add and schema events from the embedded AddressFormFragment, and edit and delete clicks
 * from the adapter's rows.
 */
public class MeAddressesFragment extends BaseAddressBookFragment<MeAddressesPresenter>
        implements
        MeAddressesCallback,
        // To Update Address Form
        AddressFormFragment.AddressFormListener,
        MeAddressesListAdapter.OnAddressClickListener,
        RecyclerViewScrollStateHolder.NestedRecyclerViewScrollStateKeyProvider {

    /**
     * Also returned by getScrollStateKey, so this list's saved scroll offset is stored under this
     * fixed key.
     */
    public static final String TAG = "MeAddressesFragment";
    public static final String ADDRESS_BUNDLE = "addressBundle";
    /**
     * Edit results arrive from the parent fragment manager under this key. The listener is
     * registered in onViewCreated and again after each successful load; a registration under the
     * same key replaces the previous one.
     */
    public static final String EDIT_REQUEST_KEY = "editAddressRequestKey";

    public TextView formTitleView;
    public ScrollView emptyAddressesLayout;
    public RecyclerView addressesRecyclerView;
    public MeAddressesListAdapter addressAdapter;

    /**
     * Looked up from the child fragment manager in onViewCreated. resetAddressForm and
     * addEditAddress use it directly, so they need that lookup to have found the form.
     */
    @Nullable public AddressFormFragment addressFormFragment;

    public MaterialSwitch preferredShippingSwitch;
    public MaterialSwitch preferredBillingSwitch;
    public Button saveAddressButton;

    public RecyclerViewScrollStateHolder scrollStateHolder;

    /**
     * Static so the confirmation dialog's listener can start the delete for a given fragment. The
     * stream is bound through applyTransformationAndBind and kept with addDisposable. Its first
     * item is a loading result, so the consumer can show the spinner before the delete result
     * arrives.
     */
    public static void requestDeleteAddress(MeAddressesFragment fragment,
                                            FlatAddressDTO address) {
        fragment.addDisposable(fragment.mDataSource.deleteAddress(address.getId())
                .compose(fragment.applyTransformationAndBind())
                .startWithItem(RxResult.loading())
                .subscribe(new MeAddressesResultConsumer(fragment, 1)));
    }

    /**
     * Switches the screen between its two states. An empty list resets the form. A non-empty list
     * makes sure the add-new header exists, then shows the list in place of the form container.
     */
    public void addAddresses(List<FlatAddressDTO> addresses) {
        // Loading is cleared here as well, so the spinner also goes away when this is called
        // directly rather than from a result handler.
        showMainLoading(false);

        if (addresses.isEmpty()) {
            resetAddressForm();
        } else {
            // If there is more than 0 addresses on the list.
            addNewAddressHeader();

            // The adapter's items are replaced with the given list, so a repeated call adds no
            // duplicates and a changed list is shown in full. The adapter's own list, which
            // EditAddressResultListener passes after addAddress, is already shown as it is.
            if (addressAdapter != null && addresses != addressAdapter.getItems()) {
                addressAdapter.addAll(addresses);
            }

            emptyAddressesLayout.setVisibility(View.GONE);
            addressesRecyclerView.setVisibility(View.VISIBLE);
            // The list starts from the top after each refresh.
            addressesRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * To add address
     */
    @Override
    public void addEditAddress() {

        // Without a data source there is nowhere to send the address, so the save does nothing.
        if (mDataSource == null) {
            return;
        }

        final FlatAddressViewModelDTO address = addressFormFragment.getNewAddress();
        // Both switch states are read once, before subscribing, so toggling a switch while the
        // request runs does not change the flags passed to onAddressAdded.
        final boolean isPreferredShipping = preferredShippingSwitch.isChecked();
        final boolean isPreferredBilling = preferredBillingSwitch.isChecked();

        // The leading loading item turns the spinner on. SUCCESS passes the created address to
        // onAddressAdded, and ERROR goes to mDataSource.onError. A LOADING result only updates the
        // spinner.
        addDisposable(mDataSource.addAddress(address, isPreferredShipping, isPreferredBilling)
                .compose(applyTransformationAndBind())
                .startWithItem(RxResult.loading())
                .subscribe(result -> {
                    showMainLoading(RxResult.Status.LOADING == result.status);
                    switch (result.status) {
                        case SUCCESS:
                            onAddressAdded(result.data, isPreferredShipping, isPreferredBilling);
                            break;
                        case ERROR:
                            mDataSource.onError(result.requestError);
                            break;
                    }
                }));

    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_me_addresses;
    }

    @Override
    public String getScrollStateKey() {
        return TAG;
    }

    /**
     * Prepares an empty form: this fragment is registered again as the form listener, the schema
     * is loaded with a null address, and both preferred switches are unchecked so a new address
     * starts as not preferred.
     */
    public final void resetAddressForm() {
        addressFormFragment.setAddressFormListener(this);
        addressFormFragment.loadAddressSchema(null, false);

        preferredShippingSwitch.setChecked(false);
        preferredBillingSwitch.setChecked(false);
    }

    /**
     * On SUCCESS the adapter drops the address identified by result.data, and an emptied list
     * falls back to the form so a new address can be created. A SUCCESS with null data is reported
     * through onError, the same way as ERROR.
     */
    public final void handleDeleteResult(RxResult<String> result) {

        showMainLoading(RxResult.Status.LOADING == result.status);

        switch (result.status) {
            case SUCCESS:
                if (result.data != null) {
                    addressAdapter.deleteAddress(result.data);
                    if (addressAdapter.getItemListCount() == 0) {
                        resetAddressForm();
                    }
                } else {
                    mDataSource.onError(result.requestError);
                }
                break;
            case ERROR:
                mDataSource.onError(result.requestError);
                break;
        }
    }

    /**
     * On SUCCESS the list is shown and the edit result listener is registered again. Because it
     * replaces any earlier one for the key, repeated loads leave a single listener.
     */
    public final void handleAddressesResult(RxResult<List<FlatAddressDTO>> result) {

        showMainLoading(RxResult.Status.LOADING == result.status);

        switch (result.status) {
            case SUCCESS:
                addAddresses(result.data);

                // Editing address.
                getParentFragmentManager().setFragmentResultListener(EDIT_REQUEST_KEY, this,
                        new EditAddressResultListener(this));
                break;
            case ERROR:
                mDataSource.onError(result.requestError);
                showMainLoading(false);
                break;
        }
    }

    /**
     * Fetches only while mDataSource reports its data as not loaded. Otherwise an adapter with no
     * items is refilled from the cached mDataSource.getAddresses(). The cached path only fills the
     * adapter; onViewCreated then shows the list and its header when the cached list is not empty.
     */
    public void loadAddresses() {
        if (mDataSource != null && !(mDataSource.getIsDataLoaded())) {
            addDisposable(mDataSource.loadAddresses()
                    .compose(applyTransformationAndBind())
                    .startWithItem(RxResult.loading())
                    .subscribe(new MeAddressesResultConsumer(this, 0)));
        } else {
            if (addressAdapter.getItemCount() == 0) {
                addressAdapter.addAll(mDataSource.getAddresses());
            }
        }
    }

    /**
     * The add-new button is added only when the adapter has no header, so repeated calls from
     * addAddresses and onViewCreated never stack buttons. onDestroyView clears the headers, so a
     * recreated view gets a new button built with its own context.
     */
    public final void addNewAddressHeader() {

        if (addressAdapter.getHeadersCount() == 0) {
            FFAddNewAddressButton addNewAddressButton = new FFAddNewAddressButton(getContext());
            addNewAddressButton.setButtonText(R.string.me_address_book_add_new_address);
            addNewAddressButton.setButtonListener(new MeAddressesClickListener(this, 0));

            addressAdapter.addHeaderView(addNewAddressButton);

            addressAdapter.setEditAddressClickListener(this);
        }
    }

    // After Addr added
    @Override
    public void onAddressAdded(FlatAddressDTO addressAdded,
                               boolean isPreferredShipping,
                               boolean isPreferredBilling) {
        // The added address and flags are not used here. The list is refreshed through
        // loadAddresses instead, which fetches again only once the loaded list is marked stale.
        showMainLoading(false);
        // Without this, loadAddresses would take the cached branch, and with a non-empty adapter
        // it would change nothing.
        mDataSource.isDataLoaded = false;
        loadAddresses();
    }

    // After Addr schema loaded
    @Override
    public void onAddressSchemaLoaded() {
        // Shows the form. The title and save button become visible, and the form container scrolls
        // to its top and replaces the list.
        formTitleView.setVisibility(View.VISIBLE);
        saveAddressButton.setVisibility(View.VISIBLE);
        emptyAddressesLayout.smoothScrollTo(0, 0);
        emptyAddressesLayout.setVisibility(View.VISIBLE);
        addressesRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The secure flag is set here and again in onViewCreated, and cleared in onDestroyView, so
        // each new view gets it back.
        if (AppCodeGuards.SECURE_FLAG.isEnabled()) {
            this.enableSecurityFlags(true);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate rather than with the view, so offsets restored from
        // savedInstanceState survive view recreation while the fragment is kept.
        scrollStateHolder = new RecyclerViewScrollStateHolder(savedInstanceState,
                RecyclerViewScrollStateHolder.Type.VERTICAL);

        // The adapter also outlives the view. The third argument is true only while the counter is
        // below two: a counter of 0 or 1 gives true, and 2 or more gives false. The counter is
        // read before setTimesSliderAnimationShown is called below.
        addressAdapter = new MeAddressesListAdapter(getContext(),
                imageLoader,
                mDataSource.mTimesSliderAnimationShown.intValue() < 2);

        // Increase Times the Slider animation was shown.
        mDataSource.setTimesSliderAnimationShown();
    }

    /**
     * Asks for confirmation before deleting. Confirming calls requestDeleteAddress. Declining or
     * cancelling finds the row at the captured position and resets its swipe view. If that row is
     * not laid out, findViewHolderForAdapterPosition returns null and the reset is skipped.
     */
    @Override
    public void onDeleteAddressClick(final FlatAddressDTO address, final int position) {

        if (mDataSource == null) {
            return;
        }
        final DSAlertDialog dialog = DSAlertDialog.Companion.newInstance(
                new DSDialogConfiguration(getString(R.string.me_addresses_delete_confirmation_title),
                        getString(R.string.me_addresses_delete_confirmation),
                        getString(R.string.recent_search_delete),
                        DialogButtonStyle.DS_GHOST_DARK,
                        getString(com.raldeno.common.R.string.cancel),
                        DialogButtonStyle.DS_GHOST_DARK,
                        View.NO_ID,
                        true,
                        false),
                new ConvenienceAlertDialogListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        super.onPositiveButtonClicked();
                        requestDeleteAddress(MeAddressesFragment.this, address);
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        super.onNegativeButtonClick();
                        final RecyclerView.ViewHolder holder = addressesRecyclerView.findViewHolderForAdapterPosition(position);
                        if (holder instanceof MeAddressesVH) {
                            ((MeAddressesVH) holder).swipeView.resetView();
                        }
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        final RecyclerView.ViewHolder holder = addressesRecyclerView.findViewHolderForAdapterPosition(position);
                        if (holder instanceof MeAddressesVH) {
                            ((MeAddressesVH) holder).swipeView.resetView();
                        }
                    }
                });
        dialog.show(getChildFragmentManager(), "DsAlertDialog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter outlives the view, so its header and footer views from this view are removed
        // here. Without this, addNewAddressHeader would see the old header and add none for the
        // next view.
        addressAdapter.clearHeader();
        addressAdapter.clearFooter();

        enableSecurityFlags(false);
    }

    @Override
    public void onEditAddressClick(FlatAddressDTO address,
                                   boolean isShippingAddress,
                                   boolean isBillingAddress) {

        // Saved before navigating away, so onViewCreated can restore the list to the same place on
        // return.
        scrollStateHolder.saveScrollState(addressesRecyclerView, this);

        final NavDirections editAddressAction = MeAddressesFragmentDirections.openEditAddressFragment(
                AddressExtensionsKt.copy(address),
                isShippingAddress,
                isBillingAddress);

        FragmentExtensionsKt.navigateTo(this, editAddressAction);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the holder's offsets into the bundle that the holder created in onCreate reads
        // back.
        scrollStateHolder.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (AppCodeGuards.SECURE_FLAG.isEnabled()) {
            this.enableSecurityFlags(true);
        }

        formTitleView = view.findViewById(R.id.address_form_title);

        addressesRecyclerView = view.findViewById(R.id.addresses_recycler_view);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        addressesRecyclerView.setLayoutManager(layoutManager);

        // The holder is set up and the adapter attached before the offset is restored, so the
        // restore applies to a list that has its adapter.
        scrollStateHolder.setupRecyclerView(addressesRecyclerView, this);
        addressesRecyclerView.setAdapter(addressAdapter);
        scrollStateHolder.restoreScrollState(addressesRecyclerView, this);

        emptyAddressesLayout = view.findViewById(R.id.empty_addresses_layout);
        // The form is a child fragment declared in the layout, so it can only be found once the
        // view exists.
        addressFormFragment = (AddressFormFragment) getChildFragmentManager().findFragmentById(R.id.address_form_fragment);

        preferredShippingSwitch = emptyAddressesLayout.findViewById(R.id.preferred_shipping_switch);
        preferredBillingSwitch = emptyAddressesLayout.findViewById(R.id.preferred_billing_switch);

        // Runs before the visibility check below, which reads the cached addresses from
        // mDataSource.
        loadAddresses();

        saveAddressButton = emptyAddressesLayout.findViewById(R.id.save_address);
        saveAddressButton.setOnClickListener(new MeAddressesClickListener(this, 1));

        // AddressEmitter events go to AddressEmitterConsumer on the main thread. The subscription
        // is kept with the fragment's other disposables.
        addDisposable(AddressEmitter.getInstance()
                .observeAddr()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddressEmitterConsumer(this)));

        // Prevents showing the emptyAddressLayout when there are addresses
        if (!(mDataSource.getAddresses().isEmpty()) && addressesRecyclerView.getVisibility() == View.GONE) {
            // The data source holds addresses but the list is hidden, so the list is shown and the
            // add-new header is made sure to exist.
            addressesRecyclerView.setVisibility(View.VISIBLE);
            addNewAddressHeader();
        } else if (mDataSource.getAddresses().isEmpty() && emptyAddressesLayout.getVisibility() == View.GONE) {
            // When active, it means that user deleted or no address avaiable yet so it should need to add create new one.
            if (getDataSource().getIsDataLoaded()) {
                // Only when a load has finished and returned nothing. Before the first load
                // completes, the form stays hidden and the result handlers choose the state.
                emptyAddressesLayout.setVisibility(View.VISIBLE);
                resetAddressForm();
            }
        }

        // Editing address.
        getParentFragmentManager().setFragmentResultListener(EDIT_REQUEST_KEY, this,
                new EditAddressResultListener(this));

    }

    @Override
    public void openBag(View view) {

        super.openBag(view);
        // Saved after the parent handles opening the bag, so the list comes back at the same
        // offset.
        scrollStateHolder.saveScrollState(addressesRecyclerView, this);

    }

    @Override
    public void openPostalCodeInfoWebViewFragment() {

        FragmentExtensionsKt.navigateTo(this, MeAddEditAddressFragmentDirections.openPostalCodeInfoWebViewFragment());

        FragmentExtensionsKt.setExitMaterialSharedAxisXTransition(this);

    }

    @Override
    public void removeError() {
        super.removeError();

        // The load is retried after an error is dismissed. If mDataSource already has data, this
        // only refills an empty adapter.
        loadAddresses();
    }

    /**
     * To set the current billing address
     *
     * @param currentBillingAddress the current billing address
     */
    @Override
    public void setCurrentBillingAddress(FlatAddressDTO currentBillingAddress) {

        // The billing switch is turned on even for a null address, but the adapter is only told
        // when there is an address id to mark.
        preferredBillingSwitch.setChecked(true);
        if (currentBillingAddress != null) {
            addressAdapter.setCurrentBillingAddress(currentBillingAddress.getId());
        }
    }

    /**
     * To set the current shipping address
     *
     * @param currentShippingAddress the current shipping address
     */
    @Override
    public void setCurrentShippingAddress(FlatAddressDTO currentShippingAddress) {

        // The shipping switch is turned on even for a null address, but the adapter is only told
        // when there is an address id to mark.
        preferredShippingSwitch.setChecked(true);
        if (currentShippingAddress != null) {
            addressAdapter.setCurrentShippingAddress(currentShippingAddress.getId());
        }
    }

    /**
     * To set the current shipping - billing address
     *
     * @param currentShippingBillingAddress the current shipping - billing address
     */
    @Override
    public void setCurrentShippingBillingAddress(FlatAddressDTO currentShippingBillingAddress) {
        // Marks one address as both current billing and current shipping. Unlike the single
        // setters, this leaves the preferred switches as they are, and a null address changes
        // nothing.
        if (currentShippingBillingAddress != null) {
            addressAdapter.setCurrentBillingAddress(currentShippingBillingAddress.getId());
            addressAdapter.setCurrentShippingAddress(currentShippingBillingAddress.getId());
        }
    }

}
