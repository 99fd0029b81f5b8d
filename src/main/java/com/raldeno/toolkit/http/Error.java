/*
 * Mirrors an error payload whose JSON keys are capitalized ("Code", "Message" and so on): a
 * numeric code, user and developer messages, an exception string and extra information. Inside
 * this package the simple name Error means this class, not java.lang.Error.
 */
package com.raldeno.toolkit.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Error implements Serializable
{
    /**
     * An int cannot be null, so a missing "Code" reads as 0, the same as a real code of 0.
     */
    @Expose
    @SerializedName("Code")
    private int mCode;

    @Expose
    @SerializedName("DeveloperMessage")
    private String mDeveloperMessage;

    @Expose
    @SerializedName("Exception")
    private String mException;

    @Expose
    @SerializedName("Message")
    private String mMessage;

    @Expose
    @SerializedName("MoreInformation")
    private String mMoreInformation;

    public int getCode()
    {
        return mCode;
    }

    public String getDeveloperMessage()
    {
        return mDeveloperMessage;
    }

    public String getException()
    {
        return mException;
    }

    public String getMessage()
    {
        return mMessage;
    }

    public String getMoreInformation()
    {
        return mMoreInformation;
    }

    public void setCode(int code)
    {
        mCode = code;
    }

    public void setDeveloperMessage(String developerMessage)
    {
        mDeveloperMessage = developerMessage;
    }

    public void setException(String exception)
    {
        mException = exception;
    }

    public void setMessage(String message)
    {
        mMessage = message;
    }

    public void setMoreInformation(String moreInformation)
    {
        mMoreInformation = moreInformation;
    }
}
