/*
 * Groups a merchant id with a list of ByAttribute entries read from the "byAttribute" key;
 * getByAttributes returns null when that key is absent.
 */
package com.raldeno.sdk.models.products;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PreferedMerchant implements Serializable {

    @SerializedName("byAttribute")
    private List<ByAttribute> mByAttributes;
    @SerializedName("merchantId")
    private int mMerchantId;

    public final List<ByAttribute> getByAttributes() {
        return mByAttributes;
    }

    public final int getMerchantId() {
        return mMerchantId;
    }

}
