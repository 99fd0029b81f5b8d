/*
 * Extends ProductUnit with a list of Asset objects, so it carries the HomeUnit fields, the two
 * call-to-action texts and the assets. The list starts empty, and toString puts ProductUnit's text
 * before it.
 */
package com.raldeno.contentapi.models.homepage.homeunits;

import com.raldeno.contentapi.models.bwcontents.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductSetUnit extends ProductUnit {

      private List<Asset> mAssets;

      public ProductSetUnit() {
            mAssets = new ArrayList<>();
      }

      public List<Asset> getAssets() {
            return mAssets;
      }

      public void setAssets(List<Asset> assets) {
            mAssets = assets;
      }

      @Override
      public String toString() {
            // Calling setAssets(null) makes this throw NullPointerException at mAssets.toArray().
            return "ProductSetUnit{\n" +
                super.toString() +
                "  mAssets=\n" + Arrays.toString(mAssets.toArray()) +
                "\n}";
      }
}
