package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ResultReceiver;

import androidx.core.app.JobIntentService;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands API requests to {@link PIOAPIConnectorService}.
 */

abstract class PIOAPIConnector {
    /**
     * Enqueues a request on the connector service and routes its result to the request manager.
     * @param context application context
     * @param requestParams request parameters
     * @param requestManager  request manager
     */
    public static void enqueueRequest(Context context, Map requestParams, PIORequestManager requestManager) {
        PIOCommonUtils.processRequestParams(requestParams);
        // The receiver posts results on the main thread, and the request manager is registered on
        // it so the service's result reaches it.
        PIOAPIResultReceiver resultReceiver = new PIOAPIResultReceiver(new Handler(Looper.getMainLooper()));
        resultReceiver.requestManagers.add(requestManager);
        // Copied into a HashMap because the extra must be Serializable, and an arbitrary Map need
        // not be.
        HashMap argsMap = new HashMap<>(requestParams);

        Intent intent = new Intent(context, PIOAPIConnectorService.class);
        intent.putExtra("requestParams", argsMap);
        // Round-trip through a Parcel so the service receives a plain ResultReceiver
        Parcel parcel = Parcel.obtain();
        resultReceiver.writeToParcel(parcel, 0);
        // Rewind to the start; otherwise createFromParcel would read from past the written data.
        parcel.setDataPosition(0);
        ResultReceiver receiverFromParcel = ResultReceiver.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        intent.putExtra("resultReceiver", receiverFromParcel);
        intent.setClassName(context, PIOAPIConnectorService.class.getName());
        // JobIntentService requires the same job id, here 3000, for all work enqueued to the same
        // service.
        JobIntentService.enqueueWork(context, PIOAPIConnectorService.class, 3000, intent);
    }
}
