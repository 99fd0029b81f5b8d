/*
 * Outgoing body that carries only the given phone number, serialized under "phoneNumber"; the
 * field is public and can be changed after construction.
 */
package com.raldeno.sdk.models.signupchina;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneTokenRequest
{

    @Expose
    @SerializedName("phoneNumber")
    public String mPhoneNumber;

    public PhoneTokenRequest(String phoneNumber)
    {
        mPhoneNumber = phoneNumber;
    }
}
