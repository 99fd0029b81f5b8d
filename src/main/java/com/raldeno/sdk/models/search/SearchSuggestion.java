/*
 * Read-only Gson model for one search suggestion, holding its id, text, optional gender and kind.
 * Gson maps the JSON strings "Category", "Brand", "Merchant" and "Other" onto the nested enum, and
 * the class exposes the parsed values through plain getters only.
 */
package com.raldeno.sdk.models.search;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.products.Product;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchSuggestion implements Serializable
{

    @SerializedName("gender")
    @Expose
    private Product.ProductGender mGender;

    /**
     * The -1 initializer runs when Gson builds the object through the implicit no-arg constructor,
     * so -1 means the payload had no "id".
     */
    @JSONRequired
    @SerializedName("id")
    @Expose
    private int mId = -1;

    @SerializedName("suggestion")
    @Expose
    private String mSuggestion;

    @SerializedName("type")
    @Expose
    private Type mType;

    /**
     * Gson matches the JSON text exactly, so a differently cased or unknown string, such as
     * "category", parses to a null type.
     */
    public enum Type
    {

        @SerializedName("Category")
        CATEGORY,
        @SerializedName("Brand")
        BRAND,
        @SerializedName("Merchant")
        MERCHANT,
        @SerializedName("Other")
        OTHER
    }

    public Product.ProductGender getGender()
    {
        return mGender;
    }

    public int getId()
    {
        return mId;
    }

    public String getSuggestion()
    {
        return mSuggestion;
    }

    public Type getType()
    {
        return mType;
    }
}
