/*
 * Gson-mapped contact method: the info text plus the integer type code that
 * ContactObj.findContactByType matches against, with setters for building one by hand.
 */
package com.raldeno.farfetchshop.models;

import com.google.gson.annotations.SerializedName;

public class ContactType {

    @SerializedName("info")
    private String info;

    @SerializedName("type")
    private int type;

    public String getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setType(int type) {
        this.type = type;
    }
}
