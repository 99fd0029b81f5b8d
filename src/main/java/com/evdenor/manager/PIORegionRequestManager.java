/*
 * Sends geofence and beacon event JSON as POST requests and passes each response to every
 * registered region manager. HTTP 429 responses are retried with backoff up to a limit. Each
 * request's extra data is "regionId,$EVENT", and the same string is the key under which the JSON
 * body is stored in payloadsByRequest. The response's message is expected to echo that string, so
 * a retry can recover the right body, with lastPayload as the fallback. init must run first,
 * because it creates the listener list, the retry counter and the handler. The retry count is one
 * counter shared by all requests.
 */
package com.evdenor.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class PIORegionRequestManager extends PIORequestManager {

    public CopyOnWriteArrayList listeners;
    public AtomicInteger retryCount;
    public Handler handler;
    public String lastPayload;
    /**
     * Keyed by the extra-data string, so a later send for the same region and event replaces the
     * stored body.
     */
    private final Map<String, String> payloadsByRequest = Collections.synchronizedMap(new HashMap<String, String>());

    @Override
    public final void init(Context pContext) {
        super.init(pContext);

        if (listeners == null) {
            listeners = new CopyOnWriteArrayList();
        }

        // Each call to init resets the shared retry count to zero.
        retryCount = new AtomicInteger();
        retryCount.set(0);

        // Bound to the main looper, so delayed resends are queued on the UI thread whichever
        // thread scheduled them.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onConnectivityChanged(boolean pHasConnectivity) {

    }

    @Override
    public final void onResponse(PIOInternalResponse pResponse) {
        CopyOnWriteArrayList sListeners = listeners;
        if (sListeners != null) {
            for (Object sNextObject : sListeners) {
                PIORegionManager sManagerInstance = (PIORegionManager) sNextObject;
                String sRegionId = null;
                PIORegionEventType sRegionEventType = null;

                // Expects a message such as "r7,$BEACON_EXIT". The split is at the last comma, so
                // a region id may itself contain commas. An unknown
                // event name makes valueOf throw.
                if (!TextUtils.isEmpty(pResponse.message)) {
                    int sSeparator = pResponse.message.lastIndexOf(',');
                    String[] sMessageTokens = sSeparator < 0 ? null : new String[] {pResponse.message.substring(0, sSeparator), pResponse.message.substring(sSeparator + 1)};
                    if (sMessageTokens != null && sMessageTokens.length == 2) {
                        sRegionId = sMessageTokens[0];
                        String sEventName = sMessageTokens[1];
                        if (sEventName.startsWith("$")) {
                            sEventName = sEventName.substring(1);
                        }
                        sRegionEventType = PIORegionEventType.valueOf(sEventName);
                    }
                }
                // A success from any request resets the shared count, which also lowers the
                // backoff for other requests that are still retrying.
                if ((pResponse.statusCode == 200) || (pResponse.statusCode == 202)) {
                    PIOLogger.v("PIORReqM oS " + pResponse.body);
                    retryCount.set(0);
                    sManagerInstance.notifyRegionListener(pResponse,sRegionId, sRegionEventType, null);
                } else {
                    PIOLogger.v("PIORReqM oF " + pResponse.body);
                    if (pResponse.statusCode == 429) {
                        // Reattempt the request based on retry period
                        String sPayload = payloadsByRequest.containsKey(pResponse.message) ? payloadsByRequest.get(pResponse.message) : lastPayload;
                        // The check runs before the retry thread increments the count, so counts 0
                        // to 3 each allow a retry. Once over the limit, a 429 is reported to the
                        // listener as an error and the count starts again for later requests.
                        if (retryCount.get() <= 3) {
                            // One retry thread starts per registered listener, so each listener in
                            // the list triggers its own resend.
                            new Thread(new PIORegionRequestManager$1(this, sPayload, sRegionId, sRegionEventType)).start();
                        } else {
                            retryCount.set(0);
                            PIORegionException regionException = PIORegionException.ERROR_INVALID_RESPONSE_STATUS;
                            regionException.setErrorDescription("Error Response: " + pResponse.body);
                            sManagerInstance.notifyRegionListener(pResponse,sRegionId, sRegionEventType,regionException);
                        }
                    } else {
                        // Errors other than 429 are reported at once, with no retry.
                        PIORegionException regionException = PIORegionException.ERROR_INVALID_RESPONSE_STATUS;
                        regionException.setErrorDescription("Error Response: " + pResponse.body);
                        sManagerInstance.notifyRegionListener(pResponse,sRegionId, sRegionEventType,regionException);
                    }
                }
            }
        }
    }

    /**
     * pPayloadInfo is the JSON body and pPayload is the region id used in the extra data. For
     * example, pPayload "r7" with GEOFENCE_ENTRY gives the extra data "r7,$GEOFENCE_ENTRY". With
     * an empty URL nothing is sent and no listener hears anything.
     */
    public final void sendRegionRequest(PIORegionEventType pRegionEvent, String pPayloadInfo, String pPayload) {
        String sUrl = PIOConfigurationManager.INSTANCE.getUrl(EvdeNorHttpRequestType.TYPE_GEOFENCE_BEACON);
        // Stored even when the URL is empty, because a 429 retry falls back to the payload
        // stored last.
        lastPayload = pPayloadInfo;

        PIOLogger.v("PIORRM sR url ::" + sUrl);
        PIOLogger.v("PIORRM sR payloadInfo ::" + pPayloadInfo);

        if (!TextUtils.isEmpty(sUrl)) {

            HashMap<String, String> sParams = new HashMap<String, String>();
            sParams.put("httpRequestUrl", sUrl);
            sParams.put("payload", pPayloadInfo);
            sParams.put("httpRequestHeaderAccept", "application/json");
            sParams.put("httpRequestContentType", "application/json;charset=utf-8");
            sParams.put("httpRequestType", "POST");

            // The list always has two elements, so the loop joins them with a single comma. A null
            // region id is appended as the text "null".
            List l = Arrays.asList(pPayload, pRegionEvent.toString());
            StringBuilder sStringBuilder = new StringBuilder();
            for (int i = 0; l != null && i < l.size(); i++) {
                sStringBuilder.append((String) l.get(i));
                if (i != l.size() - 1) {
                    sStringBuilder.append(",");
                }
            }

            String sRegionExtraParams = sStringBuilder.toString();
            sParams.put("httpRequestExtraData", sRegionExtraParams);
            // Stored before sendRequest, so the body is already there if a 429 for this request
            // arrives.
            payloadsByRequest.put(sRegionExtraParams, pPayloadInfo);

            sendRequest(sParams);
        }
    }

    public PIORegionRequestManager() {}
}
