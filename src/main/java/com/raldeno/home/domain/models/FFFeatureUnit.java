/*
 * Holds a feature unit's call-to-action and overlay text, one image per size key, and an optional
 * product summary, on top of the shared home-unit fields. Images keep insertion order, so
 * iteration follows the order the mapper added them. Full equality compares every field including
 * the summary. equalsSummaryContent leaves the summary out, so two units can match on display
 * content alone.
 */
package com.raldeno.home.domain.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raldeno.domain.models.FFImage;
import com.raldeno.domain.models.FFProductSummary;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Informative: Model used to store properties of a feature unit
 * */
public class FFFeatureUnit extends FFHomeUnit {

    /**
     * Final and returned directly by getImages, so callers read and add through this same map;
     * setImage replaces the image under an existing key.
     */
    private final Map<String, FFImage> images = new LinkedHashMap<>();
    private String ctaMainText;
    private String ctaSliderText;
    private String overlayTitle;
    private String overlaySubtitle;
    private FFProductSummary productSummary;

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        // Requires the exact class, so an instance of any subclass never equals a FFFeatureUnit.
        if(o == null || FFFeatureUnit.class != o.getClass()) return false;
        if(!super.equals(o)) return false;
        FFFeatureUnit that = (FFFeatureUnit) o;
        return Objects.equals(images, that.images) &&
                Objects.equals(ctaMainText, that.ctaMainText) &&
                Objects.equals(ctaSliderText, that.ctaSliderText) &&
                Objects.equals(overlayTitle, that.overlayTitle) &&
                Objects.equals(overlaySubtitle, that.overlaySubtitle) &&
                Objects.equals(productSummary, that.productSummary);
    }

    /**
     * Makes the same checks as equals except productSummary; the shared fields still go through
     * the base full equals.
     */
    @Override
    public boolean equalsSummaryContent(Object o) {
        if(this == o) return true;
        if(o == null || FFFeatureUnit.class != o.getClass()) return false;
        if(!super.equals(o)) return false;
        FFFeatureUnit that = (FFFeatureUnit) o;
        return Objects.equals(images, that.images) &&
                Objects.equals(ctaMainText, that.ctaMainText) &&
                Objects.equals(ctaSliderText, that.ctaSliderText) &&
                Objects.equals(overlayTitle, that.overlayTitle) &&
                Objects.equals(overlaySubtitle, that.overlaySubtitle);
    }

    public String getCtaMainText() {
        return ctaMainText;
    }

    public String getCtaSliderText() {
        return ctaSliderText;
    }

    /**
     * Returns null when no image was stored under this key, e.g. for an image type whose list was
     * empty in the entity.
     */
    public @Nullable FFImage getImage(String urlSize){
        return images.get(urlSize);
    }

    public Map<String, FFImage> getImages() {
        return images;
    }

    public String getOverlaySubtitle() {
        return overlaySubtitle;
    }

    public String getOverlayTitle() {
        return overlayTitle;
    }

    public FFProductSummary getProductSummary() {
        return productSummary;
    }

    public boolean hasProductImage() {
        return images.isEmpty();
    }

    /**
     * Leaves productSummary out; this stays consistent with equals, because equal units agree on
     * every hashed field.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), images, ctaMainText, ctaSliderText, overlayTitle, overlaySubtitle);
    }

    public void setCtaMainText(String ctaMainText) {
        this.ctaMainText = ctaMainText;
    }

    public void setCtaSliderText(String ctaSliderText) {
        this.ctaSliderText = ctaSliderText;
    }

    public void setImage(@NonNull String urlSize, @NonNull FFImage image){
        this.images.put(urlSize, image);
    }

    public void setOverlaySubtitle(String overlaySubtitle) {
        this.overlaySubtitle = overlaySubtitle;
    }

    public void setOverlayTitle(String overlayTitle) {
        this.overlayTitle = overlayTitle;
    }

    public void setProductSummary(FFProductSummary productSummary) {
        this.productSummary = productSummary;
    }
}
