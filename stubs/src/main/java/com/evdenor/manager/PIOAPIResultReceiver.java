// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.util.concurrent.CopyOnWriteArrayList;

/** Routes a connector-service result back to the request managers that asked for it. */
public class PIOAPIResultReceiver extends ResultReceiver {
    public final CopyOnWriteArrayList<PIORequestManager> requestManagers = new CopyOnWriteArrayList<>();

    public PIOAPIResultReceiver(Handler handler) { super(handler); }

    @Override
    protected void onReceiveResult(int resultCode, Bundle data) {
        int status = data != null ? data.getInt("statusCode", resultCode) : resultCode;
        String body = data != null ? data.getString("body") : null;
        String requestId = data != null ? data.getString("requestId") : null;
        String message = data != null ? data.getString("message") : null;
        for (PIORequestManager m : requestManagers) m.handleResult(status, body, requestId, message);
    }
}
