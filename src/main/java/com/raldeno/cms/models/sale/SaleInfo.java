/*
 * Gson model for a sale payload, exposing the list under the Modules key and the integer under
 * GenderId read-only.
 */
package com.raldeno.cms.models.sale;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaleInfo {

    @SerializedName("Modules")
    private List<SaleModule> mModule;
    @SerializedName("GenderId")
    private int mGenderId;

    public List<SaleModule> getModule() {
        return mModule;
    }

    public int getGenderId() {
        return mGenderId;
    }
}
