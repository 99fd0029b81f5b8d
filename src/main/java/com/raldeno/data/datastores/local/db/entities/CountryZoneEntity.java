/*
 * Maps one row of the countryZone table, keyed by the pair country_code and id, so the same id may
 * appear under different country codes. The DAO's read path builds it with the no-argument
 * constructor and setters, while callers can use the three-argument constructor, which leaves
 * zoneTypeId at 0 and uuid null. equals and hashCode both cover all five fields, so two entities
 * with the same key but different names are unequal.
 */
package com.raldeno.data.datastores.local.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.Objects;

@Entity(tableName = "countryZone", primaryKeys = {"country_code", "id"})
public class CountryZoneEntity {

    @NonNull
    @ColumnInfo(name = "country_name")
    public String countryName;
    @ColumnInfo(name = "zone_type_id")
    public int zoneTypeId;
    // Stored in a column named uuid; unlike the other text fields it carries no non-null
    // annotation.
    public String uuid;
    @NonNull
    @ColumnInfo(name = "country_code")
    public String countryCode;
    // Column id, the second half of the primary key.
    public int id;

    @Ignore
    public CountryZoneEntity() {
    }

    public CountryZoneEntity(@NonNull String countryName, int id, @NonNull String countryCode) {
        this.countryName = countryName;
        this.id = id;
        this.countryCode = countryCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        final CountryZoneEntity that = (CountryZoneEntity) o;

        return zoneTypeId == that.zoneTypeId
                && id == that.id
                && Objects.equals(countryName, that.countryName)
                && Objects.equals(uuid, that.uuid)
                && Objects.equals(countryCode, that.countryCode);
    }

    @NonNull
    public String getCountryCode() {
        return countryCode;
    }

    @NonNull
    public String getCountryName() {
        return countryName;
    }

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public int getZoneTypeId() {
        return zoneTypeId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(countryName, zoneTypeId, uuid, countryCode, id);
    }

    public void setCountryCode(@NonNull String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(@NonNull String countryName) {
        this.countryName = countryName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setZoneTypeId(int zoneTypeId) {
        this.zoneTypeId = zoneTypeId;
    }
}
