/*
 * Gson model of a sale's start and end dates, kept as raw strings and parsed on demand with a
 * DateFormat the caller supplies.
 */
package com.raldeno.farfetchshop.models;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class FFSaleDateRange {

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    public Date getEndDate(DateFormat format) {
        try {
            // A missing date and an unparsable one both come back as null, so the result cannot
            // tell them apart; the parse error is only printed.
            if (endDate == null) return null;
            return format.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Date getStartDate(DateFormat format) {
        try {
            // Follows the same null rules as getEndDate.
            if (startDate == null) return null;
            return format.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
