/*
 * Home unit product carrying call-to-action slider text and a background color. The constructor
 * sets only the text, so the color stays 0 until setCtaBackgroundColor is called.
 */
package com.raldeno.domain.models;

public class FFHomeUnitProductSummaryCTA extends FFHomeUnitProduct {
    public int ctaBackgroundColor;
    public String ctaSliderText;

    public FFHomeUnitProductSummaryCTA(String ctaSliderText) {
        this.ctaSliderText = ctaSliderText;
    }

    public int getCtaBackgroundColor() {
        return ctaBackgroundColor;
    }

    public String getCtaSliderText() {
        return ctaSliderText;
    }

    public void setCtaBackgroundColor(int ctaBackgroundColor) {
        this.ctaBackgroundColor = ctaBackgroundColor;
    }

    public void setCtaSliderText(String ctaSliderText) {
        this.ctaSliderText = ctaSliderText;
    }
}
