/*
 * Carries one response of credit movements as Gson maps it: the itemsToSkip and itemsToTake
 * values, the list of Movement results and the totalResults count. The getters and setters only
 * store and return values, with no check that the list size matches any count.
 */
package com.raldeno.paymentsapi.models.credits;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CreditMovements implements Serializable {
    /* Variables ================================================================================================= */

    @SerializedName("itemsToSkip")
    @Expose
    private int mItemsToSkip;
    @SerializedName("itemsToTake")
    @Expose
    private int mItemsToTake;
    /**
     * Stays null when the JSON has no results key, and the setter stores the given list itself, so
     * later changes to that list show through getResults.
     */
    @SerializedName("results")
    @Expose
    private List<Movement> mResults;
    @SerializedName("totalResults")
    @Expose
    private int mTotalResults;


    /* Gets ======================================================================================================= */

    public int getItemsToSkip() {
        return mItemsToSkip;
    }

    public int getItemsToTake() {
        return mItemsToTake;
    }

    public List<Movement> getResults() {
        return mResults;
    }

    public int getTotalResults() {
        return mTotalResults;
    }


    /* Sets ======================================================================================================= */

    public void setItemsToSkip(int pItemsToSkip) {
        this.mItemsToSkip = pItemsToSkip;
    }

    public void setItemsToTake(int pItemsToTake) {
        this.mItemsToTake = pItemsToTake;
    }

    public void setResults(List<Movement> pResults) {
        this.mResults = pResults;
    }

    public void setTotalResults(int pTotalResults) {
        this.mTotalResults = pTotalResults;
    }
}
