package com.raldeno.contentapi.models.countryProperties;

import com.raldeno.contentapi.apiclient.JSONRequired;
import com.raldeno.contentapi.models.financial.Currency;
import com.raldeno.contentapi.models.geographic.Country;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One country's settings record, holding country, currency, culture, structure, attributes and
 * whitelist id, mapped from JSON by Gson names.
 */
public class CountryProperty implements Serializable {

      /**
       * Internal unique identifier of the country attribute record
       */
      @JSONRequired
      @Expose
      @SerializedName("id")
      private int mId = -1;

      /**
       * Country information
       */
      @Expose
      @SerializedName("country")
      private Country mCountry;

      /**
       * List of attributes associated with the country
       */
      @Expose
      @SerializedName("attributes")
      private List<Attribute> mAttributes = new ArrayList<>();

      /**
       * Iso culture code used to load the structure and language for a given country, culture
       * and website
       */
      @Expose
      @SerializedName("languageCulture")
      private String mLanguageCulture;

      /**
       * Electronic structure which determines the website parameters such as country, currency and
       * language
       */
      @Expose
      @SerializedName("structure")
      private String mStructure;

      /**
       * Currency information
       */
      @Expose
      @SerializedName("currency")
      private Currency mCurrency;

      /**
       * Whether the country is the default country for the defined settings
       */
      @Expose
      @SerializedName("isDefault")
      private boolean mIsDefault;

      /**
       * Represents the unique identification used in the whitelist system
       */
      @Expose
      @SerializedName("whitelistId")
      private int mWhitelistId;

      /**
       * Get list of country attributes
       *
       * @return List of country attributes
       */
      public List<Attribute> getAttributes() {
            // Returns the live list, which is empty when the JSON had no "attributes";
            // setAttributes(null) can still make it null.
            return mAttributes;
      }

      /**
       * Get country information
       *
       * @return Country information
       */
      public Country getCountry() {
            // Null when the JSON has no "country" object.
            return mCountry;
      }

      /**
       * Get currency information
       *
       * @return Currency information
       */
      public Currency getCurrency() {
            // Comes from this record's own "currency" key, separate from the currency nested
            // inside getCountry().
            return mCurrency;
      }

      /**
       * Get internal unique identifier of the country attribute record
       *
       * @return Internal unique identifier of the country attribute record
       */
      public int getId() {
            // Reads -1 when the JSON had no "id", because the field starts at -1 rather than 0.
            return mId;
      }

      /**
       * Get iso culture code used to load the structure and language for a given country,
       * culture and website
       *
       * @return Iso culture code used to load the structure and language for a given country,
       * culture and website
       */
      public String getLanguageCulture() {
            return mLanguageCulture;
      }

      /**
       * Get electronic structure which determines the website parameters such as country, currency
       * and language
       *
       * @return Electronic structure which determines the website parameters such as country,
       * currency and language
       */
      public String getStructure() {
            return mStructure;
      }

      /**
       * Get whitelist ID
       *
       * @return Whitelist ID
       */
      public int getWhitelistId() {
            // Reads 0 when the JSON has no "whitelistId", as the int field has no starting value.
            return mWhitelistId;
      }

      /**
       * Get whether the country is the default country for the defined settings
       *
       * @return whether the country is the default country for the defined settings
       */
      public boolean isDefault() {
            // Reads false when the JSON has no "isDefault".
            return mIsDefault;
      }

      /**
       * Set country attributes
       *
       * @param attributes List of country attributes to be set
       */
      public void setAttributes(List<Attribute> attributes) {
            // Stores the caller's list itself, so later changes to that list show through
            // getAttributes.
            mAttributes = attributes;
      }

      /**
       * Set country information
       *
       * @param country Country object to be set
       */
      public void setCountry(Country country) {
            mCountry = country;
      }

      /**
       * Set currency information
       *
       * @param currency Currency object to be set
       */
      public void setCurrency(Currency currency) {
            mCurrency = currency;
      }

      /**
       * Set whether the current country is default
       *
       * @param _default Whether the current country should be default
       */
      public void setDefault(boolean _default) {
            mIsDefault = _default;
      }

      /**
       * Set country attribute ID
       *
       * @param id Country attribute ID to be set
       */
      public void setId(int id) {
            // Accepts any value, including -1, which getId also returns for a missing JSON id.
            mId = id;
      }

      /**
       * Set country language culture
       *
       * @param languageCulture Language culture information to be set
       */
      public void setLanguageCulture(String languageCulture) {
            mLanguageCulture = languageCulture;
      }

      /**
       * Set country structure
       *
       * @param structure Country structure to be set
       */
      public void setStructure(String structure) {
            mStructure = structure;
      }

      /**
       * Set whitelist ID
       *
       * @param whitelistId whitelist id to be set
       */
      public void setWhitelistId(int whitelistId) {
            mWhitelistId = whitelistId;
      }
}
