/*
 * Gson-mapped app-linking data holding category, designer, boutique and set ids, each of which
 * stays 0 when the JSON leaves it out. It is Serializable so it can be passed as a single object.
 */
package com.raldeno.toolkit.applinking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppLinkingModel implements Serializable {

    /**
     * SerializedName maps the capitalised JSON keys; Expose matters only to a Gson instance set to
     * exclude fields that lack it.
     */
    @Expose
    @SerializedName("CategoryId")
    private int categoryId = 0;

    @Expose
    @SerializedName("DesignerId")
    private int designerId = 0;

    @Expose
    @SerializedName("BoutiqueId")
    private int boutiqueId = 0;

    @Expose
    @SerializedName("SetId")
    private int setId = 0;

    public int getCategoryId() {
        return categoryId;
    }

    public int getDesignerId() {
        return designerId;
    }

    public int getSetId() {
        return setId;
    }
}
