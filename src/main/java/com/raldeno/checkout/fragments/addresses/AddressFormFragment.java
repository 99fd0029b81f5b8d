/*
 * Renders a country-specific address form and turns the user's input back into an address model.
 * loadAddress must run first: it creates the FFAddress helper and requests a schema.
 * onAddressSchemaLoaded then rebuilds every field, and the helper calls back into this fragment
 * through initField, setHint, addViewToContainer and similar methods. Country, state and city are
 * picked from bottom-sheet lists whose results come back through onSelectionResult. For
 * zip-exclusive countries, the zip field's button runs a lookup, and onZipAddressLoaded fills the
 * fields and rebuilds the form. The parent calls validateFields and then createNewAddress or
 * updateCurrentAddress.
 */
package com.raldeno.checkout.fragments.addresses;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldeno.business.FFAddress;
import com.raldeno.business.callbacks.AddressOperationsCallback;
import com.raldeno.business.models.address.FFAddressField;
import com.raldeno.business.models.address.FFAddressLineSchema;
import com.raldeno.business.models.ui.FFAddressButtonText;
import com.raldeno.business.models.ui.FFAddressText;
import com.raldeno.checkout.R;
import com.raldeno.checkout.ui.addresses.AddEditAddressFragment;
import com.raldeno.checkout.callbacks.AddressFormCallback;
import com.raldeno.checkout.datasources.AddressFormDataSource;
import com.raldeno.checkout.fragments.BottomSheetSimpleListFragment;
import com.raldeno.checkout.ui.FFAddressMessageView;
import com.raldeno.checkout.ui.FFEditText;
import com.raldeno.checkout.ui.FFEditTextWithButton;
import com.raldeno.checkout.utils.AddressesHelper;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.sdk.models.addresses.AddressSchema;
import com.raldeno.sdk.models.addresses.AddressSchemaLine;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.geographic.City;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.geographic.State;
import com.raldeno.sdk.models.geographic.ZipAddress;
import com.raldeno.toolkit.http.RequestError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddressFormFragment extends FFChildFragment<AddressFormDataSource>
        implements View.OnClickListener, AddressOperationsCallback, AddressFormCallback,
        FFEditText.FFEditTextListener, FFBaseCallback {
  /**
   * Holds the generated field views; validateFields casts every child to FFEditText, so only views
   * of that type may be added here.
   */
  private LinearLayout fieldsContainer;
  private AddressSchema addressSchema;
  /**
   * Address being edited, or null when a new address is being created.
   */
  private FlatAddress flatAddress;
  private List<Country> countries;
  private List<City> cities;
  private List<State> states;
  private State state;
  private City city;
  private LinearLayout preferredOptionsContainer;
  /**
   * Set by loadAddress and cleared at the end of the first onAddressSchemaLoaded, so only the
   * first schema load prefills from flatAddress; later reloads (country change, zip) do not.
   */
  private boolean hasInitialAddress;
  /**
   * True from loadAddress until the schema arrives; an NRC error in that window only sets
   * nrcNotificationPending, and the snackbar is shown once the schema has loaded.
   */
  private boolean schemaLoading = false;
  private boolean nrcNotificationPending = false;
  private AddressFormListener listener;
  /**
   * Recreated on every loadAddress call; the schema callbacks dereference it, so they must not
   * arrive before loadAddress has run.
   */
  private FFAddress addressHelper;
  /**
   * Field that opened the current bottom sheet; onSelectionResult writes into it and then clears
   * it.
   */
  private FFAddressText pendingAddressText;
  private FFAddressMessageView messageView;
  /**
   * Result of the last successful zip lookup; while non-null, initField does not attach the lookup
   * click listener to the zip field.
   */
  private ZipAddress zipAddress;

  @Nullable
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.checkout_address_form_fragment, container, false);
  }

  /**
   * Views are bound here, so schema and zip callbacks must arrive after the view has been created.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    fieldsContainer = (LinearLayout) view.findViewById(R.id.fields_container);
    messageView = (FFAddressMessageView) view.findViewById(R.id.message_container);
    preferredOptionsContainer =
        (LinearLayout) view.findViewById(R.id.addresses_preferred_shipping_billing_options);
  }

  @Override public void onAddressSchemaLoaded(AddressSchema addressSchema,
      List<Country> countries, List<City> cities, List<State> states, boolean fromZip) {
    fieldsContainer.removeAllViews();
    messageView.hide(true);
    this.addressSchema = addressSchema;
    this.countries = countries;
    this.cities = cities;
    this.states = states;
    // Prefill applies only when an address was passed to loadAddress and this is the first load;
    // otherwise state and city are reset so stale picks do not carry into a new country.
    if (this.flatAddress != null && hasInitialAddress) {
      mDataSource.updateCountryData(this.flatAddress.getCountry());
      this.state = this.flatAddress.getState();
      this.city = this.flatAddress.getCity();
      addressHelper.setFieldInputMap(mDataSource.getInputMap(addressSchema, this.flatAddress));
    } else {
      this.state = null;
      this.city = null;
    }
    // Matches the selected country by id; if no country in the new list matches, the data source's
    // country data is left unchanged.
    for (int i = 0; i < this.countries.size(); i++) {
      Country country = this.countries.get(i);
      if (country.getId() == mDataSource.selectedCountryId) {
        mDataSource.updateCountryData(country);
        break;
      }
    }
    // Replaces the saved state with the entry from the new list that has the same id, which is the
    // entry states.indexOf(state) later looks up for the state sheet.
    if (state != null) {
      for (int i = 0; i < this.states.size(); i++) {
        if (states.get(i).getId() == state.getId()) {
          this.state = states.get(i);
          break;
        }
      }
    }
    List<FFAddressLineSchema> lineSchemas = createLineSchemas();
    addressHelper.init(mDataSource.selectedCountryName, mDataSource.selectedCountryCode,
        lineSchemas);

    boolean isZipExclusiveCountry = addressHelper.isZipCodeExclusiveCountry();
    // Hides the non-field views before the lines are built when the user must first look up a zip
    // code.
    if (!hasInitialAddress && isZipExclusiveCountry && this.zipAddress == null) {
      setNonFieldViewsHidden(true);
    }

    // The flags tell the helper whether to use prefilled values, whether a zip lookup has already
    // succeeded, and whether this rebuild was triggered by one.
    addressHelper.startLineProcess(hasInitialAddress, this.zipAddress != null, fromZip);
    if (addressHelper.isZipCodeExclusiveCountry() && !hasInitialAddress) {
      messageView.showTextOnly(
          getResources().getString(R.string.ffcheckout_address_zipcode_message)
      );
    }

    if (listener != null) {
      listener.onAddressSchemaLoaded();
    }

    // For zip-exclusive countries without an initial address, non-field views stay hidden until a
    // zip lookup succeeds. onZipAddressLoaded reveals them after this call returns.
    setNonFieldViewsHidden(addressHelper.isZipCodeExclusiveCountry() && !hasInitialAddress);

    // Prefill is one-shot; subsequent rebuilds treat the form as new.
    hasInitialAddress = false;
    schemaLoading = false;
    showMainLoading(false);
    // Shows the NRC snackbar that onNRCError deferred while the schema was still loading.
    if (nrcNotificationPending) {
      nrcNotificationPending = false;
      showSnackBar(R.string.ffcheckout_nrc_no_longer_supported_address, 1);
    }
  }

  /**
   * Does nothing unless the parent is an AddEditAddressFragment.
   */
  private void setNonFieldViewsHidden(boolean hidden) {
    if (getParentFragment() != null
        && getParentFragment() instanceof AddEditAddressFragment) {
      ((AddEditAddressFragment) getParentFragment()).hideNonFieldViews(hidden);
    }
  }

  /**
   * A null list is treated as a failure and shows a retry snackbar. List id 2 routes the pick to
   * the city branch of onSelectionResult.
   */
  @Override public void onCitiesFromStateLoaded(List<City> cities) {
    showMainLoading(false);
    this.cities = cities;
    if (this.cities != null && getFragmentManager() != null) {
      BottomSheetSimpleListFragment listFragment =
          BottomSheetSimpleListFragment.newInstance(2,
              getString(R.string.ffcheckout_select_city),
              mDataSource.getCitiesList(this.cities),
              mDataSource.indexOfCity(this.cities, city));
      listFragment.setListener(bundle -> onSelectionResult(bundle));
      listFragment.show(getFragmentManager(), BottomSheetSimpleListFragment.TAG);
    } else {
      showSnackBar(getString(R.string.ffcheckout_error_connection_try_again), -1);
    }
  }

  @Override public void onZipAddressLoaded(ZipAddress zipAddress) {
    // The pair is fetched before the form is rebuilt and is used for the error and button updates
    // below.
    Pair<FFAddressButtonText, FFAddressLineSchema> zipCodeField =
        addressHelper.getZipCodeExclusiveFieldPair();
    if (zipAddress != null) {
      // Writes the looked-up values into the helper's input map before the rebuild, so the
      // regenerated fields pick them up.
      addressHelper.addFieldInput("State", zipAddress.getState().getName());
      addressHelper.addFieldInput("City", zipAddress.getCity().getName());
      addressHelper.addFieldInput("Neighbourhood", zipAddress.getNeighbourhood());
      this.zipAddress = zipAddress;
      setZipCodeError(null, zipCodeField);
      // The rebuild re-hides the non-field views, because the country is zip-exclusive and
      // hasInitialAddress is now false; the next line reveals them.
      onAddressSchemaLoaded(addressSchema, countries, cities, states, true);
      setNonFieldViewsHidden(false);
      // Locks the zip field after a successful lookup.
      addressHelper.setZipCodeLock(true);
      if (messageView != null) {
        messageView.hide(true);
      }
    } else {
      this.zipAddress = null;
      setZipCodeError(
          getResources().getString(R.string.ffcheckout_address_zipcode_not_found_message),
          zipCodeField
      );
      // On a failed lookup the form stays hidden, and the message offers a button that opens the
      // postal-code info page.
      setNonFieldViewsHidden(true);
      if (messageView != null) {
        messageView.showButton(
            getResources().getString(R.string.ffcheckout_address_zipcode_not_found_more_info_message),
            getResources().getString(R.string.ffcheckout_address_zipcode_not_found_more_info_btn),
            AddressFormFragment.this::openPostalCodeInfo
        );
      }
    }
    // The lookup button is disabled after both success and failure.
    if (zipCodeField != null && zipCodeField.first != null) {
      zipCodeField.first.setActionButtonEnabled(false);
    }
  }

  private void openPostalCodeInfo(View view) {
    executeFragOperation(new FragOperation(FragOperation.OP.ADD,
        PostalCodeInfoWebViewFragment.newInstance(), "PostalCodeWebViewFrag"));
  }

  @Override public void setNRCEnable(boolean nrcVisible) {
    addressHelper.setNRCEnable(nrcVisible);
  }

  public void showPreferredOptions(boolean visible) {
    preferredOptionsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Three outcomes: while the schema is loading, the notification is deferred; if one is already
   * pending, nothing happens; otherwise the keyboard is hidden and the snackbar is posted after
   * 250 ms, and only if the view still exists.
   */
  @Override public void onNRCError() {
    if (schemaLoading) {
      nrcNotificationPending = true;
    } else if (!nrcNotificationPending) {
      showKeyBoard(false);
      View v = getView();
      if (v != null) {
        v.postDelayed(this::showNrcNotification, 250);
      }
    }
  }

  @Override public void finish() {

  }

  /**
   * A null error falls back to a generic retry message.
   */
  @Override public void onFail(@Nullable RequestError error) {
    showMainLoading(false);
    if (error != null) {
      showErrorScreen(error.getMsg());
    } else {
      showErrorScreen(getString(R.string.ffcheckout_generic_please_try_again_error));
    }
  }

  /**
   * Zip-exclusive lines get a field with a find-address button. Clicks on it reach onClick, which
   * dispatches on the view's tag.
   */
  @Override public FFAddressText initField(boolean zipExclusive, FFAddressLineSchema schema) {
    FFAddressText field;
    if (zipExclusive) {
      FFEditTextWithButton zipField = new FFEditTextWithButton(getContext());
      zipField.setActionButtonText(getString(R.string.ffcheckout_text_button_find_address));
      field = zipField;
      if (zipAddress == null) {
        zipField.setActionButtonOnClickListener(this);
      }
    } else {
      field = new FFEditText(getContext());
    }
    return field;
  }

  @Override public boolean registerToEventBus() {
    return false;
  }

  @Override public void setNRCErrorListener(FFAddressText field) {
    ((FFEditText) field).setEditTextListener(AddressFormFragment.this);
  }

  /**
   * -1 means no hint resource exists for the line, which gives an empty hint.
   */
  private String getStringOrEmpty(@StringRes int id) {
    return id != -1 ? getString(id) : "";
  }

  /**
   * Skipped while prefilling. Fields are found by their API-mapping tag, and enablement comes from
   * the helper's current inputs.
   */
  @Override public void updateFields() {
    if (!hasInitialAddress) {
      for (AddressSchemaLine line : addressSchema.getAddressSchemaLines()) {
        FFEditText v = (FFEditText) fieldsContainer.findViewWithTag(line.getApiMapping());
        if (v != null) {
          v.setEnabled(addressHelper.fieldIsEnabled(line.getApiMapping()));
        }
      }
    }
  }

  @Override public void setHint(FFAddressText field, boolean zipExclusive, String line) {
    int resourceId;
    if (zipExclusive) {
      resourceId = com.raldeno.farfetchshop.helpers.AddressesHelper.getZipExclusiveHintForLine(line);
    } else {
      resourceId = com.raldeno.farfetchshop.helpers.AddressesHelper.getHintForLine(line);
    }
    field.setHintText(getStringOrEmpty(resourceId));
  }

  /**
   * The VAT note is shown only for Italian addresses; the phone note is shown for every address.
   */
  @Override public void enableDescriptionText(FFAddressField field) {
    FFAddressText addressText = field.getAddressText();
    switch (field.getApiMapping()) {
      case "VatNumber":
        if (mDataSource.isItalyAddress()) {
          addressText.setDescriptionText(R.string.ffcheckout_billing_vat_required);
          addressText.showDescriptionText();
        }
        break;
      case "Phone":
        addressText.setDescriptionText(R.string.ffcheckout_will_only_contact_you_by_phone);
        addressText.showDescriptionText();
        break;
    }
  }

  /**
   * Only the "ZipCode" tag is handled; other clicks and untagged views are ignored.
   */
  @Override public void onClick(View v) {
    Object tagName = v.getTag();
    if (tagName != null) {
      switch (tagName.toString()) {
        case "ZipCode":
          Pair<FFAddressButtonText, FFAddressLineSchema> zipField =
              addressHelper.getZipCodeExclusiveFieldPair();
          showKeyBoard(false);
          if (zipField != null) {
            final FFAddressButtonText textField = zipField.first;
            final FFAddressLineSchema lineSchema = zipField.second;
            FFAddressField field = addressHelper.getField(lineSchema.getApiMapping());
            // A valid code clears the error, disables the button to block repeat requests, starts
            // the lookup and shows a progress message. An invalid code shows an error and leaves
            // the button as it is.
            if (field.isInputValid(textField.getText())) {
              setZipCodeError(null, zipField);
              textField.setInputIsValid(true, true);
              textField.setActionButtonEnabled(false);
              mDataSource.loadZipCodeData(mDataSource.selectedCountryId, textField.getText());
              messageView.showProgressBar(
                  getResources().getString(R.string.ffcheckout_address_zipcode_message));
            } else {
              setZipCodeError(
                  getResources().getString(R.string.ffcheckout_address_zipcode_invalid_error_message),
                  zipField);
              textField.setInputIsValid(false, true);
              messageView.showTextOnly(
                  getResources().getString(R.string.ffcheckout_address_zipcode_message));
            }
          }
          break;
      }
    }
  }

  /**
   * Passing a null error clears the field's error; a null pair or a pair with no field is ignored.
   */
  private void setZipCodeError(String error, Pair<FFAddressButtonText, FFAddressLineSchema> zipField) {
    if (zipField != null && zipField.first != null) {
      zipField.first.setError(error);
    }
  }

  /**
   * Only the last field shows the inline NRC error; for any other field the snackbar path is used.
   */
  @Override public void showNRCError(FFAddressText field, boolean isLast) {
    if (isLast) {
      field.setError(getString(R.string.ffcheckout_nrc_error_msg));
    } else {
      onNRCError();
    }
  }

  /**
   * Editing the zip code after a lookup discards the lookup and rebuilds the form in its
   * pre-lookup state.
   */
  @Override public void zipCodeAlteredAfterRetrieval() {
    this.zipAddress = null;
    onAddressSchemaLoaded(addressSchema, countries, cities, states, false);
    messageView.showTextOnly(
        getResources().getString(R.string.ffcheckout_address_zipcode_message)
    );
  }

  @Override public void isLastField(FFAddressText field) {
    field.setPadding(0, 0, 0,
        getResources().getDimensionPixelOffset(R.dimen.address_form_fields_bottom_margin));
  }

  @Override public void addViewToContainer(FFAddressText addressText) {
    FFEditText editText = (FFEditText) addressText;
    fieldsContainer.addView(editText);
  }

  /**
   * The country field is shown as already set and opens the country sheet when clicked, not the
   * keyboard.
   */
  @Override public void injectCountryField(String countryName) {
    final FFEditText countriesText = new FFEditText(getContext());
    countriesText.setHintAnimationEnabled(false);
    countriesText.setHintText(getString(com.raldeno.farfetchshop.helpers.AddressesHelper.getHintForLine("Country")));
    countriesText.setIsValuesSet(true);
    countriesText.setText(countryName);
    countriesText.setEditTextClickListener(v -> onCountryFieldClicked(countriesText, v));
    fieldsContainer.addView(countriesText);
  }

  @Override public void resetZipFields() {
    zipAddress = null;
  }

  private void onCountryFieldClicked(FFEditText countriesText, View v) {
    onValuesSetClick(countriesText, "Country");
  }

  @Override public void hideParentFields() {
    setNonFieldViewsHidden(true);
  }

  /**
   * List ids 0, 1 and 2 map to the country, state and city branches of onSelectionResult. The
   * field is remembered even when no sheet opens here: for state-dependent cities, the sheet is
   * shown later by onCitiesFromStateLoaded, and the remembered field is still used then.
   */
  @Override public void onValuesSetClick(FFAddressText addressField, String tag) {
    BottomSheetSimpleListFragment listFragment = null;
    switch (tag) {
      case "Country":
        Country country =
            mDataSource.getCountryById(mDataSource.selectedCountryId, countries);
        if (country != null) {
          listFragment = BottomSheetSimpleListFragment.newInstance(0,
              getString(R.string.ffcheckout_select_country),
              mDataSource.getCountriesList(countries), countries.indexOf(country));
        }
        break;
      case "State":
        listFragment = BottomSheetSimpleListFragment.newInstance(1,
            getString(R.string.ffcheckout_select_state), mDataSource.getStatesList(states),
            states.indexOf(state));
        break;
      case "City":
        if (mDataSource.cityIsStateDependant(addressSchema)) {
          showMainLoading(true);
          // Needs a selected state; state is null until one is prefilled or picked.
          mDataSource.loadCitiesForState(state.getId());
        } else {
          listFragment = BottomSheetSimpleListFragment.newInstance(2,
              getString(R.string.ffcheckout_select_city), mDataSource.getCitiesList(cities),
              mDataSource.indexOfCity(cities, city));
        }
        break;
    }
    pendingAddressText = addressField;
    if (listFragment != null && getFragmentManager() != null) {
      listFragment.setListener(bundle -> onSelectionResult(bundle));
      listFragment.show(getFragmentManager(), BottomSheetSimpleListFragment.TAG);
    }
  }

  /**
   * An index of -1 means nothing was chosen. For example, picking index 3 in the state sheet sets
   * state to states.get(3), writes its name into the field and the "State" input, and then
   * updateFields refreshes which fields are enabled.
   */
  private void onSelectionResult(Bundle resultData) {
    int index = resultData.getInt("ITEM_SELECTED", -1);
    if (index == -1) {
      return;
    }
    int resultId = resultData.getInt("result", -1);
    String result = null;
    String tag = null;
    switch (resultId) {
      case 0:
        // A country change reloads the schema only when the country actually differs. The result
        // stays null because the reload rebuilds every field.
        if (!mDataSource.isSameAsSelectCountry(countries.get(index))) {
          showMainLoading(true);
          mDataSource.loadAddressSchema(countries.get(index));
        }
        result = null;
        tag = "Country";
        break;
      case 1:
        state = states.get(index);
        result = state.getName();
        tag = "State";
        // The old city belongs to the old state, so the city field and cached cities are cleared,
        // and the next city tap reloads them.
        if (mDataSource.cityIsStateDependant(addressSchema)) {
          clearField("City");
          this.city = null;
          this.cities = null;
        }
        break;
      case 2:
        city = cities.get(index);
        result = city.getName();
        tag = "City";
        break;
    }
    if (!TextUtils.isEmpty(result)) {
      pendingAddressText.setText(result);
      addressHelper.addFieldInput(tag, result);
      pendingAddressText.setInputIsValid(true, false);
      updateFields();
    }
    pendingAddressText = null;
  }

  /**
   * Marks the field invalid and removes its value from the helper's input map as well as from the
   * view.
   */
  private void clearField(String tag) {
    FFEditText v = (FFEditText) fieldsContainer.findViewWithTag(tag);
    if (v != null) {
      v.setInputIsValid(false, false);
      v.setText("");
      addressHelper.addFieldInput(tag, null);
    }
  }

  private void showNrcNotification() {
    showSnackBar(R.string.ffcheckout_nrc_notification_text, 1);
  }

  /**
   * Entry point. With no address, the country comes from localization; otherwise the schema for
   * the address's own country is loaded. A new FFAddress discards any earlier inputs.
   */
  void loadAddress(FlatAddress flatAddress) {
    showMainLoading(true);
    this.flatAddress = flatAddress;
    addressHelper = new FFAddress(getContext(), this);

    if (this.flatAddress == null) {
      mDataSource.updateCountryFromLocalization();
      mDataSource.loadAddressSchema();
      hasInitialAddress = false;
    } else {
      hasInitialAddress = true;
      mDataSource.loadAddressSchema(flatAddress.getCountry());
    }
    schemaLoading = true;
  }

  /**
   * Copies each schema line's mapping, length limits, type name and mandatory flag, in schema
   * order, into the helper's model.
   */
  @NonNull private List<FFAddressLineSchema> createLineSchemas() {
    List<AddressSchemaLine> schemaLine = addressSchema.getAddressSchemaLines();
    List<FFAddressLineSchema> lineSchemas = new ArrayList<>(schemaLine.size());
    for (AddressSchemaLine line : schemaLine) {
      FFAddressLineSchema ffLineSchema = new FFAddressLineSchema();
      ffLineSchema.setApiMapping(line.getApiMapping());
      ffLineSchema.setMaxLength(line.getMaxLength());
      ffLineSchema.setMinLength(line.getMinLength());
      ffLineSchema.setLineType(line.getType().name());
      ffLineSchema.setMandatory(line.isMandatory());
      lineSchemas.add(ffLineSchema);
    }
    return lineSchemas;
  }

  /**
   * Returns the first invalid required field for focusing, or null when all pass. Autofilled
   * fields are only marked invalid; others get a message built from the lowercased hint, so a hint
   * of "Street" gives the text with "street" inserted.
   */
  View validateFields() {
    View focusView = null;
    int numOfFields = fieldsContainer.getChildCount();
    for (int i = 0; i < numOfFields; i++) {
      FFEditText editText = (FFEditText) fieldsContainer.getChildAt(i);
      if (!editText.isCurrentInputValid() && editText.isRequired()) {
        if (editText.isAutoFilled()) {
          editText.setInputIsValid(false, true);
        } else {
          editText.setError(String.format(getString(R.string.ffcheckout_please_add_your_error_msg),
              editText.getHint().toLowerCase(Locale.getDefault())));
        }
        if (focusView == null) {
          focusView = editText;
        }
      }
    }
    return focusView;
  }

  /**
   * Builds the address from the helper's inputs and the current country, state and city; the
   * schema must already be loaded.
   */
  FlatAddressViewModel createNewAddress() {
    return mDataSource.createNewAddress(addressSchema, addressHelper.getFieldInputMap(),
        mDataSource.getCountryById(mDataSource.selectedCountryId, countries), state, city);
  }

  void setAddressFormListener(AddressFormListener listener) {
    this.listener = listener;
  }

  /**
   * Same inputs as createNewAddress, but applied to an existing address.
   */
  FlatAddress updateCurrentAddress(FlatAddress address) {
    return mDataSource.updateCurrentAddress(addressSchema, addressHelper.getFieldInputMap(),
        mDataSource.getCountryById(mDataSource.selectedCountryId, countries), state, city, address);
  }

  void validateVatNumber(boolean showKeyboard) {
    addressHelper.validateField("VatNumber", showKeyboard);
  }

  public void retryFillForm() {
    mDataSource.onRetryClicked();
  }

  /**
   * Notified on every schema load, including the rebuilds triggered by zip lookups and zip edits.
   */
  public interface AddressFormListener {
    void onAddressSchemaLoaded();
  }
}
