/*
 * Models one returned line of an order, as held in Return's items list, with JSON keys given by
 * @SerializedName. ReturnItemStatus maps each item outcome to the API's PascalCase string, and
 * every field has an unchecked getter and setter.
 */
package com.raldeno.sdk.models.returns;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReturnItem implements Serializable {

    /**
     * Per-item outcome, a separate type from Return.ReturnStatus; the trailing comma after
     * CANCELED is legal Java and adds no constant.
     */
    public enum ReturnItemStatus {
        @SerializedName("Created")
        CREATED,

        @SerializedName("AcceptedWithShippingCosts")
        ACCEPTED_WITH_SHIPPING_COSTS,

        @SerializedName("AcceptedWithoutShippingCosts")
        ACCEPTED_WITHOUT_SHIPPING_COSTS,

        @SerializedName("Contested")
        CONTESTED,

        @SerializedName("ContestAccepted")
        CONTEST_ACCEPTED,

        @SerializedName("Canceled")
        CANCELED,
    }

    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;

    @Expose
    @SerializedName("orderItemId")
    private int mOrderItemId;

    @Expose
    @SerializedName("reason")
    private String mReason;

    @Expose
    @SerializedName("description")
    private String mDescription;

    @Expose
    @SerializedName("status")
    private ReturnItemStatus mStatus;

    public String getDescription() {
        return mDescription;
    }

    public int getId() {
        return mId;
    }

    public int getOrderItemId() {
        return mOrderItemId;
    }

    public String getReason() {
        return mReason;
    }

    public ReturnItemStatus getStatus() {
        return mStatus;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setOrderItemId(int orderItemId) {
        this.mOrderItemId = orderItemId;
    }

    public void setReason(String reason) {
        this.mReason = reason;
    }

    public void setStatus(ReturnItemStatus status) {
        this.mStatus = status;
    }
}
