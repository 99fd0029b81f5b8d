/*
 * Serializable model of one subscription entry: an id, a culture code, a subscriber id and the
 * topics it covers, mapped to JSON keys. Subscriptions carries a list of these. The constructor
 * starts the topic list empty and mutable, so addTopic and setTopic work straight away.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntryItem implements Serializable {

    @Expose
    @SerializedName("subscriberId")
    private String mSubscriberId;
    @Expose
    @SerializedName("cultureCode")
    private String mCultureCode;
    @Expose
    @SerializedName("topics")
    private List<TopicItem> mTopics;
    @Expose
    @SerializedName("id")
    private String mId;


    public EntryItem(String id, String cultureCode, String subscriberId) {
        mId = id;
        mCultureCode = cultureCode;
        mSubscriberId = subscriberId;
        mTopics = new ArrayList<>();
    }

    /**
     * Appends without checking for duplicates, so the same topic can appear twice.
     */
    public void addTopic(TopicItem item) {
        mTopics.add(item);
    }

    public String getCultureCode() {
        return mCultureCode;
    }

    public String getId() {
        return mId;
    }

    public String getSubscriberId() {
        return mSubscriberId;
    }

    public List<TopicItem> getTopics() {
        return mTopics;
    }

    public void setCultureCode(String cultureCode) {
        mCultureCode = cultureCode;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setSubscriberId(String subscriberId) {
        mSubscriberId = subscriberId;
    }

    /**
     * Clears the list and then adds one item, leaving exactly one topic. It changes the current
     * list in place, so a list passed earlier to setTopics is changed too. An unmodifiable list
     * would throw UnsupportedOperationException.
     */
    public void setTopic(TopicItem item) {
        mTopics.clear();
        mTopics.add(item);
    }

    /**
     * Stores the given reference as it is. After a null, addTopic and setTopic throw
     * NullPointerException.
     */
    public void setTopics(List<TopicItem> topics) {
        mTopics = topics;
    }
}
