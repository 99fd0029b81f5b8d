// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.UUID;

/** Device identity (a random id kept in preferences) and device context. */
enum PIODeviceProfiler implements PIOContextProviderListener {
    INSTANCE;

    private Context context;
    private String deviceId;

    public void init(Context ctx) {
        if (context == null && ctx != null) context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
    public void initialize(Context ctx) { init(ctx); }

    public synchronized String getDeviceId() {
        if (deviceId == null && context != null) {
            EvdeNorPersistenceManager store = new EvdeNorPersistenceManager(context);
            deviceId = store.getString("device_id");
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                store.putString("device_id", deviceId);
            }
        }
        return deviceId;
    }

    @Override
    public HashMap getRegistrationContext(PIOContextType contextType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", getDeviceId());
        map.put("model", Build.MODEL);
        map.put("osVer", Build.VERSION.RELEASE);
        if (context != null) {
            try {
                map.put("appVer", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (Exception ignored) { }
        }
        return map;
    }
}
