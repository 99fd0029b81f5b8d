// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Context;

/** Keeps the JSON configuration the SDK was set up with. */
public class EvdeNorSharedPrefs {
    private final EvdeNorPersistenceManager store;

    public EvdeNorSharedPrefs(Context context) { store = new EvdeNorPersistenceManager(context); }

    public String getConfigJson() { return store.getString("evdenor_config_json"); }
    public void setConfigJson(String json) { store.putString("evdenor_config_json", json); }
}
