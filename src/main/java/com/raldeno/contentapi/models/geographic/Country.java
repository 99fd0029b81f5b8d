package com.raldeno.contentapi.models.geographic;

import com.raldeno.contentapi.apiclient.JSONRequired;
import com.raldeno.contentapi.models.financial.Currency;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One country record with names, culture, ISO codes, region and its own currency, mapped from JSON
 * by Gson names.
 */
public class Country implements Serializable {

      /**
       * Internal unique identifier of the country record
       */
      @JSONRequired
      @Expose
      @SerializedName("id")
      private int mId = -1;

      /**
       * Country name according to en-GB culture
       */
      @Expose
      @SerializedName("name")
      private String mName;

      /**
       * Country name according to its native culture
       */
      @Expose
      @SerializedName("nativeName")
      private String mNativeName;

      /**
       * Culture code value
       */
      @Expose
      @SerializedName("culture")
      private String mCulture;

      /**
       * Currency information
       */
      @Expose
      @SerializedName("currency")
      private Currency mCurrency;

      /**
       * Country's alpha-2 ISO code
       */
      @Expose
      @SerializedName("alpha2Code")
      private String mAlpha2Code;

      /**
       * Country's alpha-3 ISO code
       */
      @Expose
      @SerializedName("alpha3Code")
      private String mAlpha3Code;

      /**
       * Country's region
       */
      @Expose
      @SerializedName("region")
      private String mRegion;

      /**
       * Country sub-region
       */
      @Expose
      @SerializedName("subRegion")
      private String mSubRegion;

      /**
       * Get alpha-2 ISO code
       *
       * @return Country's Alpha-2 ISO code
       */
      public String getAlpha2Code() {
            // Null when the JSON has no "alpha2Code"; length and case are not checked here.
            return mAlpha2Code;
      }

      /**
       * Get alpha-3 ISO code
       *
       * @return Country's Alpha-3 ISO code
       */
      public String getAlpha3Code() {
            // Null when the JSON has no "alpha3Code"; length and case are not checked here.
            return mAlpha3Code;
      }

      /**
       * Get culture code value
       *
       * @return Culture code value
       */
      public String getCulture() {
            return mCulture;
      }

      /**
       * Get currency information
       *
       * @return Currency information
       */
      public Currency getCurrency() {
            // This country's nested currency, held apart from any CountryProperty currency.
            return mCurrency;
      }

      /**
       * Get internal unique identifier of the country record
       *
       * @return Internal unique identifier of the country record
       */
      public int getId() {
            // Reads -1 when the JSON had no "id", since the field starts at -1 rather than 0.
            return mId;
      }

      /**
       * Get country name according to en-GB culture
       *
       * @return Country name according to en-GB culture
       */
      public String getName() {
            // Null when the JSON has no "name"; nativeName is read separately and is not used as a
            // fallback.
            return mName;
      }

      /**
       * Get country name according to its native culture
       *
       * @return Country name according to its native culture
       */
      public String getNativeName() {
            return mNativeName;
      }

      /**
       * Get country region
       *
       * @return Country's region
       */
      public String getRegion() {
            return mRegion;
      }

      /**
       * Get country subregion
       *
       * @return Country's sub-region
       */
      public String getSubRegion() {
            return mSubRegion;
      }

      /**
       * Set alpha-2 ISO code
       *
       * @param alpha2Code Country's Alpha-2 ISO code
       */
      public void setAlpha2Code(String alpha2Code) {
            mAlpha2Code = alpha2Code;
      }

      /**
       * Set alpha-3 ISO code
       *
       * @param alpha3Code Country's Alpha-3 ISO code
       */
      public void setAlpha3Code(String alpha3Code) {
            mAlpha3Code = alpha3Code;
      }

      /**
       * Set culture code value
       *
       * @param culture Culture code value
       */
      public void setCulture(String culture) {
            mCulture = culture;
      }

      /**
       * Set currency information
       *
       * @param currency Currency information
       */
      public void setCurrency(Currency currency) {
            // Stores the given object itself, so later changes to it show through getCurrency.
            mCurrency = currency;
      }

      /**
       * Set internal unique identifier of the country record
       *
       * @param id Internal unique identifier of the country record
       */
      public void setId(int id) {
            // Accepts any value, including -1, the same value a missing JSON id leaves.
            mId = id;
      }

      /**
       * Set country name according to en-GB culture
       *
       * @param name Country name according to en-GB culture
       */
      public void setName(String name) {
            mName = name;
      }

      /**
       * Set country name according to its native culture
       *
       * @param nativeName Country name according to its native culture
       */
      public void setNativeName(String nativeName) {
            mNativeName = nativeName;
      }

      /**
       * Set country region
       *
       * @param region Country's region
       */
      public void setRegion(String region) {
            mRegion = region;
      }

      /**
       * Set country sub-region
       *
       * @param subRegion Country's sub-region
       */
      public void setSubRegion(String subRegion) {
            mSubRegion = subRegion;
      }
}
