package com.raldeno.core.broadcast;

import android.content.Intent;
import android.os.Bundle;

public abstract class FFBroadcast {

    public abstract String getFilter();

    /**
     * Method to send action by {@link Bundle}
     *
     * @param action {@link Integer}
     * @param bundle {@link Bundle}
     */
    public void sendMessage(int action, Bundle bundle) {
        // The action goes into the caller's bundle under ACTION and replaces any int already
        // stored under that key.
        bundle.putInt(FFBroadcastConstants.ACTION, action);
        sendMessage(bundle);
    }

    /**
     * Method to send {@link Bundle} to any active {@link FFBroadcastReceiver}
     *
     * @param bundle {@link Bundle}
     */
    public void sendMessage(Bundle bundle) {
        Intent intent = new Intent(getFilter());
        intent.putExtras(bundle);
        // Sending before FFBroadcastProvider.create fails here with IllegalStateException.
        if (FFBroadcastProvider.isInit()) {
            FFBroadcastProvider.getInstance().sendBroadcast(intent);
        } else {
            throw new IllegalStateException("FFBroadcastProvider not initialized");
        }
    }

}
