// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.util.Map;

/**
 * Connector service. The stand-in performs no network I/O: each request is answered with status 0
 * ("not sent"), carrying the request's extra data back so callers can match it.
 */
public class PIOAPIConnectorService extends JobIntentService {
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("resultReceiver");
        Map params = (Map) intent.getSerializableExtra("requestParams");
        String extra = params != null ? (String) params.get("httpRequestExtraData") : null;
        PIOLogger.v("PIOAPICS request not sent (no network in stand-in): " + (params != null ? params.get("httpRequestUrl") : null));
        if (receiver != null) {
            Bundle b = new Bundle();
            b.putInt("statusCode", 0);
            b.putString("body", "Request not sent");
            b.putString("requestId", extra);
            b.putString("message", extra);
            receiver.send(0, b);
        }
    }
}
