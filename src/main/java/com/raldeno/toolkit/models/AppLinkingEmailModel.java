/*
 * Mutable holder for a mobile deep link URL and a web link URL, read from and written to JSON keys
 * spelled exactly like the field names. The setters store strings as given, without checking them.
 */
package com.raldeno.toolkit.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppLinkingEmailModel implements Serializable {

    /**
     * This field lacks the m prefix that other models use, so the field name and the JSON key
     * match.
     */
    @SerializedName("mobileDeepLinkUrl")
    @Expose
    private String mobileDeepLinkUrl;

    @SerializedName("webLinkUrl")
    @Expose
    private String webLinkUrl;

    public String getMobileDeepLinkUrl() {
        return mobileDeepLinkUrl;
    }

    public String getWebLinkUrl() {
        return webLinkUrl;
    }

    public void setMobileDeepLinkUrl(String mobileDeepLinkUrl) {
        this.mobileDeepLinkUrl = mobileDeepLinkUrl;
    }

    public void setWebLinkUrl(String webLinkUrl) {
        this.webLinkUrl = webLinkUrl;
    }
}
