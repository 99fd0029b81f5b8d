/*
 * Gson model of one contact method: a numeric type code and the contact string for it.
 */
package com.raldeno.checkout.utils;

import com.google.gson.annotations.SerializedName;

public class ContactType {
    /**
     * ContactObj reads code 1 as email and code 2 as phone.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("info")
    private String info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
