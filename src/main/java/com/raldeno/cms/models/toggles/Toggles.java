/*
 * Serializable Gson model of a toggles response whose js field carries a nested JSON string that
 * getProperties parses on demand into TogglesJs.
 */
package com.raldeno.cms.models.toggles;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.Serializable;

public class Toggles implements Serializable {
    private static final String TAG = Toggles.class.getSimpleName();

    @SerializedName("AppId")
    private int mAppId = -1;

    @SerializedName("ContentType")
    private int mContentType = -1;

    @SerializedName("html")
    private String mHtml;

    @SerializedName("js")
    private String mJavaScript;

    public int getAppId() {
        return mAppId;
    }

    public int getContentType() {
        return mContentType;
    }

    public String getHtml() {
        return mHtml;
    }

    public String getJavaScript() {
        return mJavaScript;
    }

    public TogglesJs getProperties() {
        // Parses with a fresh Gson on each call, so each call returns a new TogglesJs; a null js
        // field or malformed JSON both yield null.
        if (mJavaScript != null) {
            Gson gson = new Gson();

            try {
                return GsonInstrumentation.fromJson(gson, mJavaScript, TogglesJs.class);

            } catch (JsonSyntaxException e) {
                String.format("Error parsing JSON: %s", e.getMessage());
            }
        }

        return null;
    }
}
