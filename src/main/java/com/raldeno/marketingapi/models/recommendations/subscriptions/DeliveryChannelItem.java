/*
 * Serializable model for one delivery channel of a subscription topic. It holds an id, an address,
 * a source, a platform, channel preferences and client details, each under its JSON key. The
 * constructor sets only the platform and the address; the other fields stay null until setters or
 * deserialization fill them. TopicItem keeps a list of these.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryChannelItem implements Serializable {

    @Expose
    @SerializedName("id")
    private String mId;
    @Expose
    @SerializedName("address")
    private String mAddress;
    @Expose
    @SerializedName("source")
    private String mSource;
    @Expose
    @SerializedName("platform")
    private String mPlatform;
    /**
     * Unlike the other fields, this one and the next are package-private, so classes in this
     * package can reach them directly. Access from outside goes through getPreferences and
     * setPreferences.
     */
    @Expose
    @SerializedName("preferences")
    SubscriptionChannelPreference mPreference;
    @Expose
    @SerializedName("clientDetails")
    SubscriptionClientDetails mClientDetails;

    /**
     * Platform comes first and address second. Both are Strings, so swapped arguments still
     * compile and end up stored in the wrong fields.
     */
    public DeliveryChannelItem(String platform, String address) {
        mPlatform = platform;
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }

    public SubscriptionClientDetails getClientDetails() {
        return mClientDetails;
    }

    public String getId() {
        return mId;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public SubscriptionChannelPreference getPreferences() {
        return mPreference;
    }

    public String getSource() {
        return mSource;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void setClientDetails(SubscriptionClientDetails clientDetails) {
        mClientDetails = clientDetails;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void setPreferences(SubscriptionChannelPreference preference) {
        mPreference = preference;
    }

    public void setSource(String source) {
        this.mSource = source;
    }
}
