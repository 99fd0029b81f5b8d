/*
 * Models one return as Gson maps it to and from JSON: each field carries its JSON key in
 * @SerializedName, and the nested ReturnType and ReturnStatus enums map their constants to the
 * API's PascalCase strings. A return holds its ReturnItem list, its pickup data (a PickupSchedule
 * and a FlatAddressViewModel), document links, and merchant and user ids. Every field has a plain
 * getter and setter with no checks, so nulls and any int value pass through unchanged. Dates stay
 * as raw strings and are never parsed here.
 */
package com.raldeno.sdk.models.returns;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.shipping.PickupSchedule;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Return implements Serializable {

    public enum ReturnType {

        @SerializedName("Courier")
        COURIER,

        @SerializedName("InStore")
        IN_STORE
    }

    /**
     * Lifecycle states of the return as the API spells them. Gson's enum adapter reads a string
     * not listed here as null, so getStatus can return null even when the JSON has a status.
     */
    public enum ReturnStatus {

        @SerializedName("Created")
        CREATED,

        @SerializedName("AwaitingPickup")
        AWAITING_PICKUP,

        @SerializedName("InTransit")
        IN_TRANSIT,

        @SerializedName("Accepted")
        ACCEPTED,

        @SerializedName("PartialAccepted")
        PARTIAL_ACCEPTED,

        @SerializedName("Refused")
        REFUSED,

        @SerializedName("Canceled")
        CANCELED,

        @SerializedName("NeedPickupSchedule")
        NEED_PICKUP_SCHEDULE
    }

    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;

    @Expose
    @SerializedName("awbUrl")
    private String mAwbUrl;

    @Expose
    @SerializedName("orderId")
    private String mOrderId;

    /**
     * Kept as the raw string from JSON, like the other dates here; no parsing or format check
     * happens in this class.
     */
    @Expose
    @SerializedName("createdDate")
    private String mCreatedDate;

    @Expose
    @SerializedName("invoiceUrl")
    private String mInvoiceUrl;

    /**
     * Null until it is set or deserialized; there is no empty-list default.
     */
    @Expose
    @SerializedName("items")
    private List<ReturnItem> mItems;

    @Expose
    @SerializedName("pickupSchedule")
    private PickupSchedule mPickupSchedule;

    @Expose
    @SerializedName("status")
    private ReturnStatus mStatus;

    @Expose
    @SerializedName("userPickupAddress")
    private FlatAddressViewModel mUserPickupAddress;

    @Expose
    @SerializedName("type")
    private ReturnType mType;

    @Expose
    @SerializedName("maximumDateForPickup")
    private String mMaximumDateForPickup;

    /**
     * Plain int counts and ids stay 0 when the JSON omits them, so 0 cannot be told apart from a
     * missing value.
     */
    @Expose
    @SerializedName("numberOfBoxes")
    private int mNumberOfBoxes;

    @Expose
    @SerializedName("userId")
    private int mUserId;

    @Expose
    @SerializedName("merchantId")
    private int mMerchantId;

    @Expose
    @SerializedName("merchantLocationId")
    private int mMerchantLocationId;

    @Expose
    @SerializedName("numberOfItems")
    private int mNumberOfItems;

    public String getAwbUrl() {
        return mAwbUrl;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public int getId() {
        return mId;
    }

    public String getInvoiceUrl() {
        return mInvoiceUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show in this
     * Return.
     */
    public List<ReturnItem> getItems() {
        return mItems;
    }

    public String getMaximumDateForPickup() {
        return mMaximumDateForPickup;
    }

    public int getMerchantId() {
        return mMerchantId;
    }

    public int getMerchantLocationId() {
        return mMerchantLocationId;
    }

    public int getNumberOfBoxes() {
        return mNumberOfBoxes;
    }

    public int getNumberOfItems() {
        return mNumberOfItems;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public PickupSchedule getPickupSchedule() {
        return mPickupSchedule;
    }

    public ReturnStatus getStatus() {
        return mStatus;
    }

    public ReturnType getType() {
        return mType;
    }

    public int getUserId() {
        return mUserId;
    }

    public FlatAddressViewModel getUserPickupAddress() {
        return mUserPickupAddress;
    }

    public void setAwbUrl(String awbUrl) {
        this.mAwbUrl = awbUrl;
    }

    public void setCreatedDate(String createdDate) {
        this.mCreatedDate = createdDate;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.mInvoiceUrl = invoiceUrl;
    }

    public void setItems(List<ReturnItem> items) {
        this.mItems = items;
    }

    public void setMaximumDateForPickup(String maximumDateForPickup) {
        this.mMaximumDateForPickup = maximumDateForPickup;
    }

    public void setMerchantId(int merchantId) {
        this.mMerchantId = merchantId;
    }

    public void setMerchantLocationId(int merchantLocationId) {
        this.mMerchantLocationId = merchantLocationId;
    }

    public void setNumberOfBoxes(int numberOfBoxes) {
        this.mNumberOfBoxes = numberOfBoxes;
    }

    public void setNumberOfItems(int numberOfItems) {
        this.mNumberOfItems = numberOfItems;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public void setPickupSchedule(PickupSchedule pickupSchedule) {
        this.mPickupSchedule = pickupSchedule;
    }

    public void setStatus(ReturnStatus status) {
        this.mStatus = status;
    }

    public void setType(ReturnType type) {
        this.mType = type;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public void setUserPickupAddress(FlatAddressViewModel userPickupAddress) {
        this.mUserPickupAddress = userPickupAddress;
    }
}
