/*
 * Request manager for device profile requests that passes each response on to its completion
 * listeners. A 200 or 202 status calls onSuccess with the whole response object, and any other
 * status calls onFailure with it. Nothing is notified while the listener list is null.
 */
package com.evdenor.manager;


import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

class PIODeviceProfileRequestManager extends PIORequestManager {
    public static PIODeviceProfileRequestManager instance;
    public CopyOnWriteArrayList listeners;

    public PIODeviceProfileRequestManager() {
    }

    @Override
    public final void onConnectivityChanged(boolean pHasConnectivity) {
    }

    @Override
    public final void onResponse(PIOInternalResponse response) {
        int statusCode = response.statusCode;
        // The body is logged once before the per-listener dispatch, so it is logged even when no
        // listener is registered.
        PIOLogger.d("[PIODPReqm] Response received - Response: " + response.body);
        CopyOnWriteArrayList listeners = this.listeners;
        if (listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                PIORequestCompletionListener pIORequestCompletionListener = (PIORequestCompletionListener) it.next();
                if (statusCode == 200 || statusCode == 202) {
                    PIOLogger.v("PIODPReqM oS " + response.body);
                    pIORequestCompletionListener.onSuccess(response);
                } else {
                    PIOLogger.v("PIODPReqM oF " + response.body);
                    PIOLogger.d("[PIODPReqM] Device Token Not updated. Error: " + response.body);
                    pIORequestCompletionListener.onFailure(response);
                }
            }
        }
    }
}
