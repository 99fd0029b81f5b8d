/*
 * Manages the address book screen, showing saved addresses in a list when some exist and an inline
 * address form when none do. The data source loads the addresses and calls back into addAddresses.
 * That method either fills the list adapter and shows the list, or resets the embedded form, whose
 * schema load later reveals the empty layout through onAddressSchemaLoaded. Saving from the form
 * validates the fields, may go through re-authentication first, then posts to the data source, and
 * onAddressAdded reloads everything. Add, update and delete events patch the adapter in place, and
 * deleting the last address falls back to the form.
 */
package com.raldeno.farfetchshop.fragments.me;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.MeAddressesDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.MeAddressesCallback;
import com.raldeno.farfetchshop.events.MeAddressAddedEvent;
import com.raldeno.farfetchshop.events.MeAddressDeletedEvent;
import com.raldeno.farfetchshop.events.MeAddressUpdatedEvent;
import com.raldeno.farfetchshop.fragments.addresses.AddressFormFragment;
import com.raldeno.farfetchshop.views.adapters.MeAddressesListAdapter;
import com.raldeno.farfetchshop.views.ff.FFAddNewAddressButton;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;

import java.util.List;

public class MeAddressesFragment extends BaseAddressBookFragment<MeAddressesDataSource> implements MeAddressesCallback, AddressFormFragment.AddressFormListener, MeAddressesListAdapter.OnEditAddressClickListener {

	public static final String TAG = "MeAddressesFragment";
	/**
	 * Both switches sit inside emptyAddressesLayout and supply the preferred flags when saving
	 * from the inline form; the setCurrent callbacks turn them on.
	 */
	private SwitchCompat preferredShippingSwitch;
	private SwitchCompat preferredBillingSwitch;
	private AddressFormFragment addressFormFragment;
	private MeAddressesListAdapter listAdapter;
	private ScrollView emptyAddressesLayout;
	private RecyclerView addressesRecyclerView;

	public static MeAddressesFragment newInstance() {
		return new MeAddressesFragment();
	}

	@Override
	public int getResourceLayout() {
		return R.layout.content_me_addresses;
	}

	/**
	 * Called with the loaded list. An empty list only triggers resetAddressForm; the empty layout
	 * becomes visible later, in onAddressSchemaLoaded, not here. Otherwise a header button is
	 * prepended, the addresses are added and the list is shown scrolled to the top.
	 */
	@Override
	public void addAddresses(List<FlatAddress> flatAddresses) {
		showMainLoading(false);
		if (flatAddresses.isEmpty()) {
			resetAddressForm();
		}
		else {
			FFAddNewAddressButton button = new FFAddNewAddressButton(getContext());
			button.setButtonText(R.string.me_address_book_add_new_address);
			// The lambda captures flatAddresses, so the add screen opens with no address and the
			// list as it was when this load arrived.
			button.setButtonListener(v -> {
				if (getActivityCallback() != null) {
					executeFragOperation(new FragOperation(FragOperation.OP.ADD, MeAddEditAddressFragment.newInstance(null, flatAddresses), "MeAddEditAddressFragment"));
				}
			});
			listAdapter.addHeaderView(button);
			listAdapter.setEditAddressClickListener(this);
			if (listAdapter != null) {
				listAdapter.addAll(flatAddresses);
			}
			emptyAddressesLayout.setVisibility(View.GONE);
			addressesRecyclerView.setVisibility(View.VISIBLE);
			addressesRecyclerView.scrollToPosition(0);
		}
	}

	/**
	 * Sends the form's new address together with both switch states; the loading indicator stays
	 * on until onAddressAdded.
	 */
	@Override
	protected void addEditAddress() {
		showMainLoading(true);
		FlatAddressViewModel address = addressFormFragment.getNewAddress();
		mDataSource.addAddress(address, preferredShippingSwitch.isChecked(), preferredBillingSwitch.isChecked());
	}

	/**
	 * Hides both the list and the empty layout so neither shows stale content while loading; with
	 * no data source nothing is requested and both stay hidden.
	 */
	public void loadAddresses() {
		emptyAddressesLayout.setVisibility(View.GONE);
		addressesRecyclerView.setVisibility(View.GONE);
		if (mDataSource != null) {
			showMainLoading(true);
			mDataSource.loadAddresses();
		}
	}

	/**
	 * Runs after onViewCreated in the fragment lifecycle, so addressesRecyclerView is already
	 * assigned when the layout manager is set and the first load starts.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		addressesRecyclerView.setLayoutManager(layoutManager);
		loadAddresses();
	}

	/**
	 * Rather than inserting the returned address, reloads the whole list, so the list and its
	 * preferred markers come from a fresh load.
	 */
	@Override
	public void onAddressAdded(FlatAddress address, boolean isPreferredShipping, boolean isPreferredBilling) {
		showMainLoading(false);
		loadAddresses();
	}

	/**
	 * Reached after resetAddressForm asks the form to load its schema; only then is the empty
	 * layout shown, scrolled to its top, with the list hidden.
	 */
	@Override
	public void onAddressSchemaLoaded() {
		emptyAddressesLayout.smoothScrollTo(0, 0);
		emptyAddressesLayout.setVisibility(View.VISIBLE);
		addressesRecyclerView.setVisibility(View.GONE);
	}

	/**
	 * Opens the edit screen with the tapped address, its preferred flags and the data source's
	 * full list; it does nothing when no activity callback or data source is attached.
	 */
	@Override
	public void onEditAddressClick(FlatAddress address, boolean isPreferredShipping, boolean isPreferredBilling) {
		if (getActivityCallback() != null && mDataSource != null) {
			executeFragOperation(new FragOperation(FragOperation.OP.ADD, MeAddEditAddressFragment.newInstance(address, isPreferredShipping, isPreferredBilling, mDataSource.getAddresses()),
					"MeAddEditAddressFragment"));
		}
	}

	/**
	 * Inserts the new address straight into the adapter and scrolls to the top, with no reload,
	 * unlike onAddressAdded.
	 */
	public void onEventMainThread(MeAddressAddedEvent event) {
		if (listAdapter != null) {
			listAdapter.addAddress(event.getAddress(), event.isPreferredShippingAddress(), event.isPreferredBillingAddress());
			addressesRecyclerView.smoothScrollToPosition(0);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		addressesRecyclerView = (RecyclerView) view.findViewById(R.id.addresses_recycler_view);
		listAdapter = new MeAddressesListAdapter(getContext(), mGlideRequest);
		addressesRecyclerView.setAdapter(listAdapter);

		emptyAddressesLayout = (ScrollView) view.findViewById(R.id.empty_addresses_layout);
		addressFormFragment = (AddressFormFragment) getChildFragmentManager().findFragmentById(R.id.address_form_fragment);
		preferredShippingSwitch = (SwitchCompat) emptyAddressesLayout.findViewById(R.id.preferred_shipping_switch);
		preferredBillingSwitch = (SwitchCompat) emptyAddressesLayout.findViewById(R.id.preferred_billing_switch);
		Button addAddress = (Button) emptyAddressesLayout.findViewById(R.id.save_address);
		// validateFields returns the first invalid field or null. On an error the scroll view
		// moves to that field's top offset and the field gets focus. Otherwise, if the app
		// requires re-authentication, the authentication activity is launched and nothing is saved
		// yet; if not, the save proceeds.
		addAddress.setOnClickListener(v -> {
			View firstErrorView = addressFormFragment.validateFields();
			if (firstErrorView != null) {
				emptyAddressesLayout.smoothScrollTo(0, firstErrorView.getTop());
				firstErrorView.requestFocus();
			}
			else {
				if (RaldenoShopApp.getApplication().requestReAuthentication()) {
					callAuthenticationActivity();
				}
				else {
					addEditAddress();
				}
			}
		});

	}

	/**
	 * Prepares the form for a fresh address: registering this fragment as listener lets
	 * onAddressSchemaLoaded fire after the schema load with null, and both switches start
	 * unchecked.
	 */
	private void resetAddressForm() {
		addressFormFragment.showPreferredOptions(true);
		addressFormFragment.setAddressFormListener(this);
		addressFormFragment.loadAddressSchema(null);
		preferredShippingSwitch.setChecked(false);
		preferredBillingSwitch.setChecked(false);
	}

	/**
	 * Retrying after an error reloads the list from scratch.
	 */
	@Override
	public void removeError() {
		super.removeError();
		loadAddresses();
	}

	/**
	 * The billing switch is turned on even when the address is null; the list marker is set only
	 * for a non-null address, matched by its id.
	 */
	@Override
	public void setCurrentBillingAddress(FlatAddress preferredBillingAddress) {
		preferredBillingSwitch.setChecked(true);
		if (preferredBillingAddress != null) {
			listAdapter.setCurrentBillingAddress(preferredBillingAddress.getId());
		}
	}

	@Override
	public void setCurrentShippingAddress(FlatAddress preferredShippingAddress) {
		preferredShippingSwitch.setChecked(true);
		if (preferredShippingAddress != null) {
			listAdapter.setCurrentShippingAddress(preferredShippingAddress.getId());
		}
	}

	/**
	 * Marks one address as both preferred shipping and preferred billing in the list, leaving the
	 * switches unchanged.
	 */
	@Override
	public void setCurrentShippingBillingAddress(FlatAddress preferredAddress) {
		if (preferredAddress != null) {
			listAdapter.setCurrentBillingAddress(preferredAddress.getId());
			listAdapter.setCurrentShippingAddress(preferredAddress.getId());
		}
	}

	/**
	 * Hands the adapter the updated address, its new preferred flags and the flags for deleted
	 * former preferred addresses, so the list markers can be reconciled.
	 */
	public void onEventMainThread(MeAddressUpdatedEvent event) {
		if (listAdapter != null) {
			listAdapter.updateAddress(event.getAddress(), event.isPreferredShippingAddress(), event.isPreferredBillingAddress(), event.wasPreferredShippingAddressDeleted(), event.wasPreferredBillingAddressDeleted());
			addressesRecyclerView.smoothScrollToPosition(0);
		}
	}

	/**
	 * When the count reaches 0, the header button is dropped, the list is hidden and the form is
	 * reset, so the empty layout returns once its schema loads; otherwise the list just scrolls to
	 * the top.
	 */
	public void onEventMainThread(MeAddressDeletedEvent event) {
		if (listAdapter != null) {
			listAdapter.deleteAddress(event.getAddressId());
			if (listAdapter.getElementsCount() == 0) {
				listAdapter.clearHeader();
				addressesRecyclerView.setVisibility(View.GONE);
				resetAddressForm();
			}
			else {
				addressesRecyclerView.smoothScrollToPosition(0);
			}
		}
	}
}
