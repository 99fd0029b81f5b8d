/*
 * Sends engagement tracking requests. prepareRequest fills in the URL, method and content type for
 * a parameter map and sends it through the inherited sendRequest. onResponse then passes the
 * response to every listener, as success for 200 or 202 and as failure otherwise. The request type
 * decides whether the payload travels in the query string or stays in the map as a body.
 */
package com.evdenor.manager;


import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

class PIOEngagementRequestManager extends PIORequestManager {
    public static PIOEngagementRequestManager instance;
    public CopyOnWriteArrayList listeners;

    public PIOEngagementRequestManager() {
    }

    /**
     * The caller's map is modified in place and then handed to sendRequest.
     */
    public final void prepareRequest(HashMap hashMap, EvdeNorHttpRequestType requestType) {
        PIOConfigurationManager pIOConfigurationManager = PIOConfigurationManager.INSTANCE;
        String url = pIOConfigurationManager.getRequestUrl(requestType);

        hashMap.put("httpRequestContentType", "application/x-www-form-urlencoded");
        hashMap.put("httpRequestType", "POST");

        String payload;
        // With base URL U and payload "a=1", an email conversion sends GET U?a=1 with the payload
        // removed but the form content type kept; a push conversion sends POST U?a=1 with both
        // payload and content type removed; any other type posts to U with the payload kept as a
        // form-urlencoded body.
        if (requestType == EvdeNorHttpRequestType.TYPE_EMAIL_CONVERSION) {
            payload = (String) hashMap.get("payload");
            url = url + "?" + payload;
            hashMap.remove("payload");
            hashMap.put("httpRequestType", "GET");
        } else if (requestType == EvdeNorHttpRequestType.TYPE_PUSH_CONVERSION) {
            payload = (String) hashMap.remove("payload");
            url += "?" + payload;
            hashMap.remove("httpRequestContentType");
        } else {
            payload = (String) hashMap.get("payload");
        }

        hashMap.put("httpRequestUrl", url);
        PIOLogger.d("[PIOEngagement] Engagement tracking URL: " + url + ", parameters: " + payload);
        sendRequest(hashMap);
    }

    @Override
    public final void onConnectivityChanged(boolean pHasConnectivity) {
    }

    @Override
    public final void onResponse(PIOInternalResponse response) {
        PIOLogger.d("[PIOEngagement] Response received for engagement - Response: " + response.body);
        CopyOnWriteArrayList listeners = this.listeners;
        if (listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                PIORequestCompletionListener pIORequestCompletionListener = (PIORequestCompletionListener) it.next();
                int i = response.statusCode;
                if (i == 200 || i == 202) {
                    PIOLogger.v("PIOEngReqM oS " + response.body);
                    pIORequestCompletionListener.onSuccess(response);
                } else {
                    PIOLogger.v("PIOEngReqM oF " + response.body);
                    PIOLogger.d("[PIOEngagement] Engagement Not Reported. Error: " + response.body);
                    pIORequestCompletionListener.onFailure(response);
                }
            }
        }
    }
}
