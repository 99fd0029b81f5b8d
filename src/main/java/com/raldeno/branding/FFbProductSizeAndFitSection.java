package com.raldeno.branding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.raldeno.sdk.models.common.FashionModelDTO;
import com.raldeno.sdk.models.common.MeasurementDTO;
import com.raldeno.sdk.models.products.ProductVariantDTO;

import java.util.List;

/**
 * Base of the product page "size and fit" section: measurements pager with a centimetres/inches
 * tab, and text rows. Subclasses inflate their own layout and set {@link #setTabLayout}.
 */
public abstract class FFbProductSizeAndFitSection extends LinearLayout {

    /** Units in pager order: the ordinal is the page index. */
    public enum SizePagerUnit {
        CM,
        INCHES
    }

    private TabLayout tabLayout;
    private SizePagerUnit selectedSizeUnit = SizePagerUnit.CM;

    public FFbProductSizeAndFitSection(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public abstract void addSizePager(List<MeasurementDTO> productVariantMeasurements, FashionModelDTO fashionModel,
                                      String fashionModelSize, String scaleAbbreviation);

    /** Stores the unit the selected tab stands for. */
    public abstract void setSelectedSizeUnit(TabLayout.Tab tab);

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public SizePagerUnit getSelectedSizeUnit() {
        return selectedSizeUnit;
    }

    public void setSelectedSizeUnit(SizePagerUnit selectedSizeUnit) {
        this.selectedSizeUnit = selectedSizeUnit;
    }

    /**
     * Adds a text row to the container with id layoutId, or to this section when there is none;
     * a textId of -1 leaves the row without id.
     */
    public void addInformationText(int textId, CharSequence text, int layoutId) {
        TextView textView = new TextView(getContext());
        if (textId != -1) {
            textView.setId(textId);
        }
        textView.setText(text);
        View container = layoutId == View.NO_ID ? null : findViewById(layoutId);
        ViewGroup parent = container instanceof ViewGroup ? (ViewGroup) container : this;
        parent.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The selected unit as its SizePagerUnit ordinal. */
    public int getSizePagerUnit() {
        return selectedSizeUnit.ordinal();
    }

    public void setSizePagerUnit(int sizeUnit) {
        selectedSizeUnit = SizePagerUnit.values()[sizeUnit];
        if (tabLayout != null && tabLayout.getTabAt(sizeUnit) != null) {
            tabLayout.getTabAt(sizeUnit).select();
        }
    }

    public void setMeasurementsTitle(String title, boolean addMargin) {
        addInformationText(-1, title, View.NO_ID);
    }

    public void setFittingInformationContent(List<String> text) {
        for (String line : text) {
            addInformationText(-1, line, View.NO_ID);
        }
    }

    /** Sections without per-variant measurement chips ignore this. */
    public void setProductsMeasurementsContent(List<ProductVariantDTO> productVariants, ProductVariantDTO productVariant,
                                               boolean isOneSize) {
    }
}
