/*
 * Fetches the remote configuration with a GET and hands the reply to PIOConfigurationManager. The
 * last request's parameters stay in pendingParams until a reply arrives, so a connectivity change
 * resends that same request.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import java.util.HashMap;

final class PIOConfigurationRequestManager extends PIORequestManager {
    public HashMap pendingParams;
    public static PIOConfigurationRequestManager instance;
    public PIOConfigurationManager configurationManager;

    public PIOConfigurationRequestManager() {
    }


    /**
     * getInstance creates pendingParams, which lets onResponse clear it without a null check.
     */
    public static PIOConfigurationRequestManager getInstance() {
        if (instance == null) {
            PIOConfigurationRequestManager manager = new PIOConfigurationRequestManager();
            manager.pendingParams = new HashMap();
            instance = manager;
        }
        return instance;
    }

    public final void requestConfig(String accountToken, String apiKey) {
        // With no config URL, nothing is sent and pendingParams keeps any earlier request.
        String requestUrl = PIOConfigurationManager.INSTANCE.getUrlForRequestType(EvdeNorHttpRequestType.TYPE_CONFIG);
        if (TextUtils.isEmpty(requestUrl)) {
            PIOLogger.v("PIOConfReqM sR request url is empty");
        } else {
            HashMap map = new HashMap();
            map.put("httpRequestUrl", requestUrl);
            map.put("httpRequestHeaderAccept", "application/json");
            map.put("httpRequestType", "GET");
            // The token and key are joined without a separator; for example, "tok" and "key" give
            // "tokkey".
            map.put("httpRequestExtraData", accountToken + apiKey);
            if (pendingParams != null) {
                pendingParams.clear();
            }
            // A copy is kept, so the pending map is a separate HashMap from the one dispatched.
            pendingParams = new HashMap(map);
            dispatchRequest(map);
        }
    }

    @Override
    public final void onConnectivityChanged(boolean state) {
        // The request is resent only while one is still waiting for its reply.
        if (pendingParams != null && (!pendingParams.isEmpty())) {
            dispatchRequest(pendingParams);
        }
    }

    @Override
    public final void onResponse(PIOInternalResponse response) {
        // Every reply, success or failure, clears the pending request so it is not resent.
        pendingParams.clear();

        int statusCode = response.statusCode;
        // Both 200 and 202 count as success.
        if (statusCode == 202 || statusCode == 200) {
            PIOLogger.v("PIOConfReqM oS " + response.body);
            if (configurationManager != null) {
                configurationManager.onSuccess(response);
            }
        } else {
            PIOLogger.v("PIOConfReqM oF " + response.body);
            if (configurationManager != null) {
                configurationManager.onFailure(response);
            }
        }
    }
}
