/*
 * Gson-mapped sale window that keeps its start and end dates as raw strings and parses them on
 * demand with a DateFormat the caller supplies.
 */
package com.raldeno.farfetchshop.utils.models;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class FFSaleDateRange {
    @SerializedName(value = "startDate")
    private String startDate;

    @SerializedName(value = "endDate")
    private String endDate;

    /**
     * Returns null both when the end date is absent and when parsing fails, after printing the
     * ParseException. A null result therefore does not tell the two cases apart.
     */
    public Date parseEndDate(DateFormat df) {
        try {
            if (endDate == null) return null;
            return df.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same rules as parseEndDate, applied to the start string.
     */
    public Date parseStartDate(DateFormat df) {
        try {
            if (startDate == null) return null;
            return df.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
