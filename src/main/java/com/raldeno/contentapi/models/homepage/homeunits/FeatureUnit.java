/*
 * Extends HomeUnit with a list of Asset objects, a main and a slider call-to-action text, and an
 * overlay title and subtitle. The two call-to-action texts repeat those of ProductUnit, but this
 * class extends HomeUnit directly, so a check for ProductUnit won't match a FeatureUnit.
 */
package com.raldeno.contentapi.models.homepage.homeunits;

import com.raldeno.contentapi.models.bwcontents.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeatureUnit extends HomeUnit {

      private List<Asset> mAssets;
      private String mCtaMainText;
      private String mCtaSliderText;
      private String mOverlayTitle;
      private String mOverlaySubtitle;

      /**
       * The list starts as an empty ArrayList, and getAssets hands out that same list, so callers
       * can add assets through it.
       */
      public FeatureUnit() {
            mAssets = new ArrayList<>();
      }

      public List<Asset> getAssets() {
            return mAssets;
      }

      public String getCtaMainText() {
            return mCtaMainText;
      }

      public String getCtaSliderText() {
            return mCtaSliderText;
      }

      public String getOverlaySubtitle() {
            return mOverlaySubtitle;
      }

      public String getOverlayTitle() {
            return mOverlayTitle;
      }

      /**
       * Replaces the list reference; passing null makes toString throw NullPointerException at
       * mAssets.toArray().
       */
      public void setAssets(List<Asset> assets) {
            mAssets = assets;
      }

      public void setCtaMainText(String ctaMainText) {
            mCtaMainText = ctaMainText;
      }

      public void setCtaSliderText(String ctaSliderText) {
            mCtaSliderText = ctaSliderText;
      }

      public void setOverlaySubtitle(String overlaySubtitle) {
            mOverlaySubtitle = overlaySubtitle;
      }

      public void setOverlayTitle(String overlayTitle) {
            mOverlayTitle = overlayTitle;
      }

      @Override
      public String toString() {
            // Starts with HomeUnit's one-line text, then the assets, e.g. two assets give
            // [Asset{...}, Asset{...}], with each Asset spread over several lines.
            return "FeatureUnit{" +
                super.toString() +
                "  mAssets=\n" + Arrays.toString(mAssets.toArray()) +
                "\n  mCtaMainText=" + mCtaMainText +
                "\n  mCtaSliderText=" + mCtaSliderText +
                "\n  mOverlayTitle=" + mOverlayTitle +
                "\n  mOverlaySubtitle=" + mOverlaySubtitle +
                "\n}";
      }
}
