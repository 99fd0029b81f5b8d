/*
 * Models the data of one push notification as Gson reads it: every field is a string bound to its
 * own JSON key, and every field carries @Expose so it is kept even by a Gson instance that
 * requires that annotation. The no-argument constructor lets Gson create instances, and setters
 * let code fill most fields by hand. toString renders every non-null field as a quoted name=value
 * line between braces, delegating each line to appendAttribute.
 */
package com.raldeno.farfetchshop.models.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationItem {
    @SerializedName("deep_link")
    @Expose
    private String deepLink;

    @SerializedName("product_id")
    @Expose
    private String productId;

    @SerializedName("merchant_id")
    @Expose
    private String merchantId;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("screen_title")
    @Expose
    private String screenTitle;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("price_type")
    @Expose
    private String priceType;

    @SerializedName("is_retargeting")
    @Expose
    private String isRetargeting;

    @SerializedName("action_type")
    @Expose
    private String actionType;

    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("message")
    @Expose
    private String contentMessage;

    @SerializedName("ids")
    @Expose
    private String ids;


    @SerializedName("onboarding_flavor")
    @Expose
    private String onBoardingFlavor;

    @SerializedName("pid")
    @Expose
    private String pid;

    @SerializedName("activation_code")
    @Expose
    private String activationCode;

    /**
     * The JSON key is the single letter c, while toString labels this value campaign instead.
     */
    @SerializedName("c")
    @Expose
    private String campaign;

    /**
     * Read from the p_img key, and toString reuses p_img as its label rather than the field name.
     */
    @SerializedName("p_img")
    @Expose
    private String mediaUrl;

    @SerializedName("media_type")
    @Expose
    private String mediaType;

    /**
     * Has neither getter nor setter; besides Gson, only toString reads it.
     */
    @SerializedName("designer_id")
    @Expose
    private String designerId;

    /**
     * Empty constructor for GSON
     */
    public NotificationItem() {
    }

    /**
     * Appends one line of the form 'name'='value' followed by the platform line separator, and
     * appends nothing when value is null, so absent fields disappear from the output while an
     * empty string still yields a line. String.format inserts the value as is, without escaping
     * quotes. Example: name product_id and value 42 give 'product_id'='42'.
     */
    private void appendAttribute(StringBuilder stringBuilder, String name, String value) {
        if (value != null) {
            stringBuilder.append(String.format("'%s'", name))
                    .append("=")
                    .append(String.format("'%s'", value))
                    .append(System.lineSeparator());
        }
    }

    public String getActionType() {
        return actionType;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getContentMessage() {
        return contentMessage;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getIds() {
        return ids;
    }

    public String getIsRetargeting() {
        return isRetargeting;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOnBoardingFlavor() {
        return onBoardingFlavor;
    }

    public String getPid() {
        return pid;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getProductId() {
        return productId;
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getType() {
        return type;
    }

    //Setters
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setContentMessage(String contentMessage) {
        this.contentMessage = contentMessage;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setIsRetargeting(String isRetargeting) {
        this.isRetargeting = isRetargeting;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a multi-line, brace-wrapped listing of the non-null fields in a fixed order that
     * differs from the declaration order; labels mostly match the JSON keys. With only deepLink x
     * and type y set, the lines are {, 'deep_link'='x', 'type'='y' and }.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The opening brace gets its own line so each attribute starts on a fresh line; the
        // closing brace is appended without a trailing separator.
        stringBuilder.append("{").append(System.lineSeparator());

        appendAttribute(stringBuilder, "deep_link", deepLink);
        appendAttribute(stringBuilder, "product_id", productId);
        appendAttribute(stringBuilder, "merchant_id", merchantId);
        appendAttribute(stringBuilder, "type", type);
        appendAttribute(stringBuilder, "id", id);
        appendAttribute(stringBuilder, "screen_title", screenTitle);
        appendAttribute(stringBuilder, "gender", gender);
        appendAttribute(stringBuilder, "activation_code", activationCode);
        appendAttribute(stringBuilder, "price_type", priceType);
        appendAttribute(stringBuilder, "is_retargeting", isRetargeting);
        appendAttribute(stringBuilder, "campaign", campaign);
        appendAttribute(stringBuilder, "pid", pid);
        appendAttribute(stringBuilder, "p_img", mediaUrl);
        appendAttribute(stringBuilder, "media_type", mediaType);
        appendAttribute(stringBuilder, "action_type", actionType);
        appendAttribute(stringBuilder, "subtitle", subtitle);
        appendAttribute(stringBuilder, "message", contentMessage);
        appendAttribute(stringBuilder, "designer_id", designerId);
        appendAttribute(stringBuilder, "onboarding_flavor", onBoardingFlavor);
        appendAttribute(stringBuilder, "ids", ids);

        stringBuilder.append("}");

        return stringBuilder.toString();
    }
}
