/*
 * Pairs a phone number with its token, set once in the constructor and read back through getters.
 * Gson writes the token under the JSON key "token", not "phoneToken".
 */
package com.raldeno.sdk.models.signupchina;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhoneTokenValidation implements Serializable
{

    @Expose
    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    /**
     * The Java name and the JSON key differ here, so renaming the field keeps the wire format, but
     * changing the annotation does not.
     */
    @Expose
    @SerializedName("token")
    private String mPhoneToken;

    public PhoneTokenValidation(String phoneNumber, String phoneToken)
    {
        mPhoneNumber = phoneNumber;
        mPhoneToken = phoneToken;
    }

    public String getPhoneNumber()
    {
        return mPhoneNumber;
    }

    public String getPhoneToken()
    {
        return mPhoneToken;
    }
}
