// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Context;

/** Notification appearance settings kept in preferences. */
enum PIOAppConfigManager {
    INSTANCE;

    private EvdeNorPersistenceManager store;

    public void load(Context context) { if (store == null && context != null) store = new EvdeNorPersistenceManager(context); }

    public int getIconResId() { return store != null ? store.getInt("notification_icon") : 0; }
    public int getLargeIconResId() { return store != null ? store.getInt("notification_large_icon") : 0; }
    public int getAccentColor() { return store != null ? store.getInt("notification_accent_color") : 0; }
    public boolean isSingleNotification() { return store != null && store.getBoolean("single_notification"); }
    public int getNotificationCounter() { return store != null ? store.getInt("notification_counter") : 0; }
    public void setNotificationCounter(int value) { if (store != null) store.putInt("notification_counter", value); }
}
