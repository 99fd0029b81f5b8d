/*
 * A per-country tax and duties setting. It names a country id, one DutiesMode, and the places
 * where that setting is shown. Gson fills the fields from JSON, and the two nested enums turn wire
 * strings such as "Ddp" or "Checkout" into constants.
 */
package com.raldeno.sdk.models.configurator;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaxDutiesSetting implements Serializable {

    /**
     * Has no initialiser, unlike the -1 ids elsewhere. A missing "countryId" therefore reads as 0.
     */
    @JSONRequired
    @Expose
    @SerializedName("countryId")
    private int mCountryId;
    @Expose
    @SerializedName("dutiesMode")
    private DutiesMode mDutiesMode;
    /**
     * Starts empty, so a setting without "visibleAt" reports no places rather than null.
     */
    @Expose
    @SerializedName("visibleAt")
    private List<VisibleAt> mVisibleAt = new ArrayList<>();

    public int getCountryId() {
        return mCountryId;
    }

    public DutiesMode getDutiesMode() {
        return mDutiesMode;
    }

    public List<VisibleAt> getVisibleAt() {
        return mVisibleAt;
    }

    public enum VisibleAt {

        @SerializedName("None")
        NONE,
        @SerializedName("Navigation")
        NAVIGATION,
        @SerializedName("Checkout")
        CHECKOUT

    }

    /**
     * Parsing "Dap" gives DAP. Any other string gives a null mode, not an exception.
     */
    public enum DutiesMode {

        @SerializedName("Dap")
        DAP,
        @SerializedName("Ddp")
        DDP

    }

}
