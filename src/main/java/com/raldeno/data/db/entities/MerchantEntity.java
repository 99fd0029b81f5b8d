/*
 * Immutable Room entity for the merchant table, one row per merchant id with a name. Both fields
 * are final and have no setters, so every instance comes from the two-argument constructor, as the
 * join DAO's mapping shows.
 */
package com.raldeno.data.db.entities;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * merchant_id is the primary key and also carries a unique index, so each id maps to at most one
 * row.
 */
@Entity(tableName = "merchant",
        indices = { @Index(value = "merchant_id", unique = true) })
public class MerchantEntity {
    @PrimaryKey
    @ColumnInfo(name = "merchant_id")
    private final int merchantId;

    @ColumnInfo(name = "merchant_name")
    private final String name;

    public MerchantEntity(int merchantId, String name) {
        this.merchantId = merchantId;
        this.name = name;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }
}
