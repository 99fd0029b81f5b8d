/*
 * Turns Android text events on one address input into FieldTextWatcherChangeListener calls, each
 * tagged with the field's API mapping and its FFAddressText. On each change it reports the text
 * and whether it passes the schema's length and regex rules. After a change it reports NRC
 * characters in first or last name fields and any edit to a ZipCode field.
 */
package com.raldeno.business.helpers.watchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.raldeno.business.models.address.FFAddressField;
import com.raldeno.business.models.ui.FFAddressText;
import com.raldeno.farfetchshop.utils.CharacterUtils;

public class FieldTextWatcher implements TextWatcher {
    public final FFAddressField addressField;
    public final FFAddressText addressText;

    public void setListener(FieldTextWatcherChangeListener listener) {
        this.listener = listener;
    }

    public interface FieldTextWatcherChangeListener {
        void onFieldTextChange(CharSequence s, boolean isInputValid, String apiMapping, FFAddressText ffAddressText);

        void zipCodeAlteredAfterRetrieval();

        void containsNRC(FFAddressText ffAddressText, String apiMapping);
    }

    /**
     * Stays null until setListener is called; every callback checks it, so events before that are
     * dropped.
     */
    public FieldTextWatcherChangeListener listener;

    public FieldTextWatcher(FFAddressField addressField, FFAddressText addressText) {
        this.addressField = addressField;
        this.addressText = addressText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            // Validity is recomputed from the schema on every keystroke, so the listener always
            // sees the current result.
            listener.onFieldTextChange(s, addressField.isInputValid(s.toString()), addressField.getApiMapping(), addressText);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (addressField.isFieldName() && CharacterUtils.containsNRC(editable) && listener != null) {
            listener.containsNRC(addressText, addressField.getApiMapping());
        }

        String apiMapping = addressField.getApiMapping();
        // Exact, case-sensitive match, so this fires on every edit of the ZipCode field, whatever
        // the text.
        if (apiMapping.equals("ZipCode") && listener != null) {
            listener.zipCodeAlteredAfterRetrieval();
        }
    }
}
