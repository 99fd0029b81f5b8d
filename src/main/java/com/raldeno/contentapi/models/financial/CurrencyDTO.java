/*
 * Gson model for a currency with an id, name, culture code and ISO code. Only id is JSONRequired:
 * a currency without "id" keeps -1 and is rejected by ModelTypeAdapterFactory, while missing
 * string fields simply stay null.
 */
package com.raldeno.contentapi.models.financial;

import com.raldeno.contentapi.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrencyDTO implements Serializable {

  /**
   * The -1 initializer lets the required check tell a missing id from a real one.
   */
  @JSONRequired
  @Expose
  @SerializedName("id")
  private int id = -1;
  @Expose
  @SerializedName("name")
  private String name;
  @Expose
  @SerializedName("cultureCode")
  private String cultureCode;
  @Expose
  @SerializedName("isoCode")
  private String isoCode;

  public String getCultureCode() {
    return cultureCode;
  }

  public int getId() {
    return id;
  }

  public String getIsoCode() {
    return isoCode;
  }

  public String getName() {
    return name;
  }

  public void setCultureCode(String cultureCode) {
    this.cultureCode = cultureCode;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setIsoCode(String isoCode) {
    this.isoCode = isoCode;
  }

  public void setName(String name) {
    this.name = name;
  }
}
