/*
 * Builds the message-center badge endpoint URL and posts the badge count to it through the
 * inherited dispatchRequest. It then turns the reply status into a success or failure call on the
 * single registered PIOCompletionListener.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;


import java.util.HashMap;

public class PIOBadgeRequestManager extends PIORequestManager {
    public PIOCompletionListener completionListener;

    /**
     * Returns null when no endpoint is configured for TYPE_MSG_CENTER_BADGE. Otherwise it returns
     * the endpoint plus "?di=" and the device id from PIODeviceProfiler, which is first
     * initialised with this manager's context.
     */
    public String getRequestUrl() {
        Context context = this.mContext;
        EvdeNorHttpRequestType requestType = EvdeNorHttpRequestType.TYPE_MSG_CENTER_BADGE;
        if (!requestType.equals(EvdeNorHttpRequestType.TYPE_MSG_CENTER_BADGE)) {
            PIOLogger.v("PIOConfM cMCBU Invalid requestType: " + requestType);
            return null;
        }
        String endpoint = PIOConfigurationManager.INSTANCE.getUrlForRequestType(requestType);
        if (TextUtils.isEmpty(endpoint)) {
            return null;
        }
        PIODeviceProfiler profiler = PIODeviceProfiler.INSTANCE;
        profiler.init(context);
        StringBuilder sb = new StringBuilder(endpoint).append("?");
        sb.append("di=" + profiler.getDeviceId());
        PIOLogger.v("PIOConfM cIAMCU url: " + sb.toString());
        return sb.toString();
    }

    @Override
    public void onConnectivityChanged(boolean state) {
    }

    @Override
    public void onResponse(PIOInternalResponse response) {
        // Only status 200 counts as success. Any other code, including other 2xx codes, goes to
        // onFailure, and with no listener registered the reply is dropped.
        if (response.statusCode == 200) {
            String message = response.body;
            if (completionListener != null) {
                completionListener.onSuccess(message);
            }
        } else {
            String message = response.body;
            if (completionListener != null) {
                completionListener.onFailure(message);
            }
        }
    }

    /**
     * A later registration replaces the earlier listener, since only one is held.
     */
    public void registerCompletionListener(PIOCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * Sends the badge count to the message center badge endpoint.
     *
     * @param value badge count
     */
    public void sendRequest(int value) {
        String requestUrl = getRequestUrl();
        PIOLogger.d("PIORRM sR url ::" + requestUrl);
        // A null or empty URL means no request is made and no listener is notified. For example,
        // with device id D and value 3 the URL becomes "<endpoint>?di=D&badgeCount=3", sent as a
        // POST that accepts JSON.
        if (!TextUtils.isEmpty(requestUrl)) {
            String url = requestUrl + "&badgeCount=" + value;
            PIOLogger.v("PIOBRM requestUrl ::" + url);
            HashMap<String, String> map = new HashMap<>();
            map.put("httpRequestUrl", url);
            map.put("httpRequestHeaderAccept", "application/json");
            map.put("httpRequestType", "POST");
            dispatchRequest(map);
        }
    }
}
