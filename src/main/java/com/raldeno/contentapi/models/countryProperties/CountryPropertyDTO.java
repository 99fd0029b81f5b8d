/*
 * Gson model for one country property record, linking a country, a currency, a list of attributes,
 * a structure string, a language culture and a whitelist id. Only id is marked JSONRequired, so
 * ModelTypeAdapterFactory rejects a record only when id is missing or -1. Other missing keys keep
 * their defaults: 0 or false for primitives, null for objects, and an empty list for attributes.
 */
package com.raldeno.contentapi.models.countryProperties;

import com.raldeno.contentapi.apiclient.JSONRequired;
import com.raldeno.contentapi.models.financial.CurrencyDTO;
import com.raldeno.contentapi.models.geographic.CountryDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CountryPropertyDTO implements Serializable {

  /**
   * The -1 initializer marks "absent". Since Gson can build this class with its implicit
   * constructor, the initializer survives when the key is missing, and the required check catches
   * it.
   */
  @JSONRequired
  @Expose
  @SerializedName("id")
  private int id = -1;
  /**
   * A missing key keeps this empty list. An explicit JSON null replaces it with null.
   */
  @Expose
  @SerializedName("attributes")
  private List<AttributeDTO> attributes = new ArrayList<>();
  /**
   * A missing key leaves false, so an absent flag cannot be told apart from an explicit false.
   */
  @Expose
  @SerializedName("isDefault")
  private boolean isDefault;
  @Expose
  @SerializedName("country")
  private CountryDTO country;
  @Expose
  @SerializedName("currency")
  private CurrencyDTO currency;
  /**
   * Matches the "structure" query name that CountryPropertiesService fills with a culture code.
   */
  @Expose
  @SerializedName("structure")
  private String structure;
  /**
   * Not required and has no -1 marker, so an absent value reads as 0.
   */
  @Expose
  @SerializedName("whitelistId")
  private int whitelistId;
  @Expose
  @SerializedName("languageCulture")
  private String languageCulture;

  public List<AttributeDTO> getAttributes() {
    return attributes;
  }

  public CountryDTO getCountry() {
    return country;
  }

  public CurrencyDTO getCurrency() {
    return currency;
  }

  public int getId() {
    return id;
  }

  public String getLanguageCulture() {
    return languageCulture;
  }

  public String getStructure() {
    return structure;
  }

  public int getWhitelistId() {
    return whitelistId;
  }

  public boolean isDefault() {
    return isDefault;
  }

  public void setAttributes(List<AttributeDTO> attributes) {
    this.attributes = attributes;
  }

  public void setCountry(CountryDTO country) {
    this.country = country;
  }

  public void setCurrency(CurrencyDTO currency) {
    this.currency = currency;
  }

  /**
   * The setter is named setDefault while the getter is isDefault, mirroring the field name.
   */
  public void setDefault(boolean aDefault) {
    isDefault = aDefault;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setLanguageCulture(String languageCulture) {
    this.languageCulture = languageCulture;
  }

  public void setStructure(String structure) {
    this.structure = structure;
  }

  public void setWhitelistId(int whitelistId) {
    this.whitelistId = whitelistId;
  }
}
