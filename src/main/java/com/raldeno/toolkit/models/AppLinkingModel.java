/*
 * Read-only Gson model for four link target ids read from capitalized keys such as "CategoryId".
 * Each id starts at 0, so an absent key reads back as 0.
 */
package com.raldeno.toolkit.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppLinkingModel implements Serializable
{

    /**
     * JSON keys here start with a capital letter, so a lowercase "categoryId" in the payload would
     * not match and the field would stay 0.
     */
    @SerializedName("CategoryId")
    @Expose
    private int categoryId = 0;

    @SerializedName("DesignerId")
    @Expose
    private int designerId = 0;

    @SerializedName("BoutiqueId")
    @Expose
    private int boutiqueId = 0;

    @SerializedName("SetId")
    @Expose
    private int setId = 0;

    public int getBoutiqueId()
    {
        return boutiqueId;
    }

    public int getCategoryId()
    {
        return categoryId;
    }

    public int getDesignerId()
    {
        return designerId;
    }

    public int getSetId()
    {
        return setId;
    }
}
