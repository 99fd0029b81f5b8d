// Stand-in for the Castle Android SDK (io.castle.android), written from the app's call sites; not the vendor's code.
package io.castle.android.api.model;

import java.util.Map;

public class IdentifyEvent extends Event {
    private final String user_id;

    public IdentifyEvent(String userId, Map<String, ?> traits) {
        super(EVENT_TYPE_IDENTIFY, null, traits);
        this.user_id = userId;
    }

    public String getUserId() { return user_id; }
}
