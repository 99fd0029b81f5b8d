package com.raldeno.sdk.models.products;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Every int field starts at -1, so a missing key stays distinguishable from a real zero.
 */
public class OutfitDTO implements Serializable {
    @Expose
    @SerializedName("countryId")
    private int mCountryId = -1;

    /**
     * Kept as the raw string. No date parsing happens here.
     */
    @Expose
    @SerializedName("dateCreated")
    private String mDateCreated;

    @Expose
    @SerializedName("description")
    private String mDescription;

    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;

    @Expose
    @SerializedName("mainProductId")
    private int mMainProductId = -1;

    /**
     * Raw integer state, which stays -1 when "onlineState" is absent.
     */
    @Expose
    @SerializedName("onlineState")
    private int mOnlineState = -1;

    /**
     * Filled from the "products" key. The getter returns this list itself, and it is null when the
     * key is absent.
     */
    @Expose
    @SerializedName("products")
    private List<OutfitProductDTO> mOutfits;

    @Expose
    @SerializedName("targetTenantId")
    private int mTargetTenantId = -1;

    /**
     * @return Id of the Country
     */
    public int getCountryId() {
        return mCountryId;
    }

    /**
     * @return The creation date
     */
    public String getDateCreated() {
        return mDateCreated;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * @return The Outfit ID
     */
    public int getId() {
        return mId;
    }

    /**
     * @return The main Product ID
     */
    public int getMainProductId() {
        return mMainProductId;
    }

    /**
     * @return The online state
     */
    public int getOnlineState() {
        return mOnlineState;
    }

    /**
     * @return The list of Outfit Products
     */
    public List<OutfitProductDTO> getOutfits() {
        return mOutfits;
    }

    /**
     * @return The tenant ID of the target domain.
     */
    public int getTargetTenantId() {
        return mTargetTenantId;
    }
}
