/*
 * Adds a main and a slider call-to-action text to the HomeUnit fields. ProductSetUnit builds on
 * this class, while FeatureUnit declares the same two texts on its own and so is not a
 * ProductUnit.
 */
package com.raldeno.contentapi.models.homepage.homeunits;

public class ProductUnit extends HomeUnit {

      private String mCtaMainText;
      private String mCtaSliderText;

      public String getCtaMainText() {
            return mCtaMainText;
      }

      public String getCtaSliderText() {
            return mCtaSliderText;
      }

      public void setCtaMainText(String ctaMainText) {
            mCtaMainText = ctaMainText;
      }

      public void setCtaSliderText(String ctaSliderText) {
            mCtaSliderText = ctaSliderText;
      }

      @Override
      public String toString() {
            // Unset texts print as null without quotes, unlike the quoted strings in the nested
            // HomeUnit text.
            return "ProductUnit{\n" +
                super.toString() +
                "  mCtaMainText=" + mCtaMainText +
                "\n  mCtaSliderText=" + mCtaSliderText +
                "\n}";
      }
}
