/*
 * Product unit model that holds call-to-action text, product summaries and the unit's product
 * entries, on top of the shared home-unit fields. The mapper also builds it for custom types it
 * does not recognise. equals compares the summaries but never the unit products.
 */
package com.raldeno.home.domain.models;

import com.raldeno.domain.models.FFHomeUnitProduct;
import com.raldeno.domain.models.FFProductSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Model used to store properties of a home unit
 * */
public class FFProductUnit extends FFHomeUnit {

    private String ctaMainText;
    private String ctaSliderText;
    private List<FFProductSummary> productSummaries = new ArrayList<>();
    /** The products the unit shows, a trailing call-to-action entry included. */
    private List<FFHomeUnitProduct> unitProducts = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        // Uses getClass, so a FFStoryTellingUnit never equals a plain FFProductUnit.
        if(o == null || getClass() != o.getClass()) return false;
        if(!super.equals(o)) return false;
        FFProductUnit productUnit = (FFProductUnit) o;
        return Objects.equals(ctaMainText, productUnit.ctaMainText) &&
                Objects.equals(ctaSliderText, productUnit.ctaSliderText) &&
                Objects.equals(productSummaries, productUnit.productSummaries);
    }

    @Override
    public boolean equalsSummaryContent(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        // The base summary check calls this.equals, which dispatches to the runtime class's full
        // equals, so summaries, and card IDs for storytelling units, still take part here.
        if(!super.equalsSummaryContent(o)) return false;
        FFProductUnit productUnit = (FFProductUnit) o;
        return Objects.equals(ctaMainText, productUnit.ctaMainText) &&
                Objects.equals(ctaSliderText, productUnit.ctaSliderText);
    }

    public String getCtaMainText() {
        return ctaMainText;
    }

    public String getCtaSliderText() {
        return ctaSliderText;
    }


    public List<FFProductSummary> getProductSummaries() {
        return productSummaries;
    }

    @Override
    public int hashCode() {
        // unitProducts is left out here and in equals, so replacing it changes neither equality
        // nor hash.
        return Objects.hash(super.hashCode(), ctaMainText, ctaSliderText, productSummaries);
    }

    public void setCtaMainText(String ctaMainText) {
        this.ctaMainText = ctaMainText;
    }

    public void setCtaSliderText(String ctaSliderText) {
        this.ctaSliderText = ctaSliderText;
    }

    public void setProductSummaries(List<FFProductSummary> productSummaries) {
        this.productSummaries = productSummaries;
    }

    public List<FFHomeUnitProduct> getUnitProducts() {
        return unitProducts;
    }

    public void setUnitProducts(List<FFHomeUnitProduct> unitProducts) {
        this.unitProducts = unitProducts;
    }
    
}
