/*
 * Read-only wishlist read from JSON. It holds a string id, the owning user's numeric id, an item
 * count and the list of items.
 */
package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
* Model representing the object for wishlist.
*/
public class Wishlist implements Serializable {

    @Expose
    @SerializedName("count")
    private int mCount;
    @JSONRequired
    @Expose
    @SerializedName("id")
    private String mId;
    @Expose
    @SerializedName("items")
    private List<WishlistItem> mItems = new ArrayList<>();
    @Expose
    @SerializedName("userId")
    private int mUserId = -1;

    /**
     * @return The number of items in the wishlist.
     */
    public int getCount() {
        return mCount;
    }

    public String getId() {
        return mId;
    }

    public List<WishlistItem> getItems() {
        return mItems;
    }

    public int getUserId() {
        return mUserId;
    }
}
