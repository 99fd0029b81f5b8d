/*
 * Carries the benefits target string of a content entry, bound by Gson from the "benefits" key and
 * printed inside CMSContent's toString.
 */
package com.raldeno.contentapi.models.bwcontents;

import com.google.gson.annotations.SerializedName;

public class Targets {

      @SerializedName("benefits")
      private String mBenefits;

      public String getBenefits() {
            return mBenefits;
      }

      @Override
      public String toString() {
            return "Targets{" +
                "benefits = '" + mBenefits + '\'' +
                '}';
      }
}
