/*
 * One size entry inside a size scale: its description and an int position, read-only once Gson
 * fills them; position is 0 when the JSON omits it.
 */
package com.raldeno.sdk.models.sizeguides;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SizeMapDTO implements Serializable
{
    @SerializedName("description")
    private String mDescription;

    @SerializedName("position")
    private int mPosition;

    //region Getters
    public String getDescription()
    {
        return mDescription;
    }

    public int getPosition()
    {
        return mPosition;
    }
    //endregion
}
