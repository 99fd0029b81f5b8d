/*
 * Room entity for the "genderbrand" table that links a gender id to a brand id and records a date;
 * the two id columns together form the primary key, so each gender–brand pair can have only one
 * row.
 */
package com.raldeno.farfetchshop.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;

import java.util.Date;

@SuppressWarnings({"unused", "WeakerAccess"})
@Entity(tableName = "genderbrand", primaryKeys = {"gb_gender_id", "gb_brand_id"})
public class GenderBrand {
    @ColumnInfo(name = "gb_gender_id")
    private int genderId;

    @ColumnInfo(name = "gb_brand_id")
    private int brandId;

    // Room can store a Date only through a type converter, so the database setup must supply one
    // for this column.
    @ColumnInfo(name = "gb_date")
    private Date date;

    //Getters/Setters
    public int getBrandId() {
        return brandId;
    }

    public Date getDate() {
        return date;
    }

    public int getGenderId() {
        return genderId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }
}
