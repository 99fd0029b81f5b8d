/*
 * Room entity for the countryZone table, holding one zone per row, keyed by the pair of country
 * code and id. It has plain getters and setters, and equality compares all five column values.
 */
package com.raldeno.data.db.entities;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.support.annotation.NonNull;

import java.util.Objects;

/**
 * Because the key is composite, two rows may share an id as long as their country codes differ.
 */
@Entity(tableName = "countryZone", primaryKeys = {"country_code", "id"})
public class CountryZoneEntity {

    @ColumnInfo(name = "country_name")
    private String countryName;

    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "zone_type_id")
    @NonNull
    private int zoneTypeId;

    @ColumnInfo(name = "uuid")
    private String uuid;

    @ColumnInfo(name = "country_code")
    @NonNull
    private String countryCode;

    // Marked @Ignore so that Room builds rows through the three-argument constructor and fills
    // zoneTypeId and uuid through setters.
    @Ignore
    public CountryZoneEntity() { }

    // zoneTypeId stays 0 and uuid stays null until their setters are called.
    public CountryZoneEntity(@NonNull String countryName, int id, @NonNull String countryCode) {
        this.countryName = countryName;
        this.id = id;
        this.countryCode = countryCode;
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

    @Override
    public boolean equals(Object other) {

        if (this == other)
            return true;

        if (other == null || CountryZoneEntity.class != other.getClass())
            return false;

        CountryZoneEntity that = (CountryZoneEntity) other;

        // Every column is compared, so two objects with the same key but different names or uuids
        // are unequal.
        return zoneTypeId == that.zoneTypeId &&
                id == that.id &&
                Objects.equals(countryName, that.countryName) &&
                Objects.equals(uuid, that.uuid) &&
                Objects.equals(countryCode, that.countryCode);
    }

    @Override
    public int hashCode() {

        // Hashes the same five fields that equals compares, so equal objects always hash alike.
        return Objects.hash(countryName, zoneTypeId, uuid, countryCode, id);
    }
}
