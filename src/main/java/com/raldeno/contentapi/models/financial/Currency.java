package com.raldeno.contentapi.models.financial;

import com.raldeno.contentapi.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Currency record held by both Country and CountryProperty; Serializable so both can be serialized
 * with it.
 */
public class Currency implements Serializable {

      /**
       * Internal unique identifier of the currency record
       */
      @JSONRequired
      @Expose
      @SerializedName("id")
      private int mId = -1;

      /**
       * Code of the culture configuration
       */
      @Expose
      @SerializedName("cultureCode")
      private String mCultureCode;

      /**
       * Iso code of the currency configuration
       */
      @Expose
      @SerializedName("isoCode")
      private String mIsoCode;

      /**
       * Name of the currency configuration
       */
      @Expose
      @SerializedName("name")
      private String mName;

      /**
       * Get the code of the culture configuration
       *
       * @return Currency culture configuration
       */
      public String getCultureCode() {
            return mCultureCode;
      }

      /**
       * Get the internal unique identifier of the currency record
       *
       * @return Currency ID information
       */
      public int getId() {
            // Reads -1 when the JSON had no "id", since the field starts at -1 rather than 0.
            return mId;
      }

      /**
       * Get the iso code of the currency configuration
       *
       * @return Currency ISO code
       */
      public String getIsoCode() {
            // Null when the JSON has no "isoCode"; nothing here checks the code's format.
            return mIsoCode;
      }

      /**
       * Get the name of the currency configuration
       *
       * @return Currency name
       */
      public String getName() {
            return mName;
      }

      /**
       * Set the culture code information
       *
       * @param cultureCode Culture code to be set
       */
      public void setCultureCode(String cultureCode) {
            mCultureCode = cultureCode;
      }

      /**
       * Set the currency ID
       *
       * @param id Currency ID to be set
       */
      public void setId(int id) {
            // Accepts any value, including -1, the same value a missing JSON id leaves.
            mId = id;
      }

      /**
       * Set currency iso code
       *
       * @param isoCode ISO code to be set
       */
      public void setIsoCode(String isoCode) {
            mIsoCode = isoCode;
      }

      /**
       * Set currency name
       *
       * @param name Name to set
       */
      public void setName(String name) {
            mName = name;
      }
}
