package com.raldeno.toolkit.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class is associated with the request to retrieve the link of the app and the link website in the email
 */
public class AppLinkingEmailModelDTO implements Serializable {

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
