/*
 * Declares what an address form host must do: create a field view from a line schema, set hints
 * and NRC errors on it, add it to a container, and react to value-set clicks, zip code edits,
 * country injection and field refreshes.
 */
package com.raldeno.business.callbacks;

import com.raldeno.business.models.address.FFAddressField;
import com.raldeno.business.models.address.FFAddressLineSchema;
import com.raldeno.business.models.ui.FFAddressText;

public interface AddressOperationsCallback {

    void hideParentFields();

    void onValuesSetClick(FFAddressText ffAddressText, String apiMapping);

    void zipCodeAlteredAfterRetrieval();

    void isLastField(FFAddressText ffAddressText);

    FFAddressText initField(boolean injectedCountry, FFAddressLineSchema ffAddressItem);

    void setNRCErrorListener(FFAddressText ffAddressText);

    void setHint(FFAddressText ffAddressText, boolean hasKeyboard, String first_name);

    void addViewToContainer(FFAddressText ffAddressText);

    void updateFields();

    void resetZipFields();

    void injectCountryField(String countryName);

    void showNRCError(FFAddressText ffAddressText, boolean hasKeyboard);

    void enableDescriptionText(FFAddressField ffAddressField);
}
