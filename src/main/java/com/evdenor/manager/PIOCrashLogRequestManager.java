/*
 * Request manager for crash report uploads that forwards each HTTP response to every registered
 * completion listener. Status 200 or 202 is reported as success with the response body, and any
 * other status as failure. init must run before listeners can be added, since it creates the list.
 */
package com.evdenor.manager;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

final class PIOCrashLogRequestManager extends PIORequestManager {
    public static PIOCrashLogRequestManager instance;
    public CopyOnWriteArrayList listeners;

    public PIOCrashLogRequestManager() {
    }

    @Override
    public final void init(Context context) {
        super.init(context);
        if (this.listeners == null) {
            this.listeners = new CopyOnWriteArrayList();
        }
    }

    @Override
    public final void onConnectivityChanged(boolean pHasConnectivity) {
    }

    /**
     * Without a listener list the response is dropped silently; the status is checked again for
     * each listener.
     */
    @Override
    public final void onResponse(PIOInternalResponse response) {
        CopyOnWriteArrayList listeners = this.listeners;
        if (listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                PIOCompletionListener pIOCompletionListener = (PIOCompletionListener) it.next();
                int i = response.statusCode;
                if (i == 200 || i == 202) {
                    PIOLogger.d("PIOCRReqM oS " + response.body);
                    pIOCompletionListener.onSuccess(response.body);
                } else {
                    PIOLogger.w("PIOCRReqM oF " + response.body);
                    pIOCompletionListener.onFailure(response.body);
                }
            }
        }
    }
}
