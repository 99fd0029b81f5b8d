/*
 * A size-and-fit page that inflates a layout holding a product measurements section with its own
 * title view, and a model measurements section. It fills each section with key/value rows. Product
 * measurements drop entries marked -1, always format mass in metric, and format other units by
 * unitSystemType (0 metric, anything else imperial). The section and its title are then shown or
 * hidden depending on whether any row was added. Model measurements format every entry by the
 * flag, set the section title and can append a worn-size row. Rows are only ever appended.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.SizeUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.common.MeasurementDTO;

import java.util.List;

public class FFProductSizeAndFitAdapterPage extends LinearLayout {

    public LinearLayout productMeasurementsContent;
    public LinearLayout modelMeasurementsContent;
    public TextView productTitleView;

    public FFProductSizeAndFitAdapterPage(Context context) {
        super(context);
        initViews(context);
    }

    public FFProductSizeAndFitAdapterPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FFProductSizeAndFitAdapterPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * A null or empty list returns early without touching visibility, so the section and title
     * keep their previous state.
     */
    public void addProductMeasurements(List<MeasurementDTO> measurements, int unitSystemType) {

        if (productMeasurementsContent == null || measurements == null || measurements.size() == 0) {
            return;
        }

        boolean hasMeasurements = false;

        for (MeasurementDTO measurement : measurements) {
            // -1 marks an unspecified measurement, which is skipped
            if (measurement.getValue() != -1.0) {
                String measureValueString = "";
                if (measurement.getValue() > 0) { // Non-positive values are shown with an empty value
                    // Mass stays metric whatever the flag says. With unitSystemType 1, a length is
                    // shown in imperial but a weight stays metric.
                    if (MeasurementDTO.MeasurementUnitClass.MASS.equals(measurement.getUnitClass())) {
                        measureValueString = SizeUtils.convertToMetricsString(getContext(), measurement.getUnit(), measurement.getValue());
                    } else {
                        if (unitSystemType == 0) {
                            measureValueString = SizeUtils.convertToMetricsString(getContext(), measurement.getUnit(), measurement.getValue());
                        } else {
                            measureValueString = SizeUtils.convertToImperialString(getContext(), measurement.getUnit(), measurement.getValue());
                        }
                    }
                }

                // The row is added even when its value string is empty, which happens for values
                // of 0 or below other than -1.
                addMeasurementRow(StringUtils.capitalizeFirst(measurement.getDescription()), measureValueString, productMeasurementsContent);
                hasMeasurements = true;
            }

        }
        // Title and container visibility both follow hasMeasurements, so a list made only of -1
        // entries hides the whole section.
        showProductSectionTitle(hasMeasurements);
        if(hasMeasurements){
            productMeasurementsContent.setVisibility(VISIBLE);
        }
        else{
            productMeasurementsContent.setVisibility(GONE);
        }
    }

    /**
     * No entry is skipped here, and the section becomes visible as soon as the list is non-empty.
     */
    public void addModelMeasurements(String title, List<MeasurementDTO> measurements, int unitSystemType, String wornSize, String wornFit) {

        if (modelMeasurementsContent == null || measurements == null || measurements.size() == 0) {
            return;
        }

        modelMeasurementsContent.setVisibility(VISIBLE);

        ((TextView) modelMeasurementsContent.findViewById(R.id.models_title_text_view)).setText(title);

        for (MeasurementDTO measurement : measurements) {
            String measureValueString = "";

            // 0 selects metric and any other value selects imperial, with no special case for
            // mass.
            if (unitSystemType == 0) {
                measureValueString = SizeUtils.convertToMetricsString(getContext(), measurement.getUnit(), measurement.getValue());
            } else {
                measureValueString = SizeUtils.convertToImperialString(getContext(), measurement.getUnit(), measurement.getValue());
            }

            addMeasurementRow(StringUtils.capitalizeFirst(measurement.getDescription()), measureValueString, modelMeasurementsContent);
        }

        // The worn-size row is added only when wornSize is non-empty. wornFit is appended after a
        // space, so "M" and "Slim" give "M Slim", and an empty wornFit gives just "M".
        if (!TextUtils.isEmpty(wornSize)) {
            String wornSizeAndFit = TextUtils.isEmpty(wornFit) ? wornSize : wornSize + " " + wornFit;
            addMeasurementRow(getResources().getString(R.string.model_is_wearing_size), wornSizeAndFit, modelMeasurementsContent);
        }
    }

    public final void addMeasurementRow(String title, String value, LinearLayout linearLayoutToAddTo) {

        if (linearLayoutToAddTo == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(linearLayoutToAddTo.getContext());
        // The row is inflated against this LinearLayout only to get matching layout params
        // (attachToRoot false), then added to the target container.
        View inflatedLayout = inflater.inflate(R.layout.product_detail_section_row, this, false);

        TextView titleTextView = (TextView) inflatedLayout.findViewById(R.id.key_text_view);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }

        TextView valueTextView = (TextView) inflatedLayout.findViewById(R.id.value_text_view);
        if (valueTextView != null) {
            valueTextView.setText(value);
        }

        linearLayoutToAddTo.addView(inflatedLayout);

    }

    /**
     * Each constructor calls this. The fields are null if the layout lacks their ids, which both
     * add methods check before use.
     */
    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.product_size_fit_adapter_page, this, true);
        this.productMeasurementsContent = (LinearLayout) findViewById(R.id.product_measurements_content);
        this.modelMeasurementsContent = (LinearLayout) findViewById(R.id.model_measurements_content);
        this.productTitleView = (TextView) this.findViewById(R.id.product_title_text_view);

    }

    public void clearProductViews() {
        // Removes every child of the product container. Otherwise repeated addProductMeasurements
        // calls keep appending rows after the old ones.
        this.productMeasurementsContent.removeAllViews();
    }

    public void showProductSectionTitle(boolean isVisible) {
        // Driven by addProductMeasurements with its hasMeasurements result.
        if (isVisible) {
            productTitleView.setVisibility(VISIBLE);
        } else {
            productTitleView.setVisibility(GONE);
        }
    }
}
