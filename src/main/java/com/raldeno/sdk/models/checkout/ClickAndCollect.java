package com.raldeno.sdk.models.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
* Model representing the object for click and collect and checkout order.
*/
public class ClickAndCollect implements Serializable {

    /**
     * Both ids stay -1 when their keys are missing, so -1 means no collect point or merchant
     * location was sent.
     */
    @Expose
    @SerializedName("collectPointId")
    private int mCollectPointId = -1;
    @Expose
    @SerializedName("merchantLocationId")
    private int mMerchantLocationId = -1;

    /**
     * @return The collect point Id of the checkout order.
     * */
    public int getCollectPointId() {
        return mCollectPointId;
    }

    /**
     * @return The merchant location Id of the checkout order.
     * */
    public int getMerchantLocationId() {
        return mMerchantLocationId;
    }
}
