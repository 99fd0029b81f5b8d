/*
 * Product set unit model that holds call-to-action text, one image per size key in insertion
 * order, and a list of product summaries. Full equality covers all of these. equalsSummaryContent
 * compares only the shared fields and the call-to-action text, ignoring images and summaries.
 */
package com.raldeno.home.domain.models;

import com.raldeno.domain.models.FFImage;
import com.raldeno.domain.models.FFProductSummary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Informative: Model used to store properties of a product set unit
 * */
public class FFProductSetUnit extends FFHomeUnit {

    /**
     * The mapper fills this with the first image of each non-empty image type.
     */
    private final Map<String, FFImage> images = new LinkedHashMap<>();
    private String ctaMainText;
    private String ctaSliderText;
    /**
     * Starts empty; setProductSummaries replaces the reference without copying, so later changes
     * to the passed list show here.
     */
    private List<FFProductSummary> productSummaries = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || FFProductSetUnit.class != o.getClass()) return false;
        if(!super.equals(o)) return false;
        FFProductSetUnit that = (FFProductSetUnit) o;
        return Objects.equals(images, that.images) &&
                Objects.equals(ctaMainText, that.ctaMainText) &&
                Objects.equals(ctaSliderText, that.ctaSliderText) &&
                Objects.equals(productSummaries, that.productSummaries);
    }

    @Override
    public boolean equalsSummaryContent(Object o) {
        if(this == o) return true;
        if(o == null || FFProductSetUnit.class != o.getClass()) return false;
        // Shared fields go through the base full equals rather than the base summary variant, so
        // every base field must match.
        if(!super.equals(o)) return false;
        FFProductSetUnit that = (FFProductSetUnit) o;
        return Objects.equals(ctaMainText, that.ctaMainText) &&
                Objects.equals(ctaSliderText, that.ctaSliderText);
    }

    public String getCtaMainText() {
        return ctaMainText;
    }

    public String getCtaSliderText() {
        return ctaSliderText;
    }

    public FFImage getImage(String urlSize){
        return images.get(urlSize);
    }

    public Map<String, FFImage> getImages() {
        return images;
    }

    public List<FFProductSummary> getProductSummaries() {
        return productSummaries;
    }

    @Override
    public int hashCode() {
        // Hashes images and summaries, which equalsSummaryContent ignores, so units that match by
        // summary content can still hash differently.
        return Objects.hash(super.hashCode(), images, ctaMainText, ctaSliderText, productSummaries);
    }

    public void setCtaMainText(String ctaMainText) {
        this.ctaMainText = ctaMainText;
    }

    public void setCtaSliderText(String ctaSliderText) {
        this.ctaSliderText = ctaSliderText;
    }

    public void setImage(String urlSize, FFImage image){
        this.images.put(urlSize, image);
    }

    public void setProductSummaries(List<FFProductSummary> productSummaries) {
        this.productSummaries = productSummaries;
    }

}
