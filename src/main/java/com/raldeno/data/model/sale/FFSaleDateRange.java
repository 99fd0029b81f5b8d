/*
 * Holds a sale's start and end dates as raw strings from JSON and parses them on demand with a
 * DateFormat supplied by the caller.
 */
package com.raldeno.data.model.sale;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class FFSaleDateRange {

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    /**
     * Returns null both when the field is absent and when parsing fails, so callers cannot tell
     * the two apart; failures are only printed.
     */
    public Date getEndDate(DateFormat format) {
        Date date;
        try {
            if (endDate == null) return null;
            date = format.parse(endDate);
        } catch (ParseException | NumberFormatException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * Follows the same null rules as getEndDate, applied to the start string.
     */
    public Date getStartDate(DateFormat format) {
        Date date;
        try {
            if (startDate == null) return null;
            date = format.parse(startDate);
        } catch (ParseException | NumberFormatException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }
}
