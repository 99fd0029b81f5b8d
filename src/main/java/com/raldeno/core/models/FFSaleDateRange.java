/*
 * Holds a sale's start and end dates as strings, which Gson fills from the JSON keys startDate and
 * endDate. The strings become Date objects only when asked, using a format the caller supplies.
 */
package com.raldeno.core.models;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class FFSaleDateRange {
    @SerializedName("startDate")
    private String mStartDate;

    @SerializedName("endDate")
    private String mEndDate;

    /**
     * Returns null both when the end date is absent and when it does not match the format; in the
     * second case the parse error is only printed.
     */
    public Date getEndDate(DateFormat simpleDateFormat) {
        Date date = null;
        try {
            if (mEndDate == null) return null;
            date = simpleDateFormat.parse(mEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public Date getStartDate(DateFormat simpleDateFormat) {
        Date date = null;
        try {
            if (mStartDate == null) return null;
            date = simpleDateFormat.parse(mStartDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }
}
