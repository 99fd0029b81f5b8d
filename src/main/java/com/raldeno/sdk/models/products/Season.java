/*
 * Names a season by id and name, read by Gson from JSON; the id stays -1 when the "id" key is
 * absent.
 */
package com.raldeno.sdk.models.products;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Season implements Serializable {

    @JSONRequired
    @SerializedName("id")
    @Expose
    private int mId = -1;
    @SerializedName("name")
    @Expose
    private String mName;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

}
