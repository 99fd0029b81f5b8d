/*
 * A vertical product-detail section that inflates a size layout holding a tabbed measurements
 * pager, a title, and rows of measurement or message text. Callers pass measurements through one
 * of the addSizePager overloads. Each overload converts them to MeasurementDTO lists and installs
 * a FFProductSizePagerAdapter, whose pages are bound to the tab layout. The pager's current page
 * also serves as the chosen unit, indexed by the SizePagerUnit ordinal, so getSizePagerUnit and
 * setSizePagerUnit read and move the page. setChipSelected rebuilds the pager for a variant by
 * reusing the installed adapter's settings, so a pager must be set up first.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.branding.FFbTabLayout;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.sdk.models.common.FashionModel;
import com.raldeno.sdk.models.common.Measurement;
import com.raldeno.sdk.models.common.MeasurementDTO;
import com.raldeno.sdk.models.common.FashionModelDTO;
import com.raldeno.mappers.legacy.LegacyModelMappers;
import com.raldeno.mappers.image.MeasurementMapperKt;
import com.raldeno.domainmodels.product.ProductSizeModel;
import com.raldeno.domainmodels.product.ProductVariant;
import com.raldeno.farfetchshop.features.product.uimodel.SizeMapUiModel;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class FFProductSizeAndFitSection extends LinearLayout
{
    private FFWrappableViewPager viewPager;
    private TextView             measurementsTitleView;
    private List<ProductSizeModel> productSizes = new ArrayList<>();
    private String                 productSizesScaleId;
    private List<SizeMapUiModel>   standardSizes = new ArrayList<>();

    /**
     * Called by each constructor, so the pager and title references are set before any other
     * method runs.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Attaching the inflated children directly to this layout lets findViewById, here and in
        // later methods, find them.
        inflater.inflate(R.layout.product_detail_size, this, true);

        // Save view references.
        measurementsTitleView = (TextView) findViewById(R.id.measurements_title_text_view);
        viewPager = (FFWrappableViewPager) findViewById(R.id.viewpager);
    }

    /**
     * Inflates one detached message row and appends it to the measurements info container. An id
     * other than -1 is set so that updateMeasurementsInfo can find the row later.
     */
    public void addMeasurementsInfo(Context context, int measurementsViewId, String text) {
        TextView measurementsView = (TextView) LayoutInflater.from(context).inflate(R.layout.product_detail_section_row_message, this, false);

        if (measurementsViewId != -1) {
            measurementsView.setId(measurementsViewId);
        }
        if (measurementsView != null) {
            measurementsView.setText(text);
        }

        LayoutParams measurementsViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ((LinearLayout) findViewById(R.id.measurements_info_layout)).addView(measurementsView, measurementsViewLayoutParams);
    }

    /**
     * Works like the String overload but keeps the Spanned styling of the text.
     */
    public void addMeasurementsInfo(Context context, int measurementsViewId, Spanned span) {
        TextView measurementsView = (TextView) LayoutInflater.from(context).inflate(R.layout.product_detail_section_row_message, this, false);

        if (measurementsViewId != -1) {
            measurementsView.setId(measurementsViewId);
        }
        if (measurementsView != null) {
            measurementsView.setText(span);
        }

        LayoutParams measurementsViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ((LinearLayout) findViewById(R.id.measurements_info_layout)).addView(measurementsView, measurementsViewLayoutParams);
    }

    /**
     * Replaces the text of a row that was added earlier with an id. It does nothing when no view
     * has that id, and the view it finds must be an FFFontTextView.
     */
    public void updateMeasurementsInfo(int measurementsViewId, Spanned span) {
        FFFontTextView fontTextView = (FFFontTextView) findViewById(measurementsViewId);
        if (fontTextView != null) {
            fontTextView.setText(span);
        }
    }

    /**
     * Passing -1 adds the row without its own id, so that row cannot be updated later.
     */
    public void addMeasurementsInfo(Context context, String text) {
        addMeasurementsInfo(context, -1, text);
    }

    public void addMeasurementsInfo(Context context, Spanned span) {
        addMeasurementsInfo(context, -1, span);
    }

    /**
     * This String overload appends the row to the view with id root_view, whereas the Spanned
     * overload appends to the measurements info container.
     */
    public void addSectionMessage(Context context, int messageId, String text) {
        TextView messageView = (TextView) LayoutInflater.from(context).inflate(R.layout.product_detail_section_row_message, this, false);

        if (messageId != -1) {
            messageView.setId(messageId);
        }
        if (messageView != null) {
            messageView.setText(text);
        }

        LayoutParams productMessageViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ((LinearLayout) findViewById(R.id.root_view)).addView(messageView, productMessageViewLayoutParams);
    }

    public void addSectionMessage(Context context, int messageId, Spanned span) {
        TextView messageView = (TextView) LayoutInflater.from(context).inflate(R.layout.product_detail_section_row_message, this, false);

        if (messageId != -1) {
            messageView.setId(messageId);
        }
        if (messageView != null) {
            messageView.setText(span);
        }

        LayoutParams productMessageViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ((LinearLayout) findViewById(R.id.measurements_info_layout)).addView(messageView, productMessageViewLayoutParams);
    }


    public void addSectionMessage(Context context, String text) {
        addSectionMessage(context, -1, text);
    }


    public void addSectionMessage(Context context, Spanned span) {
        addSectionMessage(context, -1, span);
    }

    public FFProductSizeAndFitSection(Context context) {
        super(context);
        initViews(context);
    }

    public FFProductSizeAndFitSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FFProductSizeAndFitSection(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Each legacy Measurement is mapped to a MeasurementDTO one at a time, so an empty list gives
     * an adapter with no measurements. A null fashion model is passed on as null.
     */
    public void addSizePager(Context context, List<Measurement> measurements, FashionModel fashionModel, String measurementGroup, String measurementCode) {
        List<MeasurementDTO> measurementDTOs = new ArrayList<>();
        for (Measurement measurement : measurements) {
            measurementDTOs.add(LegacyModelMappers.asDTO(measurement, MeasurementDTO.class));
        }
        FashionModelDTO fashionModelDTO = fashionModel == null ? null : LegacyModelMappers.asDTO(fashionModel, FashionModelDTO.class);
        viewPager.setAdapter(new FFProductSizePagerAdapter(context, measurementDTOs, fashionModelDTO, measurementGroup, measurementCode));

        FFbTabLayout tabLayout = (FFbTabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // In the United States the pager moves to the inches page, ordinal 1; elsewhere it stays
        // on the page the new adapter starts on.
        if (LocalizationManager.getInstance().isUnitedStates()) {
            setSizePagerUnit(SizePagerUnit.INCHES.ordinal());
        }

        // Both views are made visible only after an adapter is in place.
        viewPager.setVisibility(VISIBLE);
        tabLayout.setVisibility(VISIBLE);
    }

    /**
     * Builds the fashion model DTO by hand from its id, mapped measurements and name, then hands
     * everything to setSizePager for the same setup as the legacy overload.
     */
    public void addSizePager(Context context, List<com.raldeno.domainmodels.image.Measurement> measurements,
                             @Nullable com.raldeno.domainmodels.image.FashionModel fashionModel, String measurementGroup, String measurementCode) {
        FashionModelDTO fashionModelDTO = fashionModel == null ? null
                : new FashionModelDTO(fashionModel.getId(), MeasurementMapperKt.asDTO(fashionModel.getMeasurements()), fashionModel.getName());
        setSizePager(context, MeasurementMapperKt.asDTO(measurements), fashionModelDTO, measurementGroup, measurementCode);
    }

    /**
     * Replacing the adapter discards the previous pages, and the United States check runs again,
     * so each call can move the pager to inches.
     */
    private void setSizePager(Context context, List<MeasurementDTO> measurements, FashionModelDTO fashionModel, String measurementGroup, String measurementCode) {
        viewPager.setAdapter(new FFProductSizePagerAdapter(context, measurements, fashionModel, measurementGroup, measurementCode));

        FFbTabLayout tabLayout = (FFbTabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        if (LocalizationManager.getInstance().isUnitedStates()) {
            setSizePagerUnit(SizePagerUnit.INCHES.ordinal());
        }

        viewPager.setVisibility(VISIBLE);
        tabLayout.setVisibility(VISIBLE);
    }

    /** The pager shows the measurements of the selected variant, keeping the model, fit and unit shown. */
    public void setChipSelected(@Nullable ProductVariant productVariant) {
        // A null variant, an empty measurement list, or a pager without this adapter type leaves
        // the pager unchanged.
        if (productVariant == null || productVariant.getMeasurements().isEmpty() || !(viewPager.getAdapter() instanceof FFProductSizePagerAdapter)) {
            return;
        }
        FFProductSizePagerAdapter adapter = (FFProductSizePagerAdapter) viewPager.getAdapter();
        // The unit is saved first because setSizePager installs a new adapter and, in the United
        // States, jumps to inches. Restoring it keeps a user who picked CM on CM.
        int unit = getSizePagerUnit();
        // The model, fit type and size scale come from the current adapter, so only the
        // measurements shown change.
        setSizePager(adapter.context, MeasurementMapperKt.asDTO(productVariant.getMeasurements()), adapter.fashionModel, adapter.fitType, adapter.sizeScale);
        setSizePagerUnit(unit);
    }

    /** Keeps the product's sizes, their scale and the standard-scale equivalents the size guide is opened with. */
    public void setProductSizeList(List<ProductSizeModel> sizes, @Nullable String scaleId, List<SizeMapUiModel> standardSizes) {
        // Copies are stored so that later changes to the caller's lists do not reach this view;
        // the getters return these copies directly.
        this.productSizes = new ArrayList<>(sizes);
        this.productSizesScaleId = scaleId;
        this.standardSizes = new ArrayList<>(standardSizes);
    }

    public List<ProductSizeModel> getProductSizes() {
        return productSizes;
    }

    @Nullable
    public String getProductSizesScaleId() {
        return productSizesScaleId;
    }

    public List<SizeMapUiModel> getStandardSizes() {
        return standardSizes;
    }

    /**
     * Returns the page index, which matches the SizePagerUnit ordinal: 0 for CM and 1 for INCHES.
     */
    public int getSizePagerUnit() {
        return viewPager.getCurrentItem();
    }

    public void setMeasurementsTitle(String title, boolean topMarginEnabled) {
        // A missing title view makes this a no-op.
        if (measurementsTitleView != null) {
            measurementsTitleView.setText(title);
            if (topMarginEnabled) {
                // The cast requires the title's layout params to be LinearLayout params.
                LayoutParams layoutParams = (LayoutParams) measurementsTitleView.getLayoutParams();
                // Converts 12 dp to pixels for the current screen; for example, a density of 2.0
                // gives 24 px.
                layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                measurementsTitleView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setSizePagerUnit(int itemNumber) {
        viewPager.setCurrentItem(itemNumber);
    }

    /**
     * The ordinals are used as pager page indexes, so reordering these constants changes which
     * page each unit selects.
     */
    public enum SizePagerUnit
    {
        CM,
        INCHES
    }
}
