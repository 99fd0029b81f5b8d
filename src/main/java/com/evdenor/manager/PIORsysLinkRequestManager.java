/*
 * Singleton request manager that sends GET requests for pub-web links with the device's default
 * WebView user agent. It hands each response body to every registered completion listener:
 * onSuccess for 200 or 202, onFailure otherwise. The listener list starts out null and is created
 * by callers such as the hyperlink handler. Until then, responses are dropped.
 */
package com.evdenor.manager;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class PIORsysLinkRequestManager extends PIORequestManager {

    public static PIORsysLinkRequestManager instance;
    public CopyOnWriteArrayList listeners;

    public static PIORsysLinkRequestManager getInstance(Context pContext) {
        if (instance == null) {
            instance = creatInstance(pContext);
        }
        return instance;
    }

    private static PIORsysLinkRequestManager creatInstance(Context pContext) {
        PIORsysLinkRequestManager instance = new PIORsysLinkRequestManager();
        // init runs with the context of the first getInstance call. It has to run before
        // sendPubWebRequest, because that method reads mContext.
        instance.init(pContext);
        return instance;
    }

    @Override
    public final void onConnectivityChanged(boolean pHasConnectivity) {

    }

    @Override
    public final void onResponse(PIOInternalResponse pResponse) {
        CopyOnWriteArrayList sListeners = listeners;
        if (sListeners != null) {
            // Iterating the copy-on-write list tolerates listeners that remove themselves inside
            // their callbacks.
            for (Object sNextObject : sListeners) {
                PIOCompletionListener sListenerInstance = (PIOCompletionListener) sNextObject;
                if ((pResponse.statusCode == 202) || (pResponse.statusCode == 200)) {
                    sListenerInstance.onSuccess(pResponse.body);
                } else {
                    sListenerInstance.onFailure(pResponse.body);
                }
            }
        }
    }

    public final void sendPubWebRequest(String pUrl) {
        // The user agent is looked up again on every request, using the context stored by init.
        String sUa = WebSettings.getDefaultUserAgent(mContext);
        HashMap<String, String> sParams = new HashMap();
        sParams.put("httpUserAgent", sUa);
        sParams.put("httpRequestUrl", pUrl);
        sParams.put("httpRequestHeaderAccept", "application/json");
        sParams.put("httpRequestContentType", "application/json");
        sParams.put("httpRequestType", "GET");
        sendRequest(sParams);
    }

    public PIORsysLinkRequestManager() {}
}
