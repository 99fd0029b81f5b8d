package com.raldeno.toolkit.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed body of an API error response: the errors it reports, in order.
 */
public class ErrorBody implements Serializable
{
    @Expose
    @SerializedName("errors")
    private List<Error> mErrors;

    public List<Error> getErrors()
    {
        return mErrors;
    }
}
