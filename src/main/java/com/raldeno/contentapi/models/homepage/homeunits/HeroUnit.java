/*
 * Adds a list of Asset objects to the HomeUnit fields. The constructor starts the list empty, and
 * toString appends it after the HomeUnit text, so setAssets(null) makes toString throw
 * NullPointerException.
 */
package com.raldeno.contentapi.models.homepage.homeunits;

import com.raldeno.contentapi.models.bwcontents.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeroUnit extends HomeUnit {

      private List<Asset> mAssets;

      public HeroUnit() {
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
            return "HeroUnit{\n" +
                super.toString() +
                "  mAssets=\n" + Arrays.toString(mAssets.toArray()) +
                "\n}";
      }
}
