/*
 * OrderItem is one line of an order as the API returns it, read by Gson through the
 * @Expose/@SerializedName pairs and exposed through getters only. Price, shipping service and
 * variant attributes are nested objects parsed by their own classes. Item status, order status,
 * return restriction and creation channel are mapped through the four nested enums by their exact
 * JSON strings. Only mId starts at -1; the other ints start at 0, so an absent productId or
 * merchantId reads as 0 rather than a sentinel. equals is inherited from Object, so two items with
 * the same id stay distinct in sets.
 */
package com.raldeno.sdk.models.order;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.price.ProductPrice;
import com.raldeno.sdk.models.products.VariantAttribute;
import com.raldeno.sdk.models.shipping.ShippingService;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderItem implements Serializable {

    /**
     * -1 marks an id absent from the JSON, since Gson keeps the initializer value when the key is
     * missing.
     */
    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;

    @Expose
    @SerializedName("productId")
    private int mProductId;

    @Expose
    @SerializedName("merchantId")
    private int mMerchantId;

    @Expose
    @SerializedName("merchantOrderId")
    private int mMerchantOrderId;

    @Expose
    @SerializedName("attributes")
    private List<VariantAttribute> mAttributes;

    /**
     * Kept as the raw string from the JSON; nothing in this class parses it.
     */
    @Expose
    @SerializedName("customAttributes")
    private String mCustomAttributes;

    @Expose
    @SerializedName("price")
    private ProductPrice mPrice;

    @Expose
    @SerializedName("orderItemStatus")
    private OrderItemStatus mOrderItemStatus;

    @Expose
    @SerializedName("orderStatus")
    private OrderStatus mOrderStatus;

    @Expose
    @SerializedName("shippingService")
    private ShippingService mShippingService;

    /**
     * Primitive, so an absent isReturnAvailable key reads as false; mReturnRestriction is a
     * separate value and is not checked against this flag here.
     */
    @Expose
    @SerializedName("isReturnAvailable")
    private boolean mIsReturnAvailable;

    @Expose
    @SerializedName("returnRestriction")
    private ReturnRestriction mReturnRestriction;

    @Expose
    @SerializedName("creationChannel")
    private CreationChannel mCreationChannel;

    public List<VariantAttribute> getAttributes() {
        return mAttributes;
    }

    public CreationChannel getCreationChannel() {
        return mCreationChannel;
    }

    public String getCustomAttributes() {
        return mCustomAttributes;
    }

    public int getId() {
        return mId;
    }

    public int getMerchantId() {
        return mMerchantId;
    }

    public int getMerchantOrderId() {
        return mMerchantOrderId;
    }

    public OrderItemStatus getOrderItemStatus() {
        return mOrderItemStatus;
    }

    public OrderStatus getOrderStatus() {
        return mOrderStatus;
    }

    public ProductPrice getPrice() {
        return mPrice;
    }

    public int getProductId() {
        return mProductId;
    }

    public ReturnRestriction getReturnRestriction() {
        return mReturnRestriction;
    }

    public ShippingService getShippingService() {
        return mShippingService;
    }

    public boolean isReturnAvailable() {
        return mIsReturnAvailable;
    }

    public enum OrderItemStatus {
        @SerializedName("None")
        NONE,
        @SerializedName("OutOfStock")
        OUT_OF_STOCK,
        @SerializedName("WithStock")
        WITH_STOCK,
        @SerializedName("ReturnWithShippinCost")
        RETURN_WITH_SHIPPIN_COST,
        @SerializedName("ReturnWithoutShippinCost")
        RETURN_WITHOUT_SHIPPIN_COST,
        @SerializedName("SuggestAlternative")
        SUGGEST_ALTERNATIVE,
        @SerializedName("Canceled")
        CANCELED;
    }

    /**
     * Parsed from each item's orderStatus key; a string outside this list leaves mOrderStatus
     * null.
     */
    public enum OrderStatus {
        @SerializedName("CheckingStock")
        CHECKING_STOCK,
        @SerializedName("ProcessingPayment")
        PROCESSING_PAYMENT,
        @SerializedName("Packaging")
        PACKAGING,
        @SerializedName("Awb")
        AWB,
        @SerializedName("PreparingToDispatch")
        PREPARING_TO_DISPATCH,
        @SerializedName("InTransit")
        IN_TRANSIT,
        @SerializedName("CollectInStore")
        COLLECT_IN_STORE,
        @SerializedName("ReadyToCollect")
        READY_TO_COLLECT,
        @SerializedName("Cancelled")
        CANCELLED,
        @SerializedName("Returned")
        RETURNED,
        @SerializedName("Delivered")
        DELIVERED;
    }

    public enum ReturnRestriction {
        @SerializedName("None")
        NONE,
        @SerializedName("BlockedByWorkflow")
        BLOCKEDBYWORKFLOW,
        @SerializedName("BlockedByThresholdValue")
        BLOCKEDBYTHRESHOLDVALUE,
        @SerializedName("BlockDomestic")
        BLOCKDOMESTIC,
        @SerializedName("BlockDangerousMaterials")
        BLOCKDANGEROUSMATERIALS,
        @SerializedName("BlockedBySystemFault")
        BLOCKEDBYSYSTEMFAULT;
    }

    public enum CreationChannel {
        @SerializedName("Catalog")
        CATALOG,
        @SerializedName("Mail")
        MAIL,
        @SerializedName("Phone")
        PHONE;
    }
}
