/*
 * Serializable model of a customer's spend-level standing, mapped from JSON keys through
 * SerializedName. It holds the current and next tier, the current value with minimum, maximum and
 * potential values, start and end dates, a currency code and a status. Each getter and setter
 * works on one field, with no validation and no cross-field check, so nothing keeps the current
 * value between the minimum and the maximum. toString prints all ten fields for logging.
 */
package com.raldeno.marketingapi.models.recommendations.spendlevels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerSpendLevelProgram implements Serializable {

    @SerializedName("tier")
    private String mTier;

    @SerializedName("nextTier")
    private String mNextTier;

    /**
     * The values are boxed Doubles, so one missing from the JSON stays null. Unboxing it without a
     * null check throws NullPointerException.
     */
    @SerializedName("currentValue")
    private Double mCurrentValue;

    @SerializedName("minimumValue")
    private Double mMinimumValue;

    @SerializedName("maximumValue")
    private Double mMaximumValue;

    @SerializedName("potentialValue")
    private Double mPotentialValue;

    /**
     * The dates stay as raw strings. This class does no date parsing and no format check.
     */
    @SerializedName("startDate")
    private String mStartDate;

    @SerializedName("endDate")
    private String mEndDate;

    @SerializedName("currencyCode")
    private String mCurrencyCode;

    @SerializedName("status")
    private String mStatus;

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public Double getCurrentValue() {
        return mCurrentValue;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public Double getMaximumValue() {
        return mMaximumValue;
    }

    public Double getMinimumValue() {
        return mMinimumValue;
    }

    public String getNextTier() {
        return mNextTier;
    }

    public Double getPotentialValue() {
        return mPotentialValue;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTier() {
        return mTier;
    }

    public void setCurrencyCode(String currencyCode) {
        mCurrencyCode = currencyCode;
    }

    public void setCurrentValue(Double currentValue) {
        mCurrentValue = currentValue;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public void setMaximumValue(Double maximumValue) {
        mMaximumValue = maximumValue;
    }

    public void setMinimumValue(Double minimumValue) {
        mMinimumValue = minimumValue;
    }

    public void setNextTier(String nextTier) {
        mNextTier = nextTier;
    }

    public void setPotentialValue(Double potentialValue) {
        mPotentialValue = potentialValue;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setTier(String tier) {
        mTier = tier;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are printed bare, with null shown
        // as null. For example, a current value of 1200.0 prints as mCurrentValue=1200.0.
        return "CustomerSpendLevelProgram{" +
                "mTier='" + mTier + '\'' +
                ", mNextTier='" + mNextTier + '\'' +
                ", mCurrentValue=" + mCurrentValue +
                ", mMinimumValue=" + mMinimumValue +
                ", mMaximumValue=" + mMaximumValue +
                ", mPotentialValue=" + mPotentialValue +
                ", mStartDate='" + mStartDate + '\'' +
                ", mEndDate='" + mEndDate + '\'' +
                ", mCurrencyCode='" + mCurrencyCode + '\'' +
                ", mStatus='" + mStatus + '\'' +
                '}';
    }
}
