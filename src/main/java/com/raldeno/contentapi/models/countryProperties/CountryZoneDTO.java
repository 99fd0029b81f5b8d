/*
 * Gson model for a country zone as returned by CountriesService. Every field is JSONRequired.
 * ModelTypeAdapterFactory therefore rejects a zone when any string field is null or either int
 * field is still -1, and inside a list that zone is dropped.
 */
package com.raldeno.contentapi.models.countryProperties;

import com.raldeno.contentapi.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryZoneDTO implements Serializable {

  @JSONRequired
  @Expose
  @SerializedName("code")
  private String code;
  /**
   * The -1 initializer makes a missing "id" detectable. An explicit 0 would pass the check.
   */
  @JSONRequired
  @Expose
  @SerializedName("id")
  private int id = -1;
  @JSONRequired
  @Expose
  @SerializedName("name")
  private String name;
  @JSONRequired
  @Expose
  @SerializedName("uuid")
  private String uuid;
  /**
   * Same -1 marker as id. A zone without "zoneTypeId" is rejected even when the request filtered
   * by zone type.
   */
  @JSONRequired
  @Expose
  @SerializedName("zoneTypeId")
  private int zoneTypeId = -1;

  public String getCode() {
    return code;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getUuid() {
    return uuid;
  }

  public int getZoneTypeId() {
    return zoneTypeId;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public void setZoneTypeId(int zoneTypeId) {
    this.zoneTypeId = zoneTypeId;
  }
}
