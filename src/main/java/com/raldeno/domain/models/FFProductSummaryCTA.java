/*
 * A product summary with an added call-to-action slider text set at construction; every other
 * field is filled through the inherited setters.
 */
package com.raldeno.domain.models;

public class FFProductSummaryCTA extends FFProductSummary {

    private String ctaSliderText;

    public FFProductSummaryCTA(String ctaSliderText) {
        this.ctaSliderText = ctaSliderText;
    }

    public String getCtaSliderText() {
        return this.ctaSliderText;
    }

    public void setCtaSliderText(String ctaSliderText) {
        this.ctaSliderText = ctaSliderText;
    }

}
