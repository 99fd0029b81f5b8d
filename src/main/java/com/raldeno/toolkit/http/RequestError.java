/*
 * Carries the details of a failed request as a Throwable: its Type, plus for HTTP failures the
 * URL, status code, message and parsed or raw error body. Constructors that take a cause copy
 * these details when the cause is itself a RequestError, so wrapping keeps the first
 * classification.
 */
package com.raldeno.toolkit.http;

import android.annotation.SuppressLint;

import com.google.gson.Gson;

import java.io.Serializable;

public final class RequestError extends Throwable implements Serializable
{
    private final Type mType;
    private int mCode;
    private String mMsg;
    private String mUrl;
    private String mBody;
    private Throwable mThrowable;
    private ErrorBody mErrorsBody;
    private String mErrorsBodyRawString;

    public RequestError(String url, int code, String msg)
    {
        // Always HTTP. No message reaches the Throwable constructor, so getMessage() returns null
        // and the text is only in getMsg.
        this.mType = Type.HTTP;
        this.mUrl = url;
        this.mCode = code;
        this.mMsg = msg;
    }

    public RequestError(Type type)
    {
        this.mType = type;
    }

    public RequestError(Type type, Throwable throwable)
    {
        // A RequestError cause keeps its own type, URL, code, message and bodies, and the type
        // argument is ignored. Example: wrapping new RequestError(url, 404, "Not Found") with
        // NETWORK gives an HTTP error with code 404, and getException returns the inner error.
        if (throwable instanceof RequestError)
        {
            RequestError requestError = (RequestError) throwable;
            this.mType = requestError.mType;
            this.mUrl = requestError.mUrl;
            this.mCode = requestError.mCode;
            this.mMsg = requestError.mMsg;
            this.mErrorsBody = requestError.mErrorsBody;
            this.mErrorsBodyRawString = requestError.mErrorsBodyRawString;
        }
        else
        {
            this.mType = type;
        }

        this.mThrowable = throwable;
    }

    public RequestError(Type type, Throwable throwable, String msg)
    {
        // Same copying as the constructor above; msg is used only when the cause is not a
        // RequestError.
        if (throwable instanceof RequestError)
        {
            RequestError requestError = (RequestError) throwable;
            this.mType = requestError.mType;
            this.mUrl = requestError.mUrl;
            this.mCode = requestError.mCode;
            this.mMsg = requestError.mMsg;
            this.mErrorsBody = requestError.mErrorsBody;
            this.mErrorsBodyRawString = requestError.mErrorsBodyRawString;
        }
        else
        {
            this.mType = type;
            this.mMsg = msg;
        }

        this.mThrowable = throwable;
    }

    public final String getBody()
    {
        return mBody;
    }

    public final int getCode()
    {
        return mCode;
    }

    public final ErrorBody getErrorsBody()
    {
        return mErrorsBody;
    }

    public final String getErrorsBodyRawString()
    {
        return mErrorsBodyRawString;
    }

    public final Throwable getException()
    {
        return mThrowable;
    }

    public final String getMsg()
    {
        return mMsg;
    }

    public final Type getType()
    {
        return mType;
    }

    public final String getUrl()
    {
        return mUrl;
    }

    @SuppressLint("LogNotTimber")
    public final void setErrorBody(String body)
    {
        // A null body, or text that fails to parse, leaves the current parsed body as it is.
        // Parsing uses a plain Gson, without GsonProvider's adapters.
        if (body != null)
        {
            try
            {
                mErrorsBody = new Gson().fromJson(body, ErrorBody.class);
            }
            catch (Exception e)
            {
            }
        }
    }

    public final void setErrorsBodyRaw(String errorsBodyRawString)
    {
        mErrorsBodyRawString = errorsBodyRawString;
    }

    public enum Type
    {
        NETWORK,
        HTTP,
        OTHER
    }
}
