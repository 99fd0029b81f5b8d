// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Context;

/** User ids kept in preferences. */
enum PIOUserManager {
    INSTANCE;

    private EvdeNorPersistenceManager store;

    public void init(Context context) { if (store == null && context != null) store = new EvdeNorPersistenceManager(context); }

    public String getUserId() { return store != null ? store.getString("userId") : null; }
    public String getVerifiedUserId() { return store != null ? store.getString("verifiedUserId") : null; }
    public void setUserId(String id) { if (store != null) store.putString("userId", id); }
}
