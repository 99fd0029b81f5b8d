/*
 * Gson model of a stored address. It holds the FlatAddressViewModel fields plus an id and three
 * flags for whether this is the current billing, preferred or shipping address. The getters and
 * setters read and write these fields directly.
 */
package com.raldeno.sdk.models.addresses;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FlatAddress extends FlatAddressViewModel
{
    /**
     * The id is the only field in this class tagged JSONRequired, an annotation from the SDK's
     * apiclient package.
     */
    @Expose
    @SerializedName( "id" )
    @JSONRequired
    private String mId;

    /**
     * All three flags default to false when they are missing from the JSON.
     */
    @Expose
    @SerializedName( "isCurrentBilling" )
    private boolean mIsCurrentBilling;

    @Expose
    @SerializedName( "isCurrentPreferred" )
    private boolean mIsCurrentPreferred;

    @Expose
    @SerializedName( "isCurrentShipping" )
    private boolean mIsCurrentShipping;

    public String getId()
    {
        return mId;
    }

    public boolean isCurrentBilling()
    {
        return mIsCurrentBilling;
    }

    public boolean isCurrentPreferred()
    {
        return mIsCurrentPreferred;
    }

    public boolean isCurrentShipping()
    {
        return mIsCurrentShipping;
    }

    public void setId( String id )
    {
        mId = id;
    }

    public void setIsCurrentBilling( boolean isCurrentBilling )
    {
        mIsCurrentBilling = isCurrentBilling;
    }

    public void setIsCurrentPreferred( boolean isCurrentPreferred )
    {
        mIsCurrentPreferred = isCurrentPreferred;
    }

    public void setIsCurrentShipping( boolean isCurrentShipping )
    {
        mIsCurrentShipping = isCurrentShipping;
    }
}
