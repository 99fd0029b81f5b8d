/*
 * Gson model for a flatcontent response: three strings read from the JSON keys css, html and js.
 * Each is null when its key is absent.
 */
package com.raldeno.cms.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable {

    @SerializedName("css")
    private String mCss;

    @SerializedName("html")
    private String mHtml;

    @SerializedName("js")
    private String mJavaScript;

    public String getCss() {
        return mCss;
    }

    public String getHtml() {
        return mHtml;
    }

    public String getJavaScript() {
        return mJavaScript;
    }

}
