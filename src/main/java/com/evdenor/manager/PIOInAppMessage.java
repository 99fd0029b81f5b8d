/*
 * Plain holder for an in-app message's engagement id, action URI, event type and start and expiry
 * timestamps, with getters, setters and a readable toString. The timestamps are kept as strings
 * and are not parsed here.
 */
package com.evdenor.manager;

import android.net.Uri;

public class PIOInAppMessage {
    public String engagementId;
    public Uri iamActionUri;
    public String iamEventType;
    public String iamExpiryTS;
    public String iamStartTS;

    public String getEngagementID() {
        return engagementId;
    }

    public Uri getIamActionUri() {
        return iamActionUri;
    }

    public String getIamEventType() {
        return iamEventType;
    }

    public String getIamExpiryTS() {
        return iamExpiryTS;
    }

    public String getIamStartTS() {
        return iamStartTS;
    }

    public void setEngagementID(String engagementId) {
        this.engagementId = engagementId;
    }

    public void setIamActionUri(Uri uri) {
        iamActionUri = uri;
    }

    public void setIamEventType(String iamEventType) {
        this.iamEventType = iamEventType;
    }

    public void setIamExpiryTS(String iamExpiryTS) {
        this.iamExpiryTS = iamExpiryTS;
    }

    public void setIamStartTS(String iamStartTS) {
        this.iamStartTS = iamStartTS;
    }

    /**
     * String fields are printed inside single quotes and the URI without them, so a null string
     * shows as 'null' and a null URI as null.
     */
    @Override
    public String toString() {
        return "PIOInAppMessage{engagementID='" + engagementId + "', iamStartTS='" + iamStartTS + "', iamExpiryTS='" + iamExpiryTS + "', iamActionUri=" + iamActionUri + ", iamEventType='" + iamEventType + "'}";
    }
}
