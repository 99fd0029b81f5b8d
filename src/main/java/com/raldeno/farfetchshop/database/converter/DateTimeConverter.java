package com.raldeno.farfetchshop.database.converter;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

/** Stores dates as epoch milliseconds; null stays null both ways. */
public final class DateTimeConverter {
    private DateTimeConverter() {
    }

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
