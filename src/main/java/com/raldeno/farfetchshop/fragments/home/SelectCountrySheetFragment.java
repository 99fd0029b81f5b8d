/*
 * Shows a bottom sheet with the current country, currency and language taken from
 * LocalizationManager, and reports which of its two buttons the user chose. onCreateView inflates
 * the layout, onViewCreated builds the one-line summary with the country flag and wires the
 * buttons, and each click dismisses the sheet with a Bundle whose RESULT entry holds OK_BUTTON or
 * CHANGE_BUTTON.
 */
package com.raldeno.farfetchshop.fragments.home;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.branding.utils.FontUtils;
import com.raldeno.core.fragments.FFBottomSheetFragment;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.utils.CurrencyUtils;
import com.raldeno.farfetchshop.utils.FlagUtils;

/**
 * Select Country Sheet Fragment.
 */
public class SelectCountrySheetFragment extends FFBottomSheetFragment<BaseDataSource> {

    /**
     * The key under which the dismissal Bundle carries the button code.
     */
    public static final String RESULT = "result";

    /**
     * Values stored under RESULT: 0 for the positive button and 1 for the negative one.
     */
    public static final int OK_BUTTON = 0;
    public static final int CHANGE_BUTTON = 1;

    @SuppressWarnings("WeakerAccess")
    public static final String TAG = SelectCountrySheetFragment.class.getSimpleName();

    public static SelectCountrySheetFragment newInstance() {
        return new SelectCountrySheetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.content_select_country_sheet,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView countryAndLanguageText = view.findViewById(R.id.country_and_language_text);
        Button negativeButton = view.findViewById(R.id.button_negative);
        Button positiveButton = view.findViewById(R.id.button_positive);

        // The names are wrapped as SpannableString so the bold style applies to them alone before
        // they join the plain separators.
        SpannableString countryNameEnglish = new SpannableString(LocalizationManager.getInstance().getCountryName());

        SpannableString languageNameEnglish = new SpannableString(LocalizationManager.getInstance().getLanguageLocale().getDisplayLanguage());

        // Without a context the names stay unstyled, but the summary is still built.
        if(getContext() != null) {
            FontUtils.applyStyle(getContext(), countryNameEnglish, R.style.bodyBold);
            FontUtils.applyStyle(getContext(), languageNameEnglish, R.style.bodyBold);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Produces "country (symbol code) - language (locale country)"; for example United States
        // with symbol "$", code "USD" and an English locale for "US" gives "United States ($USD) -
        // English (US)".
        builder.append(countryNameEnglish)
                .append(" (")
                .append(CurrencyUtils.getCurrencySymbol(LocalizationManager.getInstance().getCurrencyCulture(), LocalizationManager.getInstance().getCurrencyCode()))
                .append(LocalizationManager.getInstance().getCurrencyCode())
                .append(") - ")
                .append(languageNameEnglish)
                .append(" (")
                .append(LocalizationManager.getInstance().getLanguageLocale().getCountry())
                .append(")");

        // FlagUtils maps the country id to a flag drawable id, drawn at the left of the text at
        // its own size.
        countryAndLanguageText.setCompoundDrawablesWithIntrinsicBounds(FlagUtils.getFlagNameForCountryId(LocalizationManager.getInstance().getCountryId()).intValue(), 0, 0, 0);
        countryAndLanguageText.setText(builder);

        negativeButton.setOnClickListener(this::onChangeClick);
        positiveButton.setOnClickListener(this::onOkClick);
    }

    /**
     * Both handlers dismiss with a fresh Bundle that differs only in the RESULT code.
     */
    private void onChangeClick(View view) {
        Bundle result = new Bundle();
        result.putInt(RESULT, CHANGE_BUTTON);
        dismiss(result);
    }

    private void onOkClick(View view) {
        Bundle result = new Bundle();
        result.putInt(RESULT, OK_BUTTON);
        dismiss(result);
    }
}
