/*
 * Serializable subscription topic with a type id, an id and a list of delivery channels, and
 * EntryItem keeps a list of these. The channel list starts empty and mutable, so channels can be
 * added or replaced without first calling the list setter.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicItem implements Serializable {

    @Expose
    @SerializedName("typeId")
    private String mTypeId;
    @Expose
    @SerializedName("id")
    private String mId;
    @Expose
    @SerializedName("deliveryChannels")
    private List<DeliveryChannelItem> mDeliveryChannelItems = new ArrayList<>();

    /**
     * Appends without checking for duplicates.
     */
    public void addDeliveryChannelItem(DeliveryChannelItem item) {
        mDeliveryChannelItems.add(item);
    }

    public List<DeliveryChannelItem> getDeliveryChannelItems() {
        return mDeliveryChannelItems;
    }

    public String getId() {
        return mId;
    }

    public String getTypeId() {
        return mTypeId;
    }

    /**
     * Clears the list and adds one item, leaving exactly one channel. It works in place, so a list
     * passed to setDeliveryChannelItems changes too.
     */
    public void setDeliveryChannelItem(DeliveryChannelItem item) {
        mDeliveryChannelItems.clear();
        mDeliveryChannelItems.add(item);
    }

    /**
     * Stores the given reference. A null here makes the add and set methods throw
     * NullPointerException.
     */
    public void setDeliveryChannelItems(List<DeliveryChannelItem> deliveryChannelItems) {
        mDeliveryChannelItems = deliveryChannelItems;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setTypeId(String typeId) {
        mTypeId = typeId;
    }
}
