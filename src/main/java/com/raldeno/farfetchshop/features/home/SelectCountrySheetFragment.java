/*
 * Bottom sheet that shows the stored country, currency and language from LocalizationRepository
 * next to the country's flag, and reports which of two buttons the user pressed to the parent
 * fragment manager. onCreateView inflates the layout, and onViewCreated builds the styled summary
 * text and wires the buttons. Each click publishes a Bundle under the TAG request key, with RESULT
 * set to OK_BUTTON or CHANGE_BUTTON, for a listener registered on that manager to read.
 */
package com.raldeno.farfetchshop.features.home;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raldeno.branding.R;
import com.raldeno.branding.utils.FlagUtils;
import com.raldeno.branding.utils.FontUtils;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.core.fragments.FFBottomSheetFragment;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.farfetchshop.core.BaseDataSource;
import com.raldeno.farfetchshop.utils.CurrencyUtils;

import org.jetbrains.annotations.NotNull;

public class SelectCountrySheetFragment extends FFBottomSheetFragment<BaseDataSource> {

    public static final String TAG = "SelectCountrySheetFragment";
    /**
     * Result codes written under the RESULT key, so a listener can tell the two buttons apart by
     * value.
     */
    public static final int OK_BUTTON = 0;
    public static final int CHANGE_BUTTON = 1;
    public static final String RESULT = "result";
    /**
     * Resolved through DIFactory when the fragment object is constructed, before any lifecycle
     * callback runs.
     */
    public final LocalizationRepository localizationRepository = DIFactory.getInstance(LocalizationRepository.class);

    public static SelectCountrySheetFragment newInstance() {
        return new SelectCountrySheetFragment();
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetWithoutOverlayingBottomNav;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(com.raldeno.farfetchshop.R.layout.content_select_country_sheet, container, false);
    }

    @Override
    public void onViewCreated(View containerView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(containerView, savedInstanceState);
        TextView tvCountry = containerView.findViewById(com.raldeno.farfetchshop.R.id.country_and_language_text);
        // The OK action uses the layout's negative button, and the change action uses its positive
        // button.
        Button okButton = containerView.findViewById(com.raldeno.farfetchshop.R.id.button_negative);
        Button changeButton = containerView.findViewById(com.raldeno.farfetchshop.R.id.button_positive);
        String countryName = localizationRepository.getCountryName();
        SpannableString countrySpan = new SpannableString(countryName);
        String languageString = localizationRepository.getLanguageLocale().getDisplayLanguage();
        SpannableString languageSpan = new SpannableString(languageString);
        // Bold styling is skipped when the fragment has no context, and the text is still built
        // from the unstyled spans.
        if (getContext() != null) {
            FontUtils.applyStyle(getContext(), countrySpan, R.style.ds_body_bold);
            FontUtils.applyStyle(getContext(), languageSpan, R.style.ds_body_bold);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // For country "Italy", symbol "€", code "EUR", language "Italian" and locale country "IT",
        // this gives "Italy (€EUR) - Italian (IT)", with no space between symbol and code.
        builder.append(countrySpan)
                .append(" (")
                .append(CurrencyUtils.getCurrencySymbol(
                        localizationRepository.getCurrencyCulture(),
                        localizationRepository.getCurrencyCode()))
                .append(localizationRepository.getCurrencyCode())
                .append(") - ")
                .append(languageSpan)
                .append(" (")
                .append(localizationRepository.getLanguageLocale().getCountry())
                .append(")");
        // Only the left drawable slot is set, so the flag sits before the text, and the zeros
        // leave the other three slots empty.
        tvCountry.setCompoundDrawablesWithIntrinsicBounds(
                FlagUtils.INSTANCE.getFlagIdForCountryId(localizationRepository.getCountryId()),
                0,
                0,
                0
        );
        tvCountry.setText(builder);

        okButton.setOnClickListener(v -> {
            Bundle result = new Bundle();
            result.putInt(RESULT, OK_BUTTON);
            getParentFragmentManager().setFragmentResult(TAG, result);
        });
        changeButton.setOnClickListener(v -> {
            Bundle result = new Bundle();
            result.putInt(RESULT, CHANGE_BUTTON);
            getParentFragmentManager().setFragmentResult(TAG, result);
        });
    }
}
