/*
 * Wraps a shipping option record with checkout display state: the merchant ids it applies to, a
 * title, and an enabled flag with an optional reason type and text. Merchant ids live in one
 * internal list: setMerchantId appends to it, setMerchants replaces its contents and getMerchantId
 * reads its first entry.
 */
package com.raldeno.checkout.ui.models;

import com.raldeno.sdk.models.shipping.ShippingOptionDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A class that holds information about a shipping option and the merchants it applies to.
 */
public class FFShippingOption implements Serializable {
    public enum ReasonType {
        CUTOFF,
        ADDRESS,
        WEEKEND
    }

    /**
     * Final, so the list instance never changes; the setters only change its contents.
     */
    private final List<Integer> mMerchants = new ArrayList<>();
    private final ShippingOptionDTO mShippingOption;
    
    private String mTitle;
    private boolean mIsEnabled = true;
    private ReasonType mReasonType;
    private String mReason;

    public FFShippingOption(ShippingOptionDTO shippingOptionDTO) {
        mShippingOption = shippingOptionDTO;
    }

    /**
     * Returns the first merchant added, so at least one id must be set first, or the list get
     * throws.
     */
    public int getMerchantId() {
        return mMerchants.get(0);
    }

    public List<Integer> getMerchants() {
        return mMerchants;
    }

    public String getReason() {
        return mReason;
    }

    public ReasonType getReasonType() {
        return mReasonType;
    }

    public ShippingOptionDTO getShippingOption() {
        return mShippingOption;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void setEnabled(boolean isEnabled) {
        mIsEnabled = isEnabled;
    }

    /**
     * Appends instead of replacing: calling it twice leaves two ids, and getMerchantId keeps
     * returning the first.
     */
    public void setMerchantId(int value) {
        mMerchants.add(value);
    }

    public void setMerchants(List<Integer> mMerchants) {
        this.mMerchants.clear();
        this.mMerchants.addAll(mMerchants);
    }

    public void setReason(ReasonType reasonType, String reason) {
        mReasonType = reasonType;
        mReason = reason;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

}
