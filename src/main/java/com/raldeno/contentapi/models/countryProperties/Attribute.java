package com.raldeno.contentapi.models.countryProperties;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A country setting: its key, value and the level it applies to (e.g. "Country").
 */
public class Attribute implements Serializable {

  @SerializedName("key")
  private String key;

  @SerializedName("value")
  private String value;

  @SerializedName("type")
  private String type;

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }

  public String getType() {
    return type;
  }
}
