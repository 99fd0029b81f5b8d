/*
 * Builds a delivery-confirmation URL from the configured base URL and POSTs the message payload to
 * it through the inherited sendRequest. The response is turned into a success or failure callback
 * on the single registered completion listener. Statuses 200 and 202 count as success. Any other
 * status, or a URL that cannot be built, is reported as failure. A listener has to be registered
 * before sending, because notifyListener drops the outcome when none is set.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class PIONotificationRequestManager extends PIORequestManager {

    public PIORequestCompletionListener completionListener;

    /**
     * The no-argument form passes "v1.0" into the message-id slot, so the path it builds is
     * /pushreceipt/api/v1.0/confirmdelivery/.
     */
    public String getRequestUrl() {
        return getRequestUrl("v1.0");
    }

    public String getRequestUrl(String pMessageID) {

        StringBuilder sRequestBuilder;
        String sConfirmUrl = null;
        String sRequestUrl = PIOConfigurationManager.INSTANCE.getBaseUrl();
        PIOLogger.v("PIOConfM cCDU requestUrl: " + sRequestUrl);
        try {
            // URL's constructor throws MalformedURLException for a null or unparseable base URL.
            // The catch below then leaves sConfirmUrl null, and callers treat that as "not
            // supported".
            URL url = new URL(sRequestUrl);
            String baseUrl = url.getProtocol() +"://"+url.getHost();
            PIOLogger.v("PIOConfM cCDU requestUrl: " + baseUrl);
            // Create the request url
            if (TextUtils.isEmpty(baseUrl)) {
                PIOLogger.d("[PIONotification] Unable to create URL for Confirm Delivery");
            } else {
                sRequestBuilder = new StringBuilder();
                sRequestBuilder.append(baseUrl);
                sRequestBuilder.append("/pushreceipt/api/");
                sRequestBuilder.append(pMessageID);
                sRequestBuilder.append("/confirmdelivery/");
                PIOLogger.v("PIOConfM cIAMCU url: " + sRequestBuilder.toString());
                sConfirmUrl = sRequestBuilder.toString();
            }
        } catch (MalformedURLException e) {
            PIOLogger.v("PIOConfM cCDU " + e.getMessage());
        }
        PIOLogger.v("PIONMReqM gRU " + sConfirmUrl);
        PIOLogger.v("[PIONotification] Confirm Delivery URL: " + sConfirmUrl);
        return sConfirmUrl;
    }

    public void registerCompletionListener(PIORequestCompletionListener pListener) {
        this.completionListener = pListener;
    }

    /**
     * When no URL can be built, nothing is sent and the listener gets a failure with a fixed body
     * and a null request id. The payload is sent both as the request body and inside the extra
     * data.
     */
    public final void sendConfirmDelivery(String pID, String pPayload) {
        String sUrl = getRequestUrl(pID);
        if (!TextUtils.isEmpty(sUrl)) {
            HashMap<String, String> sParams = new HashMap<String, String>();
            sParams.put("httpRequestUrl", sUrl);
            // Extra data carries the id and the payload separated by |
            sParams.put("httpRequestExtraData", pID + "|" + pPayload);
            sParams.put("httpRequestContentType", "application/json");
            sParams.put("httpRequestHeaderAccept", "application/json");
            sParams.put("httpRequestType", "POST");
            sParams.put("payload", pPayload);
            sendRequest(sParams);
        } else {
            notifyListener("Confirm Delivery not supported", null, false);
            PIOLogger.d("[PIONotification] Unable to create URL for InApp message");
        }
    }


        /**
         * Wraps the text in a response's body field and clears its message field before choosing
         * the callback. Without a registered listener the outcome is dropped silently.
         */
        public final void notifyListener(String pMessage, String requestID, boolean pStatus) {
        PIORequestCompletionListener sListener = completionListener;
        if (sListener != null) {
            PIOInternalResponse message = new PIOInternalResponse();
            message.body = pMessage;
            message.requestId = requestID;
            message.message = null;
            if (pStatus) {
                sListener.onSuccess(message);
            } else {
                sListener.onFailure(message);
            }
        }
    }

    @Override
    public void onConnectivityChanged(boolean pHasConnectivity) {

    }

    @Override
    public void onResponse(PIOInternalResponse pResponse) {
        // A null response is ignored, so the listener gets no callback at all in that case.
        if (pResponse != null) {
            if ((pResponse.statusCode == 200) || (pResponse.statusCode == 202)) {
                PIOLogger.d("PIONMReqM oS");
                // On success the body is passed as null, so the listener sees only the request id.
                notifyListener(null, pResponse.requestId, true);
            } else {
                PIOLogger.v("PIONMReqM oF " + pResponse.body);
                notifyListener(pResponse.body, pResponse.requestId, false);
            }
        }
    }
}
